/*
 * Holds the command names used in socket bundles as plain uppercase strings. The private
 * constructor keeps the class from ever being instantiated. These values differ from the
 * presenter's action keys, such as "PING" versus "ping_com", so the two sets cannot be swapped.
 */
package com.quarerio.waiterlibs.socket.bundle;

public class SCommand {
    private static final String PREFIX = "CMD_";
    public static final String MOVE_TABLE = "MOVE_TABLE";
    public static final String RECONNECT = "RECONNECT";
    public static final String PING = "PING";
    public static final String CONNECT = "CONNECT";
    public static final String DISCONNECT = "DISCONNECT";
    public static final String RETRIEVE_ORDER = "RETRIEVE_ORDER";
    public static final String RETRIEVE_TABLES = "RETRIEVE_TABLES";
    public static final String RETRIEVE_PRODUCTS = "RETRIEVE_PRODUCTS";
    public static final String PRINT_BILL = "PRINT_BILL";
    public static final String SAVE_ORDER = "SAVE_ORDER";

    private static String createConstant(String command) {
        return PREFIX + command;
    }

    private SCommand() {
    }
}
