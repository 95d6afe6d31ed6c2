/*
 * Plays view animations loaded from app resources, each started through view.post so it runs on
 * the view's UI thread queue. Every method makes the view VISIBLE before the animation starts and
 * returns the same view for chaining. Only slideDown changes visibility again, setting GONE when
 * its animation ends.
 */
package com.quarerio.pos.newpos.utils.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quarerio.pos.R;

public final class ViewAnimationUtils {
    public static View inRightToLeft(final View view) {
        // The animation is loaded right away from the view's context, but it is not started until
        // the posted runnable runs.
        final Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.in_right_to_left);
        view.post(() -> {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(anim);
        });
        return view;
    }

    public static View outSlideToLeft(final View view) {
        // No listener is attached here, so the view keeps the VISIBLE state set below after the
        // animation finishes.
        final Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.out_right_to_left);
        view.post(() -> {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(anim);
        });
        return view;
    }

    public static View slideDown(final View view) {
        final Animation slideDown = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_down);

        // Only the end callback does anything: it removes the view from layout once the slide
        // finishes. The start and repeat callbacks are empty.
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.post(() -> {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(slideDown);
        });
        return view;
    }
}
