package app.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Endless rotation of a drawable, driven through its level (0..10000 is one turn for a
 * RotateDrawable).
 */
public class RotationAnimators {

    public static ObjectAnimator createSpinner(Drawable drawable) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }
}
