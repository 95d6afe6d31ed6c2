package com.quarerio.pos.asyncandroid;

import s7.AsyncHttpServerRequest;
import s7.AsyncHttpServerResponse;

public interface CallbackServer {

	void getTable(AsyncHttpServerRequest request, AsyncHttpServerResponse response);
	void postOrder(AsyncHttpServerRequest request, AsyncHttpServerResponse response);
	void getOrder(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response);
	void postOrderTable(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response);
	void onReceiveMessageClient(String message);
}
