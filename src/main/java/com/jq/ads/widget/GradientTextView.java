/*
 * Paints its text with a linear gradient and slides that gradient across it every 50 ms to give a
 * moving shine. The gradient is built once in onSizeChanged when a nonzero width is first known.
 * onDraw then shifts it and schedules the next redraw.
 */
package com.jq.ads.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带有动态流动铧彩的文字效果
 */
public class GradientTextView extends AppCompatTextView {
    //渐变
    private LinearGradient mLinearGradient;
    //移动矩阵
    private Matrix mGradientMatrix;
    //渐变画笔
    private Paint mPaint;
    /**
     * Stays zero until the first nonzero measured width, then is fixed, so later size changes keep
     * the original gradient.
     */
    private int mViewWidth = 0;
    private int mTranslate = 0;
    private int colorStart = 0xFF000000;
    private boolean isAnimating = true;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isAnimating && mGradientMatrix != null) {
            // Each frame moves the gradient by a tenth of the width. At width 300 the offset runs
            // 30, 60 … 600, then resets to -300, so the band re-enters from the left.
            mTranslate += mViewWidth / 10;
            if (mTranslate > 2 * mViewWidth) {
                mTranslate = -mViewWidth;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            postInvalidateDelayed(50);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            if (mViewWidth > 0) {
                mPaint = getPaint();
                // The gradient spans x from -width to 0, left of the text, so at offset 0 the
                // clamped end color colorStart fills the text until the shift brings the bright
                // band across.
                mLinearGradient = new LinearGradient(-mViewWidth, 0, 0, 0,
                        new int[]{colorStart, 0xFFFFFFFF, 0x33FFFFFF, colorStart},
                        new float[]{0, 0.5f, 0.8f, 1}, Shader.TileMode.CLAMP);
                mPaint.setShader(mLinearGradient);
                mGradientMatrix = new Matrix();
            }
        }
    }

    /**
     * Only read when the gradient is built, so it must be set before the view first gets a nonzero
     * size.
     */
    public void setStartColor(int colorStart) {
        this.colorStart = colorStart;
    }
}
