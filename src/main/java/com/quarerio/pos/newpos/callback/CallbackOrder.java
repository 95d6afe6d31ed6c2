package com.quarerio.pos.newpos.callback;

import androidx.recyclerview.widget.RecyclerView;

/** A product at position of the product list was picked to be ordered; the list was scrolled to its
 * bottom; the empty-favourites button was clicked. */
public interface CallbackOrder {

    void onOrder(int position, RecyclerView recyclerView);
    void onScrollBottom(int index);
    void onClickNoFavorite();

}
