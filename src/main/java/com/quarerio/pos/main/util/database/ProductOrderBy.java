package com.quarerio.pos.main.util.database;

import androidx.annotation.NonNull;

/**
 * One sort key of the product list: a column of the products table and its direction.
 */
public class ProductOrderBy {
    @NonNull
    private final String columnName;
    private final boolean descending;

    public ProductOrderBy(@NonNull String columnName, boolean descending) {
        this.columnName = columnName;
        this.descending = descending;
    }

    @NonNull
    public String getColumnName() {
        return columnName;
    }

    public boolean isDescending() {
        return descending;
    }
}
