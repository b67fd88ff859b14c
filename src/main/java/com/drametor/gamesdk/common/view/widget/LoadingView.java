/*
 * Custom view that draws a red, 6 px, 270-degree arc and spins the whole view through its rotation
 * property. startAnim builds the animator on first use and reuses it afterwards, and cancelAnim
 * stops it if it exists.
 */
package com.drametor.gamesdk.common.view.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载中圆弧，startAnim 开始旋转，cancelAnim 停止
 */
public class LoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator mAnimator;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(0xFFEF2839);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = mPaint.getStrokeWidth();
        // The oval is inset by the stroke width so the stroke, centred on the oval edge, stays
        // inside the view; for example, a 100x100 view gets an oval from 6 to 94 on each axis.
        canvas.drawArc(s, s, getWidth() - s, getHeight() - s, 0, 270, false, mPaint);
    }

    public void startAnim() {
        if (mAnimator == null) {
            // Created only once: one full turn takes 1000 ms, repeats without end, and uses a
            // linear interpolator so the speed stays constant.
            mAnimator = ObjectAnimator.ofFloat(this, ROTATION, 0f, 360f).setDuration(1000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
        }
        mAnimator.start();
    }

    public void cancelAnim() {
        if (mAnimator != null) {
            // Cancelling leaves the view at its current angle; calling startAnim again restarts
            // the same animator from 0 degrees.
            mAnimator.cancel();
        }
    }
}
