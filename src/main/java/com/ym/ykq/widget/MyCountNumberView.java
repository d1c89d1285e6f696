/*
 * Runs a one-second ValueAnimator from one value to another and writes each frame through
 * String.format, so format must take one float, e.g. "%.2f".
 */
package com.ym.ykq.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that counts a number from one value to another, formatting each step.
 */
public class MyCountNumberView extends AppCompatTextView {
    private ValueAnimator animator;

    public MyCountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNumberWithAnimation(float from, float to, final String format) {
        // Cancels a running count so two animators never write the text at once.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.format(format, animation.getAnimatedValue()));
            }
        });
        // Shows the start value before the first frame arrives.
        setText(String.format(format, from));
        animator.start();
    }
}
