/*
 * Process-wide holder for the two local servers: an HTTP server carrying the LocalServerApi routes
 * and a WebSocket server on PORT_SOCKET. Connected WebSockets are kept in a shared list that
 * callers reach through getSockets to broadcast, and each socket leaves the list when it closes.
 * addListener must run before initWebSocketServer, because the HTTP routes capture the callback at
 * that moment, while WebSocket text looks it up on each message.
 */
package com.quarerio.pos.asyncandroid;

import android.content.Context;
import android.util.Log;

import com.koushikdutta.async.AsyncServer;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;

import java.util.ArrayList;
import java.util.List;

import com.koushikdutta.async.callback.CompletedCallback;

import com.koushikdutta.async.http.WebSocket;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;

public class ServerAsyncSingleton {

	private List<WebSocket> _sockets = new ArrayList<>();
	private AsyncHttpServer serverHttp;
	private AsyncHttpServer serverSocket;
	public  CallbackServer callbackServer;

	private ServerAsyncSingleton() {
	}

	private static ServerAsyncSingleton ourInstance = new ServerAsyncSingleton();

	/**
	 * remove all client connected
	 */
	private void removeAllClient(){
		// Closes a copy of the list, because each close fires the closed callback, which removes
		// that socket from _sockets.
		List<WebSocket> toDelete = new ArrayList<>();
		toDelete.addAll(_sockets);
		for (WebSocket socket : toDelete){
			socket.close();
		}
	}

	public void initWebSocketServer() {

		// Creates fresh servers on each call, so callers stop the previous ones first, as
		// ServerBonjourService does with stopServer.
		serverHttp = new AsyncHttpServer();

		serverSocket = new AsyncHttpServer();

		new LocalServerApi().embedLocalAPi(serverHttp, callbackServer);

		serverSocket.websocket("/", new AsyncHttpServer.WebSocketRequestCallback() {
			@Override
			public void onConnected(final WebSocket webSocket, AsyncHttpServerRequest request) {
				_sockets.add(webSocket);

				// when the socket is closed...
				webSocket.setClosedCallback(new CompletedCallback() {
					@Override
					public void onCompleted(Exception ex) {
						try {
							if (ex != null) {
								Log.e("WebSocket", "Error");
							}
						} finally {
							// Placed in finally so the socket leaves the list whether or not the
							// close carried an error.
							_sockets.remove(webSocket);
						}
					}
				});

				webSocket.setPingCallback(new WebSocket.PingCallback() {
					@Override
					public void onPingReceived(String s) {
						Log.e("PING", "onPingReceived SERVER : " + s);
						webSocket.pong("pong from server");
					}
				});

				webSocket.setStringCallback(new WebSocket.StringCallback() {
					@Override
					public void onStringAvailable(String s) {

						// Messages that arrive before addListener is called are logged and
						// dropped.
						if (getCallbackServer() == null) {
							Log.e("QUARERIO", "callbackServer not added");
							return;
						}
						Log.e("QUARERIO", "log aja" + s);
						getCallbackServer().onReceiveMessageClient(s);
					}
				});
			}
		});

		serverSocket.listen(LocalAPiConstant.PORT_SOCKET);

	}

	public void stopServer() {

		HelperLog.d("[ServerAsyncSingleton][stopServer]");

		removeAllClient();

		// Both servers are null before the first initWebSocketServer, so stopServer can be called
		// at any time.
		if(serverSocket != null){
			serverSocket.stop();
		}

		if(serverHttp != null){
			serverHttp.stop();
		}
	}

	public void tearDownServer(Context context) {
		// Stops the default AsyncServer reactor, then the servers and their clients, then the
		// hosting service through HelperSetting.
		AsyncServer.getDefault().stop();
		stopServer();
		HelperSetting.stopServerService(context);
	}

	public static ServerAsyncSingleton getInstance() {
		return ourInstance;
	}

	public void addListener(CallbackServer callbackServer) {
		this.callbackServer = callbackServer;
	}

	public CallbackServer getCallbackServer() {
		return callbackServer;
	}

	public List<WebSocket> getSockets() {
		return _sockets;
	}

}
