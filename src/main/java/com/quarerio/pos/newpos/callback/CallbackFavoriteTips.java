package com.quarerio.pos.newpos.callback;

import android.view.View;

/** Show the favourite tooltip at (x, y) over view. */
public interface CallbackFavoriteTips {

    void showToolTips(View view, float x, float y);

}
