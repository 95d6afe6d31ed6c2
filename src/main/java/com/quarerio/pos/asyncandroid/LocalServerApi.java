/*
 * Wires four HTTP routes onto an AsyncHttpServer and starts it listening on PORT_HTTP_SERVER. Each
 * route handler only forwards the request and response to the matching CallbackServer method, so
 * all parsing and replying happens there. The CallbackServer is captured when the routes are
 * registered, so it must already be set when embedLocalAPi runs.
 */
package com.quarerio.pos.asyncandroid;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public class LocalServerApi {

	/**
	 * All four routes are registered before listen binds port 8080.
	 */
	public void embedLocalAPi(final AsyncHttpServer serverHttp, final CallbackServer callbackServer) {
		getTable(serverHttp, callbackServer);
		postOrder(serverHttp, callbackServer);
		getOrder(serverHttp, callbackServer);
		postOrderTable(serverHttp, callbackServer);
		serverHttp.listen(LocalAPiConstant.PORT_HTTP_SERVER);
	}

	public void getTable(final AsyncHttpServer serverHttp, final CallbackServer callbackServer) {
		// Like every route here, this one answers POST only, including the routes for getTable and
		// getOrder.
		serverHttp.post(LocalAPiConstant.PATH_GET_TABLE, new HttpServerRequestCallback() {
			@Override
			public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
				callbackServer.getTable(request,response);

			}
		});
	}

	public void postOrder(final AsyncHttpServer serverHttp, final CallbackServer callbackServer) {
		serverHttp.post(LocalAPiConstant.PATH_POST_ORDER, new HttpServerRequestCallback() {
			@Override
			public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
				callbackServer.postOrder(request,response);
			}
		});
	}

	public void getOrder(final AsyncHttpServer serverHttp, final CallbackServer callbackServer) {
		// The /getOrderList path is served by CallbackServer.getOrder.
		serverHttp.post(LocalAPiConstant.PATH_POSTGET_ORDER, new HttpServerRequestCallback() {
			@Override
			public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
				callbackServer.getOrder(request,response);
			}
		});
	}

	public void postOrderTable(final AsyncHttpServer serverHttp, final CallbackServer callbackServer) {
		serverHttp.post(LocalAPiConstant.PATH_POST_TABLE_ORDER, new HttpServerRequestCallback() {
			@Override
			public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
				callbackServer.postOrderTable(request,response);
			}
		});
	}

}
