/*
 * An infinite linear animator runs from attach to detach and moves phase from 0 to 1 once per
 * duration, redrawing each frame. onDraw fills the area under a sine line whose height follows
 * progressValue and clips it to the circle. It then draws the border and the title over the fill.
 */
package com.jq.ads.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round gauge filled by a moving wave up to the progress value (0-100), with a title in the centre.
 */
public class WaveLoadingView extends View {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float phase;
    private int progressValue;
    private String centerTitle = "";

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(6f);
        borderPaint.setColor(Color.WHITE);
        wavePaint.setColor(Color.parseColor("#5FE04D"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setAnimDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        invalidate();
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    public void setProgressValue(int progress) {
        // Clamped, so 150 becomes 100 and -5 becomes 0.
        progressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r leaves 3 px, half the 6 px stroke, so the border stays inside the view. A view not yet
        // laid out has r at or below 0 and draws nothing.
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f - 3f;
        if (r <= 0) {
            return;
        }
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
        // Progress 0 puts the water line at the circle's bottom, 100 at its top and 50 at the
        // centre. With h 200, r 97 and progress 25, the line is at 100 + 97 - 48.5 = 148.5.
        float level = h / 2f + r - 2 * r * progressValue / 100f;
        float amp = r / 12f;
        wavePath.reset();
        wavePath.moveTo(0, h);
        // x / w + phase makes one sine period span the width. phase moving from 0 to 1 shifts the
        // wave by exactly one period, so the animator's wrap back to 0 shows no jump.
        for (int x = 0; x <= w; x += 4) {
            wavePath.lineTo(x, level + amp * (float) Math.sin(2 * Math.PI * (x / w + phase)));
        }
        // Closing through the bottom corners fills everything below the wave before the circle
        // clip trims it.
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        canvas.drawCircle(w / 2f, h / 2f, r, borderPaint);
        textPaint.setTextSize(r / 4f);
        // The baseline sits r / 12 below the centre so that text of size r / 4 appears roughly
        // centred.
        canvas.drawText(centerTitle, w / 2f, h / 2f + r / 12f, textPaint);
    }
}
