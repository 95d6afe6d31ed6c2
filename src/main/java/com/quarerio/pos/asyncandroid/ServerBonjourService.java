/*
 * Android service that hosts the local order server. On start it launches network discovery and
 * restarts the ServerAsyncSingleton servers with itself as the CallbackServer. It answers the HTTP
 * routes by reading JSON bodies with Gson, reading and writing tables, orders, items and modifiers
 * through the controllers, and replying with JSON. Requests whose body is not a JSON object get no
 * reply. A saved order also queues a kitchen print, raises the table version, broadcasts to
 * WebSocket clients and posts a local EventBus event.
 */
package com.quarerio.pos.asyncandroid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.quarerio.pos.asyncandroid.eventbus.MessageSocketEvent;
import com.quarerio.pos.asyncandroid.result.param.ParamGetTable;
import com.quarerio.pos.asyncandroid.result.param.ParamOrder;
import com.quarerio.pos.asyncandroid.result.param.ParamTableOrder;
import com.quarerio.pos.asyncandroid.result.result.ResultGetTable;
import com.quarerio.pos.asyncandroid.result.result.ResultOrder;
import com.quarerio.pos.asyncandroid.result.result.ResultTableOrder;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.observable.ObservableAppStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import com.koushikdutta.async.http.WebSocket;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import com.google.gson.Gson;

public class ServerBonjourService extends Service implements CallbackServer {
	private NetworkDiscovery networkDiscovery;

	private Gson gson;

	private void initNetworkDiscovery() {

		// Runs off the main thread after a 500 ms pause, and starts discovery only if
		// HelperConnection reports internet. Any previous instance is reset before it is replaced.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (HelperConnection.isInternetAvailable(getApplicationContext())) {
					if (networkDiscovery != null) {
						networkDiscovery.reset();
					}
					networkDiscovery = new NetworkDiscovery(getApplicationContext());
					// 9123 is the same value as LocalAPiConstant.PORT_SOCKET, the WebSocket
					// server's port.
					networkDiscovery.startServer(9123);
				}

			}
		};
		thread.start();

	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	public int onStartCommand(Intent intent, int flags, int startId) {
		initNetworkDiscovery();
		// Created before the servers start, because every route handler parses with it.
		gson = new Gson();

		// The order matters: stop any earlier servers, register this service as the listener so
		// the new HTTP routes capture it, then start fresh servers. START_STICKY asks the system
		// to restart the service if it is killed.
		ServerAsyncSingleton.getInstance().stopServer();
		ServerAsyncSingleton.getInstance().addListener(this);
		ServerAsyncSingleton.getInstance().initWebSocketServer();
		return Service.START_STICKY;
	}

	@Override
	public boolean stopService(Intent name) {
		// discovery is only started when the internet was available
		if (networkDiscovery != null) {
			networkDiscovery.reset();
		}
		ServerAsyncSingleton.getInstance().stopServer();
		return super.stopService(name);
	}

	@Override
	public void onDestroy() {
		// discovery is only started when the internet was available
		if (networkDiscovery != null) {
			networkDiscovery.reset();
		}
		ServerAsyncSingleton.getInstance().stopServer();
		super.onDestroy();
	}

	public void onReceiveMessageClient(String message) {

	}

	@Override
	public void getTable(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
		if (request.getBody() instanceof com.koushikdutta.async.http.body.JSONObjectBody) {

			ParamGetTable getTable = gson.fromJson(request.getBody().get().toString(), ParamGetTable.class);

			HelperLog.d("AsyncHttpServerRequest [getTable] before " + request.getBody().get().toString());
			ResultGetTable getTableRequest = new ResultGetTable();
			getTableRequest.status = true;
			getTableRequest.message = LocalAPiConstant.RESULT_OK;
			// A body with no table returns every table. A body that carries a table passes that
			// table's version to getAllTablesByVersion.
			if (getTable.table == null) {
				getTableRequest.tableList = new ControllerTable(this).getAllTables();
			} else {
				getTableRequest.tableList = new ControllerTable(this).getAllTablesByVersion(getTable.table.getVersion());
			}
			response.send(gson.toJson(getTableRequest));
		}
	}

	@Override
	public void getOrder(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {

	}

	@Override
	public void postOrderTable(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
		if (request.getBody() instanceof com.koushikdutta.async.http.body.JSONObjectBody) {

			ResultTableOrder resultOrder = new ResultTableOrder();
			resultOrder.status = true;
			resultOrder.message = LocalAPiConstant.RESULT_OK;

			ParamTableOrder paramTableOrder = gson.fromJson(request.getBody().get().toString(), ParamTableOrder.class);

			if (paramTableOrder.table == null) {
				return;
			}

			ControllerTable controllerTable = new ControllerTable(this);
			controllerTable.open();
			// The connection is opened for this single lookup and closed right after it.
			ModelTable table = controllerTable.getTablesWithOrderByTableID(paramTableOrder.table.getRowId());
			controllerTable.close();

			if (table == null) {
				resultOrder.status = false;
				resultOrder.message = LocalAPiConstant.RESULT_NG;
				response.send(gson.toJson(resultOrder));
				return;
			}

			resultOrder.table = table;
			response.send(gson.toJson(resultOrder));

		}
	}

	@Override
	public void postOrder(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
		if (request.getBody() instanceof com.koushikdutta.async.http.body.JSONObjectBody) {

			ParamOrder paramOrder = gson.fromJson(request.getBody().get().toString(), ParamOrder.class);

			HelperLog.d("AsyncHttpServerRequest before " + request.getBody().get().toString());

			if (paramOrder.table == null) {
				return;
			}

			ControllerTable controllerTable = new ControllerTable(this);
			controllerTable.open();

			// The table must match both row id and name; otherwise the client gets RESULT_NG and
			// nothing is written.
			ModelTable model = controllerTable.getTableByIdAndName(paramOrder.table.getRowId(), paramOrder.table.getName());

			if (model == null) {
				controllerTable.close();
				ResultOrder notFound = new ResultOrder();
				notFound.status = false;
				notFound.message = LocalAPiConstant.RESULT_NG;
				response.send(gson.toJson(notFound));
				return;
			}

			ControllerItem controllerItem = new ControllerItem(this);
			ControllerModifier controllerModifier = new ControllerModifier(this);

			// A Gson round trip turns the request's order into a separate ModelOrder, and its
			// table number is then set to the matched table's row id.
			ModelOrder modelOrder = gson.fromJson(gson.toJson(paramOrder.order), ModelOrder.class);
			modelOrder.setTable_number(model.getRowId());
			ControllerOrder controllerOrder = new ControllerOrder(this);

			// The table has no open order, so a new one is created. If currentOrderId equals the
			// last inserted id + 1, the order takes currentOrderId + 1: a last id of 41 and a
			// current id of 42 give 43. Otherwise it keeps the id that came with the request.
			if (model.getOrderId() <= 0) {
				if (HelperSetting.currentOrderId == controllerOrder.getLastInsertedId() + 1) {
					modelOrder.setId(HelperSetting.currentOrderId + 1);
				}
				modelOrder = controllerOrder.createOrder(modelOrder);
			} else {
				// The table has an existing order: its id is reused and the order is updated.
				// Every old item's modifiers are deleted before the items themselves, so the
				// request's item list fully replaces them.
				modelOrder.setId(model.getOrderId());
				controllerOrder.updateOrder(modelOrder);
				List<ModelItem> modelItemList = controllerItem.getItemsByOrderId(modelOrder.getId());
				for (ModelItem item : modelItemList) {
					controllerModifier.deleteModifierByItemId(item.getId());
				}
				//clear old items
				controllerItem.deleteItemsByOrder(modelOrder.getId());
			}

			if (paramOrder.order.getItems() != null) {
				//add new items
				for (ModelItem itemModel : paramOrder.order.getItems()) {
					// Each item is copied by a Gson round trip and attached to the order. Its
					// modifiers are taken from the original itemModel and linked to the new item's
					// id returned by createItem.
					ModelItem item = gson.fromJson(gson.toJson(itemModel), ModelItem.class);
					item.setOrderId(modelOrder.getId());
					item = controllerItem.createItem(item);

					List<ModelModifier> modiferList = itemModel.getModifiers();

					if (modiferList != null) {
						for (ModelModifier modifierModel : modiferList) {
							modifierModel.setItemId(item.getId());
							controllerModifier.createModifier(modifierModel);
						}
					}
				}
			}

			// The table now points at the order and is unlocked. Its version becomes the highest
			// stored version + 1, so a latest version of 7 gives 8.
			model.setOrderId(modelOrder.getId());
			model.setLocked(false);
			model.setVersion(controllerTable.getLatestTablesByVersion().getVersion()+1);

			controllerTable.updateTable(model);
			controllerTable.close();

			// Queue the kitchen print job
			QuarerioApplication.getInstance().getJobManager().addJobInBackground(
					new JobPrint(JobPrint.PRINT_TYPE.KITCHEN, modelOrder.getId(), model.getName(),false));

			ObservableAppStatus.getInstance().updateValue(1);

			ResultOrder resultOrder = new ResultOrder();
			// Replies with the table together with its order as now stored.
			resultOrder.table = controllerTable.getTablesWithOrderByTableID(model.getRowId());

			response.send(gson.toJson(resultOrder));

			//trigger event with type 101
			sendSocketMessageToClient("101");
			//refresh order
			EventBus.getDefault().post(new MessageSocketEvent("", LocalAPiConstant.KEY_ORDER_CHANGED));
		}
	}

	public void sendSocketMessageToClient(String s) {
		// Sends the text to every WebSocket currently in the singleton's live list.
		for (WebSocket socket : ServerAsyncSingleton.getInstance().getSockets()) {
			socket.send(s);
		}
	}


}
