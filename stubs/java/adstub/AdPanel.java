package adstub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Properties;

/**
 * Shared part of the ad-network stand-ins (none of the networks' SDKs is served): the placeholder
 * ad they show (a solid panel with the word 广告 and a close control), the main-thread answer of a
 * load, and the prices a network quotes for a slot (stubs/resources/adstub-ecpm.properties, slot
 * id = eCPM in cents; 0 when unlisted). A load with an empty slot id fails, as a network refuses it.
 */
public final class AdPanel {
    public static final String PANEL_TAG = "adstub_panel";
    public static final String CLOSE_TAG = "adstub_close";
    public static final int NO_SLOT = 4001;
    public static final String NO_SLOT_MSG = "empty slot id";
    private static Properties prices;

    private AdPanel() {
    }

    /** Runs r on the main thread after the current message, as a network answers a request. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean noSlot(String slotId) {
        return TextUtils.isEmpty(slotId);
    }

    /** A placeholder ad view: the panel reports a tap through onClick, the close control through onClose. */
    public static FrameLayout create(Context context, final Runnable onClick, final Runnable onClose) {
        FrameLayout panel = new FrameLayout(context);
        panel.setTag(PANEL_TAG);
        panel.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        panel.setMinimumHeight(dp(context, 90));
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        word.setTextSize(24);
        word.setGravity(Gravity.CENTER);
        panel.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setTag(CLOSE_TAG);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(0x55, 0x55, 0x55));
        int p = dp(context, 6);
        close.setPadding(p * 2, p, p * 2, p);
        panel.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        panel.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });
        close.setOnClickListener(v -> {
            ViewGroup parent = (ViewGroup) panel.getParent();
            if (parent != null) {
                parent.removeView(panel);
            }
            if (onClose != null) {
                onClose.run();
            }
        });
        return panel;
    }

    /** Runs r once, when v is first attached to a window (an ad counts as shown then). */
    public static void onShown(View v, final Runnable r) {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Shows a placeholder over the whole activity, as an interstitial or a video page does. */
    public static View showFullScreen(Activity activity, Runnable onShow, Runnable onClick, Runnable onClose) {
        FrameLayout panel = create(activity, onClick, onClose);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onShow != null) {
            onShow.run();
        }
        return panel;
    }

    /** The eCPM (cents) the network quotes for a slot. */
    public static synchronized int ecpm(String slotId) {
        if (prices == null) {
            prices = new Properties();
            try (InputStream in = AdPanel.class.getResourceAsStream("/adstub-ecpm.properties")) {
                if (in != null) {
                    prices.load(in);
                }
            } catch (Exception ignored) {
            }
        }
        try {
            return Integer.parseInt(prices.getProperty(String.valueOf(slotId), "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
