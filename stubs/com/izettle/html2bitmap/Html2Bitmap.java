// Stand-in for com.izettle.html2bitmap.Html2Bitmap (html2bitmap, not served here). The real
// library draws the HTML in an off-screen WebView; the stand-in lays the HTML out as styled text
// (android.text.Html) 480 pixels wide, black on white.
package com.izettle.html2bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.izettle.html2bitmap.content.WebViewContent;

/** Renders HTML to a bitmap. */
public final class Html2Bitmap {
    private static final int BITMAP_WIDTH = 480;
    private static final float TEXT_SIZE_DP = 12f;

    private final Context context;
    private final WebViewContent content;

    private Html2Bitmap(Context context, WebViewContent content) {
        this.context = context;
        this.content = content;
    }

    /** The rendered HTML: BITMAP_WIDTH wide, as tall as the text. */
    public Bitmap getBitmap() {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TEXT_SIZE_DP * context.getResources().getDisplayMetrics().density);
        CharSequence text = Html.fromHtml(content.getHtml(), Html.FROM_HTML_MODE_LEGACY);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, BITMAP_WIDTH)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        Bitmap bitmap = Bitmap.createBitmap(BITMAP_WIDTH, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }

    public static final class Builder {
        private Context context;
        private WebViewContent content;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContent(WebViewContent content) {
            this.content = content;
            return this;
        }

        public Html2Bitmap build() {
            if (context == null) {
                throw new NullPointerException("context");
            }
            if (content == null) {
                throw new NullPointerException("content");
            }
            return new Html2Bitmap(context, content);
        }
    }
}
