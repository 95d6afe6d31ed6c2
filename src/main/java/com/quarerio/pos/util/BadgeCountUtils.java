/*
 * Puts a numeric badge on a layered icon by placing a BadgeDrawable with the given count into the
 * icon's badge layer. If that layer already holds a BadgeDrawable, it is reused; otherwise a new
 * one is created.
 */
package com.quarerio.pos.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.drawable.BadgeDrawable;

public class BadgeCountUtils {

    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {

        BadgeDrawable badge;

        //Reuse BadgeDrawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(count);
        // Mutating before the layer is replaced keeps the change from reaching other icons that
        // share this drawable's state.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }
}
