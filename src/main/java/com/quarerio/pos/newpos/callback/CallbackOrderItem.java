package com.quarerio.pos.newpos.callback;

import android.view.View;

/** An item of the order side of the split-bill screen was picked, or the item list was scrolled. */
public interface CallbackOrderItem {

    void onItemChoosen(View view, int position);
    void onScrollItemDown(View view);
    void onScrollItemUp(View view);

}
