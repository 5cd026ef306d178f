/*
 * Wraps one ObjectAnimator that drives the view's "waveShift" property from 0 to 1 every 1.5
 * seconds, restarting forever.
 */
package com.obvezo.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/** Moves the waves of a LoadingWaveView endlessly until stop(). */
public class WaveAnimator {
    private final ObjectAnimator animator;

    public WaveAnimator(LoadingWaveView view) {
        // The property name is resolved to a setWaveShift(float) setter on the view.
        animator = ObjectAnimator.ofFloat(view, "waveShift", 0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1500);
        // Linear timing keeps the waves moving at a constant speed with no easing at each restart.
        animator.setInterpolator(new LinearInterpolator());
    }

    public void start() {
        animator.start();
    }

    public void stop() {
        // Cancel leaves the shift at its current value; start runs from 0 again.
        animator.cancel();
    }
}
