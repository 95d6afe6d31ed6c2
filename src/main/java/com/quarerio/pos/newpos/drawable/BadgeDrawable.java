/*
 * Draws a notification badge as a red filled circle in the top-right of the drawable's bounds,
 * with a white bold count centred in it. setCount sets the text and whether anything is drawn,
 * then asks for a redraw, and draw reads both on each pass.
 */
package com.quarerio.pos.newpos.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class BadgeDrawable extends Drawable {

    private Paint mBadgePaint, mTextPaint;
    private Rect mTxtRect = new Rect();

    private String mCount = "";
    private boolean mWillDraw = false;

    /**
     * Paint.setTextSize takes pixels, so the count is drawn 12 pixels tall at any screen density.
     */
    private float mTextSize = 12;

    public BadgeDrawable(Context context) {
        mBadgePaint = new Paint();
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the top-right corner of the icon.
        float radius = (Math.min(width, height) / 2 - 1) / 2;
        float centerX = width - radius - 1;
        float centerY = radius + 1;
        canvas.drawCircle(centerX, centerY, radius, mBadgePaint);

        // Draw the count centred in the badge
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        // drawText takes y as the baseline, so going down half the measured text height from the
        // circle centre puts the glyphs roughly in its middle.
        float textY = centerY + (textHeight / 2f);
        canvas.drawText(mCount, centerX, textY, mTextPaint);
    }

    /*
        Sets the count to display; counts above 9 are shown as "9+".
     */
    public void setCount(int count) {
        // For example, 15 becomes "9+" and 7 becomes "7"; zero and negative counts still set the
        // text but are hidden by mWillDraw.
        mCount = count > 9 ? "9+" : Integer.toString(count);
        // Only draw a badge for a positive count.
        mWillDraw = count > 0;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
