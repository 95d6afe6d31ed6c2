/*
 * Builds Typeface objects from font files under the assets "fonts/" folder, with one public method
 * per font. Each method first stores its file name in fontName, so that field holds the last font
 * requested.
 */
package com.quarerio.pos.newpos.custom;

import android.content.Context;
import android.graphics.Typeface;

public class ReadFont {

    public String fontName;
    private final Context context;

    public ReadFont(Context context) {
        this.context = context;
    }

    public Typeface fontAwesome() {
        fontName = "fontawesome.ttf";
        return font(fontName);
    }

    public Typeface robotoBold() {
        fontName = "Roboto-Bold.ttf";
        return font(fontName);
    }

    public Typeface robotoLight() {
        fontName = "Roboto-Light.ttf";
        return font(fontName);
    }

    /**
     * A new Typeface is created from the asset on every call; nothing here caches it.
     */
    private Typeface font(String fontName) {
        return Typeface.createFromAsset(this.context.getAssets(), "fonts/" + fontName);
    }
}
