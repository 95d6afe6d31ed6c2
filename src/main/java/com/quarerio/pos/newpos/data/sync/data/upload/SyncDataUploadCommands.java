/*
 * Names the upload sync commands and maps each one to its user-facing title. An unknown name maps
 * to an empty string, so callers always get a non-null result.
 */
package com.quarerio.pos.newpos.data.sync.data.upload;

import androidx.annotation.NonNull;

public class SyncDataUploadCommands {
    public static final String POST_CASH_FLOW = "POST_CASH_FLOW";
    public static final String POST_ORDER = "POST_ORDER";
    public static final String POST_PRODUCT_STATUS = "POST_PRODUCT_STATUS";

    @NonNull
    public static String title(@NonNull String command) {
        switch (command) {
            case POST_PRODUCT_STATUS:
                return "Status Produk";

            case POST_ORDER:
                return "Pesanan";

            case POST_CASH_FLOW:
                return "Kelola Kas";

            default:
                return "";
        }
    }
}
