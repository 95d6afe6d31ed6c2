package com.quarerio.pos.newpos.callback;

import android.view.View;

/** An item of the order side of the split-bill screen was picked. */
public interface CallbackOrderItem {

    void onItemChoosen(View view, int position);

}
