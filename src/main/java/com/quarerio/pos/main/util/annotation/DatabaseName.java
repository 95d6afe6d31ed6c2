package com.quarerio.pos.main.util.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The app's two SQLite files: the transaction database and the product database.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({DatabaseName.QUARERIO, DatabaseName.PRODUCTS})
public @interface DatabaseName {
    String QUARERIO = "quarerio.db";
    String PRODUCTS = "dbProducts.db";
}
