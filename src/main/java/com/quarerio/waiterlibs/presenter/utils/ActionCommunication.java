/*
 * Holds the string keys that name the presenter's actions, such as connecting, pinging, saving or
 * updating an order, and moving a table. Each value ends in "_com". Code comparing actions must
 * use these exact strings, so changing a value changes what matches.
 */
package com.quarerio.waiterlibs.presenter.utils;

public class ActionCommunication {
    public static final String RECONNECT = "reconnect_com";
    public static final String PING = "ping_com";
    public static final String CONNECT = "connect_com";
    public static final String PRINT_BILL = "print_bill_com";
    public static final String LOGOUT = "logout_com";
    public static final String SAVE_ORDER = "save_order_com";
    public static final String UPDATE_ORDER = "update_ordr_com";
    public static final String RETRIEVE_TABLES = "retrieve_tables_com";
    /**
     * Its value differs from RETRIEVE_TABLES, so a listener matching one key never matches the
     * other.
     */
    public static final String BROADCAST_RETRIEVE_TABLES = "bc_retrieve_tables_com";
    public static final String RETRIEVE_SALES_TYPES = "retrieve_sales_types_com";
    public static final String RETRIEVE_ORDER = "retrieve_order_com";
    public static final String RETRIEVE_PRODUCTS = "retrieve_products_com";
    public static final String MOVE_TABLE = "move_table_com";

}
