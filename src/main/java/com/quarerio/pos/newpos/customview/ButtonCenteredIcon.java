/*
 * Shifts the button's whole drawing sideways, so its left drawable and its text, measured
 * together, sit in the middle of the padded width; a button with no left drawable draws as usual.
 */
package com.quarerio.pos.newpos.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.quarerio.pos.newpos.customview.base.CustomButton;

/**
 * Button that draws its left drawable and its text together in the middle of the button
 * instead of pinning the drawable to the left edge.
 */
public class ButtonCenteredIcon extends CustomButton {

    /**
     * Reused on every draw, so measuring the text allocates nothing.
     */
    private final Rect textBounds = new Rect();

    public ButtonCenteredIcon(Context context) {
        super(context);
    }

    public ButtonCenteredIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonCenteredIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            String text = getText().toString();
            getPaint().getTextBounds(text, 0, text.length(), textBounds);
            // Icon, gap and text together: an icon of 24, padding of 8 and text of 100 give 132.
            float contentWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textBounds.width();
            float available = getWidth() - getPaddingLeft() - getPaddingRight();
            canvas.save();
            // Moves by half the free space: with 300 available and 132 of content, everything
            // draws 84 px further right; the restore after super.onDraw undoes the shift.
            canvas.translate((available - contentWidth) / 2f, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
