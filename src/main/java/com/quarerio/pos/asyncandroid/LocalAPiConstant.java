/*
 * Shared constants for the local server and its clients: result strings, URL schemes, HTTP route
 * paths, the ports the HTTP and WebSocket servers listen on, timeouts, and integer keys for socket
 * and data-change events.
 */
package com.quarerio.pos.asyncandroid;

public class LocalAPiConstant {

	public static final String RESULT_OK = "OK";
	public static final String RESULT_NG = "NG";
	public static final String PROTOCOL_HTTP = "http://";
	public static final String PROTOCOL_SOCKET = "ws://";

	public static final String PATH_GET_TABLE = "/getTable";
	public static final String PATH_POST_ORDER = "/postOrder";
	public static final String PATH_POSTGET_ORDER = "/getOrderList";
	public static final String PATH_POST_TABLE_ORDER = "/postTableOrder";

	public static final int PORT_HTTP_SERVER = 8080;
	public static final int PORT_SOCKET = 9123;
	public static final int CONNECTION_TIMEOUT = 15;
	public static final int READ_TIMEOUT = 60;
	public static final int WRITE_TIMEOUT = 30;

	public static final int KEY_CLIENT_CONNECTED_TO_SERVER = 1;
	public static final int KEY_MESSAGE_SOCKET_FROM_SERVER = 2;
	public static final int KEY_CLIENT_DISCONNECTED_TO_SERVER = 3;

	public static final int KEY_ORDER_CHANGED = 102;
	/**
	 * This value, sent as the text "101", is what postOrder broadcasts to WebSocket clients.
	 */
	public static final int KEY_TABLE_CHANGED = 101;
	public static final int KEY_TABLE_UPDATE_ALL = 105;
	public static final int KEY_CONNECTION_CHANGED = 103;
}
