/*
 * A value object for how the product list is shown: a view type plus whether stock is displayed.
 * Both fields are set only in the constructor. equals and hashCode compare exactly these two
 * fields, so configs built with equal values match as map keys and in change checks.
 */
package com.quarerio.pos.main.ui.transaction.home.product.list;

import java.util.Objects;

public class ProductListConfig {

    private int viewType;
    private boolean showStock;

    public ProductListConfig(int viewType, boolean showStock) {
        this.viewType = viewType;
        this.showStock = showStock;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductListConfig that = (ProductListConfig) o;
        return viewType == that.viewType && showStock == that.showStock;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(viewType, showStock);
    }

    public boolean isShowStock() {
        return showStock;
    }
}
