package com.quarerio.pos.newpos.callback;

import androidx.recyclerview.widget.RecyclerView;

/** A product at position of the product list was picked to be ordered. */
public interface CallbackOrder {

    void onOrder(int position, RecyclerView recyclerView);

}
