/*
 * A link span that keeps URLSpan's click and colour handling but draws its text without an
 * underline.
 */
package com.quarerio.pos.newpos;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.text.style.URLSpan;

@SuppressLint("ParcelCreator")
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, which turns the underline on.
        ds.setUnderlineText(false);
    }
}
