/*
 * Draws three white bars whose heights follow phase. animateBars runs a repeating 0 to 1 animator
 * over 900 ms, storing each value in phase and invalidating, and onDraw turns phase into heights
 * until stopBars cancels it.
 */
package com.quavidor.amplifire.volume.booster.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bouncing bars that mark the song now playing.
 */
public class EqualizerView extends View {
    private static final int BARS = 3;
    private final Paint paint = new Paint();
    private ValueAnimator animator;
    private float phase;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void animateBars() {
        // A second call while the animator runs keeps that one instead of stacking another.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopBars() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three bars and two equal gaps share the width: at 100 px, each bar is 20 px wide, with
        // left edges at 0, 40 and 80.
        float barWidth = getWidth() / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            // Each bar moves a third of a period behind the one before it.
            float level = 0.2f + 0.8f * (float) Math.abs(Math.sin(Math.PI * (phase + i / (float) BARS)));
            float left = 2 * i * barWidth;
            // Level stays between 0.2 and 1.0 of the height, so a bar never vanishes; at phase 0,
            // bar 0 sits at 0.2 and bar 1 near 0.89, and one 0 to 1 sweep is one full bounce.
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
        }
    }
}
