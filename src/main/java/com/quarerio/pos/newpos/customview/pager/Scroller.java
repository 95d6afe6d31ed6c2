package com.quarerio.pos.newpos.customview.pager;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;

public class Scroller extends android.widget.Scroller {

    public Scroller(Context context) {
        // DecelerateInterpolator slows the scroll toward its end; the fixed 350 ms from
        // startScroll applies to every scroll.
        super(context, new DecelerateInterpolator());
    }

    /**
     * Always scrolls with a fixed duration of 350 ms, ignoring the requested duration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, 350);
    }
}
