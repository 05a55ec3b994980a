/*
 * Custom battery gauge built from an inflated layout that holds a percent label, a color bar, a
 * gauge icon, three side icons and ten bar segments. setBatteryPercent is the public way to update
 * it. It ignores values outside 0 to 100, clears every segment, fills segments in steps of ten
 * using a color level from the thresholds 20 and 80, and picks the matching text color, bar color
 * and icons. The private helpers each map a percent to a level, a color or a drawable resource.
 */
package com.jq.ads.outside;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.jq.ads.R;

/**
 * 电量显示组件
 */
public class BatteryStatusView extends RelativeLayout {

    private ImageView leftIcon;

    private ImageView centerIcon;

    private ImageView rightIcon;

    private View colorBar;

    /**
     * Segments are addressed by index 0 to 9 through the switch in setBarColor.
     */
    private ImageView barSegment0;
    private ImageView barSegment1;
    private ImageView barSegment2;
    private ImageView barSegment3;
    private ImageView barSegment4;
    private ImageView barSegment5;
    private ImageView barSegment6;
    private ImageView barSegment7;
    private ImageView barSegment8;
    private ImageView barSegment9;

    private TextView percentText;

    public enum BatteryLevel {
        /**
         * NULL marks an empty segment, not a battery state.
         */
        RED, ORANGE, GREEN, NULL
    }

    ;

    private ImageView gaugeIcon;

    public BatteryStatusView(final Context context, final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BatteryStatusView(final Context context, final AttributeSet attrs, final int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);

        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.J, this);
        this.leftIcon = findViewById(R.id.D);
        this.centerIcon = findViewById(R.id.E);
        this.rightIcon = findViewById(R.id.B);
        this.colorBar = findViewById(R.id.A);
        this.percentText = findViewById(R.id.C);
        this.gaugeIcon = findViewById(R.id.F);

        this.barSegment0 = findViewById(R.id.q);
        this.barSegment1 = findViewById(R.id.s);
        this.barSegment2 = findViewById(R.id.t);
        this.barSegment3 = findViewById(R.id.u);
        this.barSegment4 = findViewById(R.id.v);
        this.barSegment5 = findViewById(R.id.w);
        this.barSegment6 = findViewById(R.id.x);
        this.barSegment7 = findViewById(R.id.y);
        this.barSegment8 = findViewById(R.id.z);
        this.barSegment9 = findViewById(R.id.r);

    }

    private void resetBars() {
        // All ten segments are cleared so that segments filled for a higher earlier percent do not
        // stay lit.
        for (int i = 0; i < 10; i++) {
            setBarColor(i, BatteryLevel.NULL);
        }
    }

    private BatteryLevel levelForPercent(final int percent) {
        // Below 20 is red, 20 to 79 is orange and 80 and above is green, so 45 gives ORANGE.
        if (percent < 20) {
            return BatteryLevel.RED;
        }
        if (percent < 80) {
            return BatteryLevel.ORANGE;
        }
        return BatteryLevel.GREEN;
    }

    private int rightIconRes(final int percent) {
        // The side icons have only two states and switch at 80, unlike the three-level color.
        if (percent < 80) {
            return R.mipmap.i;
        } else {
            return R.mipmap.h;
        }
    }

    private int leftIconRes(final int percent) {
        if (percent < 80) {
            return R.mipmap.e;
        } else {
            return R.mipmap.d;
        }
    }

    private int centerIconRes(final int percent) {
        if (percent < 80) {
            return R.mipmap.g;
        } else {
            return R.mipmap.f;
        }
    }

    @ColorInt
    private int colorForPercent(final int percent) {
        // The thresholds match levelForPercent, so the text and bar colors agree with the segment
        // color.
        if (percent < 20) {
            return Color.parseColor("#FC5C5C");
        }
        if (percent < 80) {
            return Color.parseColor("#E57819");
        }
        return Color.parseColor("#5FE04D");
    }

    private int gaugeIconRes(final int percent) {
        if (percent < 20) {
            return R.mipmap.l;
        }
        if (percent < 80) {
            return R.mipmap.k;
        }
        return R.mipmap.j;
    }

    private void setBarColor(final int position, @NonNull final BatteryLevel level) {
        // Indexes outside 0 to 9 are ignored.
        if (position < 0 || position > 9) {
            return;
        }
        int resId;
        switch (level) {
            case RED:
                resId = R.mipmap.c;
                break;
            case ORANGE:
                resId = R.mipmap.b;
                break;
            case GREEN:
                resId = R.mipmap.a;
                break;
            default:
                // -1 marks the NULL level, which becomes a null drawable and clears the segment's
                // image.
                resId = -1;
                break;
        }
        // NULL 级别清空该格
        final Drawable drawable = resId == -1 ? null : getContext().getResources().getDrawable(resId);

        // Each index maps to the segment field of the same number.
        switch (position) {
            case 0:
                barSegment0.setImageDrawable(drawable);
                break;
            case 1:
                barSegment1.setImageDrawable(drawable);
                break;
            case 2:
                barSegment2.setImageDrawable(drawable);
                break;
            case 3:
                barSegment3.setImageDrawable(drawable);
                break;
            case 4:
                barSegment4.setImageDrawable(drawable);
                break;
            case 5:
                barSegment5.setImageDrawable(drawable);
                break;
            case 6:
                barSegment6.setImageDrawable(drawable);
                break;
            case 7:
                barSegment7.setImageDrawable(drawable);
                break;
            case 8:
                barSegment8.setImageDrawable(drawable);
                break;
            case 9:
                barSegment9.setImageDrawable(drawable);
                break;
            default:
                break;
        }
    }

    /**
     * 传入电池百分比，更新UI
     *
     * @param percent 0-100
     */
    public void setBatteryPercent(final int percent) {

        // Out-of-range input leaves the whole view unchanged.
        if (percent > 100 || percent < 0) {
            return;
        }
        resetBars();
        final BatteryLevel level = levelForPercent(percent);

        // Segment 0 is filled for any valid percent, so even 0% shows one segment.
        setBarColor(0, level);
        if (percent >= 10) {
            setBarColor(0, level);
        }
        // Each further segment needs ten more points: 55 fills segments 0 to 4 in orange.
        if (percent >= 20) {
            setBarColor(1, level);
        }
        if (percent >= 30) {
            setBarColor(2, level);
        }
        if (percent >= 40) {
            setBarColor(3, level);
        }
        if (percent >= 50) {
            setBarColor(4, level);
        }
        if (percent >= 60) {
            setBarColor(5, level);
        }
        if (percent >= 70) {
            setBarColor(6, level);
        }
        if (percent >= 80) {
            setBarColor(7, level);
        }
        if (percent >= 90) {
            setBarColor(8, level);
        }
        // Values from 90 to 99 stop at segment 8, so segment 9 fills only at exactly 100.
        if (percent == 100) {
            setBarColor(9, level);
        }
        percentText.setText(percent + "%");
        percentText.setTextColor(colorForPercent(percent));
        // The same color is computed again for the bar, so the bar matches the label.
        colorBar.setBackgroundColor(colorForPercent(percent));
        gaugeIcon.setImageResource(gaugeIconRes(percent));
        leftIcon.setImageResource(leftIconRes(percent));
        centerIcon.setImageResource(centerIconRes(percent));
        rightIcon.setImageResource(rightIconRes(percent));
    }

}
