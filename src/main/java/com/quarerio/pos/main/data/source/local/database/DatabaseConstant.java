/*
 * Holds string constants naming a database directory and two database file names, grouped under
 * DB_NAME.
 */
package com.quarerio.pos.main.data.source.local.database;

public class DatabaseConstant {
    @SuppressWarnings("unused")
    private static final String TAG = DatabaseConstant.class.getSimpleName();

    public static final String DB_DIRECTORY = "databases";

    public interface DB_NAME {
        String PRODUCT = "dbProducts.db";
        String QUARERIO = "quarerio.db";
    }
}
