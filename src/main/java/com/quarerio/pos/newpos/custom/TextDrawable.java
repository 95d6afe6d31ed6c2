/*
 * Fills a rectangle with one colour and draws a white text centred on it, sizing the text from the
 * drawable's bounds on every draw. The builder passes text and colour to the private constructor,
 * which colours the shape's own paint and prepares a second paint used only for the text.
 */
package com.quarerio.pos.newpos.custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * A coloured rectangle with a short text (initials) centred on it, used as the picture of items
 * that have none. Built through builder().buildRect(text, color).
 */
public class TextDrawable extends ShapeDrawable {

    /**
     * A paint kept apart from the shape's paint, so the text can stay white while the rectangle
     * takes the given colour.
     */
    private final Paint textPaint = new Paint();
    private final String text;

    private TextDrawable(String text, int color) {
        super(new RectShape());
        this.text = text;
        // getPaint is the ShapeDrawable's paint, so this colour fills the rectangle that
        // super.draw paints.
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // With centre alignment, the x given to drawText is the middle of the text, not its left
        // edge.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        // The rectangle is painted first so the text lands on top of it.
        super.draw(canvas);
        Rect r = getBounds();
        int count = canvas.save();
        canvas.translate(r.left, r.top);
        int width = r.width();
        int height = r.height();
        // Half the shorter side: bounds of 80 by 60 give a text size of 30 px.
        textPaint.setTextSize(Math.min(width, height) / 2f);
        // Ascent is negative and descent positive, so subtracting their average moves the glyphs'
        // middle onto height/2: with ascent -28 and descent 7, the baseline sits at 30 + 10.5 =
        // 40.5 for a height of 60.
        canvas.drawText(text, width / 2f, height / 2f - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        // Restoring to the saved count undoes the translate, so later drawing on the same canvas
        // is not shifted.
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public int getOpacity() {
        return android.graphics.PixelFormat.TRANSLUCENT;
    }

    public static class Builder {

        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(text, color);
        }
    }
}
