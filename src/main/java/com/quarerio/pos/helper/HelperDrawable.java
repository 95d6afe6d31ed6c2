/*
 * Builds an oval ShapeDrawable filled with the given colour; equal width and height make a circle
 * that many pixels across.
 */
package com.quarerio.pos.helper;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class HelperDrawable {

    public static ShapeDrawable drawCircle(Context context, int width, int height, int color){
        ShapeDrawable smallCircle = new ShapeDrawable(new OvalShape());
        smallCircle.setIntrinsicHeight(height);
        smallCircle.setIntrinsicWidth(width);
        smallCircle.getPaint().setColor(color);

        return smallCircle;
    }
}
