/*
 * Builds an endless, one-second, linear animator that sweeps a drawable's level over its full 0 to
 * 10000 range, which spins a level-driven drawable such as a RotateDrawable; callers must start it
 * and later cancel it.
 */
package com.quarerio.pos.newpos.utils;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class AppAnimationUtils {

    private static final String TAG = "AppAnimationUtils";

    public static ObjectAnimator rotate(@NonNull Drawable drawable) {
        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
        animator.setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

}
