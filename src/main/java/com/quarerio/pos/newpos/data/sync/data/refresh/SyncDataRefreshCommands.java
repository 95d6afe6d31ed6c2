/*
 * Turns a refresh command name into its display title. GET_REFRESH_ORDER_ONLINE is the only name
 * with a title, and any other name returns an empty string.
 */
package com.quarerio.pos.newpos.data.sync.data.refresh;

import androidx.annotation.NonNull;

public class SyncDataRefreshCommands {
    public static final String GET_REFRESH_ORDER_ONLINE = "GET_REFRESH_ORDER_ONLINE";

    public static String title(@NonNull String command) {
        switch (command) {
            case GET_REFRESH_ORDER_ONLINE:
                return "Refresh Order Online";
            default:
                return "";
        }
    }
}
