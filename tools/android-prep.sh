#!/usr/bin/env bash
# Turns the AARs that Maven copied to target/aar-files/ into something javac/kotlinc/Robolectric can use:
#   - AAR classes.jar (+ libs/*.jar) unzipped into target/classes  -> on the compile and test class paths
#   - aapt (v1, Debian package 'aapt') links src/main/res + every AAR's res/ against framework-res.apk (API 29)
#     -> target/android/r/**/R.java (app package + one R per library package) and target/android/resources.ap_
# Usage: android-prep.sh <project.build.directory> <app package> <manifest> <res dir> <assets dir> [more R packages a:b]
set -euo pipefail
T="$1"; PKG="$2"; MANIFEST="$3"; APP_RES="$4"; APP_ASSETS="$5"; APP_EXTRA_PKGS="${6:-}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AAR_DIR="$T/aar"; GEN="$T/android"
mkdir -p "$AAR_DIR" "$GEN/r" "$T/classes"

# public attrs of the framework aapt links against (API 29)
if [ ! -s "$GEN/framework-attrs.txt" ]; then
  aapt dump resources "$FRAMEWORK_RES" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$GEN/framework-attrs.txt"
fi

res_args=(); pkgs=()
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar); out="$AAR_DIR/$name"
  if [ ! -f "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$out" 2>/dev/null || true
    # classes onto the class path: Maven/kotlinc only see target/classes and real jar dependencies
    for j in "$out/classes.jar" "$out"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
    done
    # resources aapt v1 (API 29 framework) cannot compile
    if [ -d "$out/res" ]; then
      # qualifiers newer than the framework (v30+: values-v31 with @android:color/system_* etc.)
      find "$out/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
      # aapt2-only syntax -> aapt v1 syntax
      find "$out/res" -path '*/values*/*.xml' -exec perl -pi -e '
        s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;          # <id> tag
        s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;   # format on a framework attr
        s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;
        s{<dimen name="([^"]+)">\s*([0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;  # % in <dimen>
      ' {} +
      # framework attrs newer than API 29 in <declare-styleable> (android:lStar in core 1.6+): rename to an
      # app attr 'android_X' so the R field Styleable_android_X still exists (never set -> hasValue() false)
      find "$out/res" -path '*/values*/*.xml' -exec perl -pi -e '
        BEGIN { open(F, "<", "'"$GEN/framework-attrs.txt"'"); while (<F>) { chomp; $fw{$_} = 1 } }
        s{<attr name="android:(\w+)"\s*/>}{exists $fw{$1} ? $& : "<attr name=\"android_$1\"/>"}ge;
      ' {} +
      # forward references to ids declared later in the same layout (aapt2 accepts them, aapt v1 wants @+id)
      find "$out/res" -path '*/layout*/*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
      # <macro name="m">value</macro> (material 1.6+): inline @macro/m, drop the definitions
      macros=$(find "$out/res" -path '*/values*/*.xml' -exec cat {} + | perl -ne 'print "$1\t$2\n" while m{<macro name="([^"]+)">([^<]*)</macro>}g')
      if [ -n "$macros" ]; then
        printf '%s\n' "$macros" > "$out/macros.tsv"
        find "$out/res" -name '*.xml' -exec perl -pi -e '
          BEGIN { open(M, "<", "'"$out/macros.tsv"'"); while (<M>) { chomp; my ($k,$v) = split /\t/, $_, 2; $m{$k} = $v } }
          s#\s*<macro name="[^"]+">[^<]*</macro>##g;
          s{\@macro/(\w+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;
        ' {} +
      fi
    fi
    touch "$out/.done"
  fi
  if [ -d "$out/res" ]; then
    res_args+=(-S "$out/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
  fi
done

# declare the renamed attrs once
mkdir -p "$GEN/compat-res/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  find "$AAR_DIR" -path '*/res/values*/*.xml' -exec grep -ho '<attr name="android_[A-Za-z0-9]*"/>' {} + | sort -u \
    | sed 's#<attr name="\([^"]*\)"/>#  <attr name="\1" format="reference|string|integer|boolean|color|float|dimension|fraction"/>#'
  echo '</resources>'; } > "$GEN/compat-res/values/compat_attrs.xml"
res_args+=(-S "$GEN/compat-res")

# merged assets: the AARs' first, the app's on top
rm -rf "$GEN/assets"; mkdir -p "$GEN/assets"
for a in "$AAR_DIR"/*/assets; do if [ -d "$a" ]; then cp -r "$a"/. "$GEN/assets"/; fi; done
if [ -d "$APP_ASSETS" ]; then cp -r "$APP_ASSETS"/. "$GEN/assets"/; fi

# one R class per library package (their code reads its own R), plus any more app packages asked for
extra=$(printf '%s\n' "${pkgs[@]}" ${APP_EXTRA_PKGS//:/ } | sort -u | paste -sd: -)
rm -rf "$GEN/r"; mkdir -p "$GEN/r"
echo "android-prep: aapt links $(( ${#res_args[@]} / 2 )) res dirs; R classes for $PKG + ${#pkgs[@]} library packages"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${res_args[@]}" \
  --extra-packages "$extra" \
  -A "$GEN/assets" \
  -J "$GEN/r" \
  -F "$GEN/resources.ap_"
