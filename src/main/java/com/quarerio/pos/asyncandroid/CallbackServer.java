/*
 * Contract between the local HTTP and WebSocket servers and whatever answers them: one method per
 * HTTP route, each handed the request and the response to reply on, plus one method for incoming
 * WebSocket text.
 */
package com.quarerio.pos.asyncandroid;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

public interface CallbackServer {

	void getTable(AsyncHttpServerRequest request, AsyncHttpServerResponse response);
	void postOrder(AsyncHttpServerRequest request, AsyncHttpServerResponse response);
	void getOrder(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response);
	void postOrderTable(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response);
	void onReceiveMessageClient(String message);
}
