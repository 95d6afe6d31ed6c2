package com.quarerio.pos.newpos.callback;

/** Events of the category/product list: search, paging, scanner and empty-state buttons. */
public interface CallbackCategoryProduct {

    void onSearch(String keyword);
    void onScrollBottom(int offset);
    void onBarcodeScanner(String barcode);
    void hideKeyboard();
    void onClickNoFavorite();
    void onClickNoProduct();

}
