/*
 * Clips everything its children draw to a rounded rectangle the size of the view. The radius is
 * fixed at construction, the path is rebuilt in onSizeChanged, and dispatchDraw applies it around
 * the children's drawing.
 */
package com.quarerio.pos.newpos.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose content is clipped to a rectangle with rounded corners.
 */
public class RoundedView extends LinearLayout {

    private static final float CORNER_RADIUS_DP = 4f;

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;

    public RoundedView(Context context) {
        super(context);
        init(context);
    }

    public RoundedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Converts dp to pixels: on a screen of density 2.0 the radius is 8 px.
        cornerRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        // Clears the ViewGroup default that skips this view's own drawing pass.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without the reset, the rectangle for the new size would be added to the one from the
        // previous size.
        path.reset();
        rect.set(0, 0, w, h);
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        path.close();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        // Only the children are clipped; the view's background is drawn before dispatchDraw and
        // keeps square corners.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
