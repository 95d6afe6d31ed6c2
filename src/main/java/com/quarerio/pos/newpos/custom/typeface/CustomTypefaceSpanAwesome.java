/*
 * A text span that draws and measures its text with the Font Awesome typeface loaded through
 * ReadFont for the given context, and turns on subpixel text positioning.
 */
package com.quarerio.pos.newpos.custom.typeface;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.quarerio.pos.newpos.custom.ReadFont;

public class CustomTypefaceSpanAwesome extends MetricAffectingSpan {

    private ReadFont readFont;

    public CustomTypefaceSpanAwesome(Context context) {
        readFont = new ReadFont(context);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(readFont.fontAwesome());
        // The flag is ORed in so that existing paint flags such as anti-aliasing are kept.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring with the same typeface and flags as drawing keeps the measured widths matching
        // what is painted, so the text is not clipped or overlapped.
        paint.setTypeface(readFont.fontAwesome());
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
