package com.quarerio.pos.newpos.callback;

import androidx.recyclerview.widget.RecyclerView;

/** Events of a product list: a product at position picked to be ordered, the end of the list reached, the "no favourites" hint tapped. */
public interface CallbackOrder {

    void onOrder(int position, RecyclerView recyclerView);
    void onScrollBottom(int offset);
    void onClickNoFavorite();

}
