/*
 * Runs as a foreground Android service that links waiter client devices and a payment terminal to
 * this device. Local broadcasts reach one receiver. It either drives the EcrBriLib terminal
 * connection or handles a client request (orders, tables, sales types, the product database). Each
 * client reply is saved as a named Couchbase Lite document through SyncManager2, where clients can
 * pick it up. onCreate must run first: it starts the foreground notification, registers the
 * receiver, starts sync if the setting allows, and builds the terminal library object that every
 * ECR path uses.
 */
package com.quarerio.pos.newpos.socket.server;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.couchbase.lite.MutableDocument;
import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.model.ModelProductDoc;
import com.quarerio.pos.newpos.activity.NewOrderListActivityV2;
import com.quarerio.pos.newpos.activity.tablet.NewOrderListActivityTabletV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.model.SalesTypeDoc;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.data.repositories.SalesTypeRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelTableV2Doc;
import com.quarerio.pos.newpos.socket.client.ecrbri.SocketMessageECRBRI;
import com.quarerio.pos.newpos.utils.Constant;
import com.quarerio.pos.newpos.utils.NotificationUtils;
import com.quarerio.pos.security.EncryptionUtil;
import com.quarerio.waiterlibs.BuildConfig;
import com.quarerio.waiterlibs.model.DataMoveTable;
import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.Outlet;
import com.quarerio.waiterlibs.presenter.session.SessionOutlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import org.json.JSONException;

import app.util.FileBackup;
import app.util.NetworkInfoHelper;

import com.google.gson.Gson;

import ecr.EcrBriLib;

import app.sync.SyncManager2;

/**
 * Runs only as a started service; onBind returns null, so it cannot be bound.
 */
public class SocketServerService extends Service {

	private static final String TAG = SocketServerService.class.getSimpleName();
	/**
	 * Set in onCreate and cleared in onDestroy; isServiceCreated reads this static to tell whether
	 * an instance is alive.
	 */
	private static SocketServerService mInstance = null;
	private LocalBroadcastReceiver localBroadcastReceiver;

	/**
	 * Gets only the actions added in registerBroadcastReceiver. LocalBroadcastManager calls
	 * onReceive on the main thread, so every case below runs there unless it starts its own
	 * thread.
	 */
	public class LocalBroadcastReceiver extends BroadcastReceiver {

		private LocalBroadcastReceiver() {}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The switch below needs a non-null action, because a switch on a null String throws
			// NullPointerException.
			if (intent != null && intent.getAction() != null) {
				switch (intent.getAction()) {
					case "ECR_BRI_CONNECT":
						String typeDocument = intent.getStringExtra("DOCUMENT_NAME");
						String ipAddress = intent.getStringExtra("DATA");
						// The port always comes from HelperSetting.ECR_DEVICE_PORT. DOCUMENT_NAME
						// picks which connected-response action openSocketECRBRI broadcasts once
						// it is done.
						openSocketECRBRI(briEcrLib, ipAddress, HelperSetting.ECR_DEVICE_PORT, typeDocument);
						break;
					case "ECR_BRI_DISCONNECT":
						String type = intent.getStringExtra("DOCUMENT_NAME");
						closeSocketECRBRI(type);
						break;
					case "ECR_BRI_SEND_TRANSACTION":
						// A missing DATA extra gives 0. The boxed Long is never null here, so
						// buildRequestECRBRI always adds TransAmount for this action.
						Long amount = intent.getLongExtra("DATA", 0);
						String methodPayment = intent.getStringExtra("DOCUMENT_NAME");
						// TransType is "01" when DOCUMENT_NAME equals the ECR_BRI enum name and
						// "04" for any other value. sendResponseMessage maps replies of both types
						// to ECR_BRI_TRANSACTION_RESPONSE.
						if (methodPayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name()))
							sendRequestToECRBRI(buildRequestECRBRI("01", amount, ""));
						else sendRequestToECRBRI(buildRequestECRBRI("04", amount, ""));
						break;
					case "ECR_BRI_SETTLEMENT":
						// A null amount and an empty invoice give a request that holds only
						// TransType.
						sendRequestToECRBRI(buildRequestECRBRI("12", null, ""));
						break;
					case "ECR_BRI_REPRINT_LAST_TRANSACTION":
						sendRequestToECRBRI(buildRequestECRBRI("14", null, ""));
						break;
					case "ECR_BRI_QRIS_STATUS":
						String qrisStatusData = intent.getStringExtra("DATA");
						// With a null amount, the DATA text is sent as InvoiceNo, but only when it
						// is not empty.
						sendRequestToECRBRI(buildRequestECRBRI("05", null, qrisStatusData));
						break;
					case "ECR_BRI_QRIS_REFUND":
						String qrisRefundData = intent.getStringExtra("DATA");
						sendRequestToECRBRI(buildRequestECRBRI("06", null, qrisRefundData));
						break;
					case "ECR_BRI_VOID":
						String voidData = intent.getStringExtra("DATA");
						sendRequestToECRBRI(buildRequestECRBRI("03", null, voidData));
						break;

					case "COUCHBASE_TO_START":
						initCouchbase();
						break;
					case "COUCHBASE_TO_CLOSE":
						removeCouchbase();
						break;

					case "BLAST_REFRESH_TABLE_TO_CLIENT":
						blastRefreshTableToClient();
						break;
					case "BLAST_LOGOUT_TO_CLIENT":
						blastLogoutToClient();
						break;

					case "RECEIVE_REQUEST":
						String documentName = intent.getStringExtra("DOCUMENT_NAME");
						String dataRequest = intent.getStringExtra("DATA");
						String deviceId = intent.getStringExtra("DEVICE_ID");
						boolean isForceUpdate = intent.getBooleanExtra("IS_FORCE_UPDATE", false);
						Log.d(TAG, "onReceive-data : " + dataRequest);

						// DATA means something different in each case: an order id for
						// RETRIEVE_ORDER and PRINT_BILL, a JSON body for SAVE_ORDER, MOVE_TABLE
						// and UPDATE_ORDER, and a device id for PRODUCT.
						switch (documentName) {
							case "RETRIEVE_ORDER":
								PingAddr paRO = new PingAddr();
								// DATA must hold the order id as a decimal string, because
								// Integer.parseInt throws NumberFormatException on any other text.
								int orderId = Integer.parseInt(dataRequest);
								paRO.setData(orderId);
								onRequestRetrieveOrder(paRO);
								break;
							case "PRINT_BILL":
								PingAddr paPB = new PingAddr();
								int orderIdPrintBill = Integer.parseInt(dataRequest);
								paPB.setData(orderIdPrintBill);
								onRequestPrintBill(paPB);
								break;
							case "TABLES":
								responseRetrieveTable();
								break;
							case "SALES_TYPE": {
								// Sends every local sales type as one replace-all document, so
								// clients swap their whole list rather than merging it.
								ArrayList<SalesType> listST = SalesTypeRepository.getInstance(SocketServerService.this).getAllFromLocal("manual");
								SalesTypeDoc stdoc = new SalesTypeDoc();
								stdoc.setList(listST);
								stdoc.setReplaceAll(true);

								String stJson = new Gson().toJson(stdoc);
								MutableDocument docST = new MutableDocument("SALES_TYPE_RESPONSE", stJson);
								SyncManager2.INSTANCE.saveDocument(docST);
								break;
							}
							case "PRODUCT": {
								// The product list is only counted for the log. What clients get
								// is the raw database file below.
								ArrayList listP = ProductRepository.getInstance(SocketServerService.this).getAllFromLocal();
								Log.d(TAG, "onReceive-PRODUCT.size : " + listP.size());
								File dbFile = getProductDB();
								// When no file or backup is available, the handler returns and
								// writes no PRODUCT_RESPONSE at all, so the client gets no reply.
								if (dbFile == null) {
									return;
								}

								// The reply is built from a backup copy of the database file and
								// not from the live file.
								File file = FileBackup.backupFile(getApplicationContext(), dbFile);
								if (file == null) {
									return;
								}

								ModelProductDoc pdoc = new ModelProductDoc();
								pdoc.setBytesDb(SocketServerService.fileToByte(file));
								pdoc.setReplaceAll(true);

								String pJson = new Gson().toJson(pdoc);
								MutableDocument docP = new MutableDocument("PRODUCT_RESPONSE", pJson);
								// Here DATA carries the requesting device id, which tags the reply
								// so each client can find its own copy.
								docP.setString("DEVICE_ID", dataRequest);
								docP.setBoolean("IS_FORCE_UPDATE", isForceUpdate);
								SyncManager2.INSTANCE.saveDocument(docP);
								break;
							}
							case "SAVE_ORDER": {
								String jsonEntity = dataRequest;
								ModelOrderV2 orderSave = null;
								try {
									// If parsing fails, orderSave stays null. Gson turns null into
									// the text "null", which parses back to null, so
									// onRequestSaveOrder takes its orderModifier == null branch
									// and writes a failure reply.
									orderSave = new Gson().fromJson(jsonEntity, ModelOrderV2.class);
								} catch (JsonSyntaxException e) {
									Log.e(TAG, "onReceive-SAVE_ORDER : " + e.getMessage(), e);
								}
								PingAddr paSO = new PingAddr();
								paSO.setData(orderSave);
								// The device id goes with the request so that
								// saveResponseSaveOrder can tag the reply document.
								paSO.setDeviceId(deviceId);
								onRequestSaveOrder(paSO);
								break;
							}
							case "MOVE_TABLE":
								String jsonEntityDMT = dataRequest;
								DataMoveTable orderDMT = new Gson().fromJson(jsonEntityDMT, DataMoveTable.class);
								PingAddr paDMT = new PingAddr();
								paDMT.setData(orderDMT);
								onRequestMoveTable(paDMT);
								break;
							case "UPDATE_ORDER":
								String jsonEntityUO = dataRequest;
								ModelOrderV2 orderUO = null;
								try {
									orderUO = new Gson().fromJson(jsonEntityUO, ModelOrderV2.class);
								} catch (JsonSyntaxException e) {
									Log.e(TAG, "onReceive-UPDATE_ORDER : " + e.getMessage(), e);
								}
								PingAddr paUO = new PingAddr();
								paUO.setData(orderUO);
								// No device id is set here, so the UPDATE_ORDER_RESPONSE document
								// has no DEVICE_ID field.
								onRequestUpdateOrder(paUO);
								break;
							default:
								break;
						}
						break;
				}
			}

		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any other setup, so isServiceCreated reports true while onCreate is still
		// running.
		mInstance = this;
		Log.d(TAG, "onCreate()");

		// startForeground runs first, before the receiver or sync is set up.
		showConnectionStatusNotification();
		registerBroadcastReceiver();
		// Returns early without starting sync when the waitress-sync setting is off.
		initCouchbase();

		// Required for initializing Liblary
		initLib();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind()");
		return null;
	}

	@Override
	public void onDestroy() {
		// Both statics are cleared before teardown, so callers stop treating the service as alive
		// while it shuts down.
		mInstance = null;
		isRunning = false;

		super.onDestroy();
		Log.d(TAG, "onDestroy()");

		unregisterBroadcastReceiver();
		removeCouchbase();
		removeForegroundNotification();
	}

	/**
	 * ping always returns true, so the result depends only on mInstance. The field is read twice,
	 * and the catch covers it being cleared between the null check and the call.
	 */
	public static boolean isServiceCreated() {
		try {
			return mInstance != null && mInstance.ping();
		} catch (NullPointerException e) {
			return false;
		}
	}

	private boolean ping() {
		return true;
	}

	/**
	 * Set true by each onStartCommand and false in onDestroy. This is separate from mInstance,
	 * which onCreate sets even when the service was never started by a command.
	 */
	public static boolean isRunning = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand()");
		isRunning = true;

		// START_STICKY asks the system to recreate the service after it is killed. The intent
		// passed on that restart may be null, and it is not read here.
		return START_STICKY;
	}

	/**
	 * Retrieve info of this device.
	 *
	 * @return ping address.
	 */
	@NonNull
	public PingAddr getMyInfo() {
		PingAddr pingAddr = new PingAddr();

		// The address text is trimmed before use, the port is the library's PORT_LOCAL constant,
		// and the name is the device model.
		pingAddr.setIp(NetworkInfoHelper.getIpAddress().trim());
		pingAddr.setPort(BuildConfig.PORT_LOCAL);
		pingAddr.setMacAddress(NetworkInfoHelper.getMacAddress());
		pingAddr.setName(Build.MODEL);

		SessionOutlet sessionOutlet = new SessionOutlet(this);
		Outlet outlet = sessionOutlet.getOutlet();
		// The outlet id falls back to an empty string when no outlet is in the session or its id
		// is empty.
		pingAddr.setUuidOutlet(outlet != null && !TextUtils.isEmpty(outlet.getId()) ? outlet.getId() : "");
		return pingAddr;
	}

	public void registerBroadcastReceiver() {
		// An existing receiver is reused, so a second call registers the same instance again
		// rather than creating a new one.
		if (localBroadcastReceiver == null) {
			localBroadcastReceiver = new LocalBroadcastReceiver();
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("RESPONSE_CLIENT_REQUEST_TO_CONNECT");
		intentFilter.addAction("BLAST_REFRESH_TABLE_TO_CLIENT");
		intentFilter.addAction("BLAST_LOGOUT_TO_CLIENT");
		intentFilter.addAction("COUCHBASE_TO_START");
		intentFilter.addAction("COUCHBASE_TO_CLOSE");
		intentFilter.addAction("RECEIVE_REQUEST");

		// ECR BRI
		intentFilter.addAction("ECR_BRI_CONNECT");
		intentFilter.addAction("ECR_BRI_DISCONNECT");
		intentFilter.addAction("ECR_BRI_SEND_TRANSACTION");
		intentFilter.addAction("ECR_BRI_SETTLEMENT");
		intentFilter.addAction("ECR_BRI_REPRINT_LAST_TRANSACTION");
		intentFilter.addAction("ECR_BRI_VOID");
		intentFilter.addAction("ECR_BRI_QRIS_REFUND");
		intentFilter.addAction("ECR_BRI_QRIS_STATUS");

		// LocalBroadcastManager delivers only broadcasts sent inside this process.
		LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, intentFilter);
	}

	public void unregisterBroadcastReceiver() {
		if (localBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
			// Clearing the field makes a second unregister do nothing and makes the next register
			// create a new receiver.
			localBroadcastReceiver = null;
		}
	}

	/**
	 * Logging clients out is done by shutting down the sync manager, the same call that
	 * removeCouchbase makes.
	 */
	private void blastLogoutToClient() {
		SyncManager2.INSTANCE.shutdown();
	}

	/**
	 * Unlike responseRetrieveTable, this writes BROADCAST_RETRIEVE_TABLES without setting
	 * replace-all on the table document.
	 */
	private void blastRefreshTableToClient() {
		ControllerTableV2 controllerTableV2 = new ControllerTableV2(SocketServerService.this);
		ArrayList<ModelTableV2> tables = controllerTableV2.getAllTables();
		ModelTableV2Doc docMT = new ModelTableV2Doc();
		docMT.setList(tables);

		String mJson = new Gson().toJson(docMT);
		MutableDocument docM = new MutableDocument("BROADCAST_RETRIEVE_TABLES", mJson);
		SyncManager2.INSTANCE.saveDocument(docM);
	}

	private void initCouchbase() {
		if (!HelperSetting.getSyncWaitress(this)) {
			return;
		}

		// The singleton is fetched and set up with this service's context before the endpoint
		// listener starts.
		SyncManager2.INSTANCE.getInstance();
		SyncManager2.INSTANCE.init(this);

		// Both listener arguments are stored encrypted and are decrypted with the application
		// context each time sync starts.
		SyncManager2.INSTANCE.startEndpointListener(this,
				EncryptionUtil.decryption(getApplicationContext(), "KiKy5BF5oa+zi5F1vfixb7JtG6MdrFD9YnC00h7a0tx6memN8YofU13k/G5/C9j6OThQUFVCJ9amohJWTDWTss5hD7Ge2/3VjTb11eL3wgRW/aLm+C/mFdZDq/cPedvKLLjche15C1xbkgeTg6449vD8Alq29IThlPoUsCQwkLm8apmWQIXBpJF8Mb3wWZdJjQPeJMZTCcpEIxcnlpTctF9eIPWPEOXyqM9jisZ1S3cC7uZurZ6KW23rUuKNARCJxrCOOVZBa2uLa3Za7RTmbbXmTvwqOqIuWvYgC1mHycqAL1ZEFadkNWXitcYJZ8p6kvmarcZzjLIA28/dGRnupg=="),
				EncryptionUtil.decryption(getApplicationContext(), "qQLoH1IameqhiQLFAJQUnfG2LOvSZaUtz8Exw56i2LQOSaaKoxayqFqFPUz8TDlK8yAdvaecgqY8eannBsEK3WRnPcmxtIAoxLUBa+Q5vtI6ZqDU5645egOZSfEaLT3Hh6n97exNJlxFsmCuxe49zPteI9yXNgLDEj2h300+13UM+oG1Ee+0Dw7C+s3X0c7LtC1R3Lq22pEoDdTXC2dbT272OV3psJyYyw6tObvLeI19oSXYcsOKqD4rfc86W45JCOJCFNId/FNlujmsuEEIRNGBBaMWfvJeNv2+B285KVrxsuehlOcS67zbxT33jG5J5bZ7oPrbKX/iUc0iHdVqZQ=="));
	}

	private void removeCouchbase() {
		SyncManager2.INSTANCE.shutdown();
	}

	private int getCurrentTableNumber() {
		// Starts from the static table number in ControllerTableV2. When isNewVersion is set and
		// the transaction repository holds a table, that table's row id is used instead: a static
		// value of 5 and an online table with row id 12 give 12.
		int tableNumberTemp = ControllerTableV2.currentTableNumber;
		if (HelperSetting.isNewVersion) {
			ModelTableV2 currentTableOnline = DataRepository.getInstance(this).getTransactionRepository().getTransaction(false).modelTable.getValue();
			if (currentTableOnline != null)
				tableNumberTemp = currentTableOnline.getRowId();
		}
		return tableNumberTemp;
	}

	private void removeForegroundNotification() {
		// Id 1000 is the same id that showConnectionStatusNotification passes to startForeground.
		NotificationUtils.removeNotification(this, null, 1000);
	}

	private void updateConnectionStatusNotification(@NonNull String message) {
		// Replaces the text of the foreground notification in place, because it reuses id 1000.
		NotificationUtils.showNotification(this, null, 1000,
				NotificationUtils.createNotificationLowPriority(this, "OTHER",
						null, null, message, null, true));
	}

	private void showConnectionStatusNotification() {
		Notification notification = NotificationUtils.createNotificationLowPriority(this, "OTHER",
				null, null, getString(R.string.notification_service_is_running), null, true);
		// Assigning the flags replaces any flags the builder set and marks the notification as
		// ongoing.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		// Below API 33 the two-argument startForeground is used. From API 33 on, the call also
		// declares the data-sync foreground service type.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			startForeground(1000, notification);
		} else {
			startForeground(1000, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
		}
	}

	private void broadcastRefreshTable() {
		Intent intent = new Intent(INTENT_ACTION.REFRESH_TABLE);
		sendLocalBroadcast(intent);
	}

	private void broadcastNewSavedOrder(int orderId) {
		// The order id travels in the ORDER_ID extra.
		Intent intent = new Intent(INTENT_ACTION.NEW_SAVED_ORDER);
		intent.putExtra(INTENT_EXTRA.ORDER_ID, orderId);
		sendLocalBroadcast(intent);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void onRequestSaveOrder(@NonNull PingAddr address) {
		Log.d(TAG, "onRequestSaveOrder : " + address);

		String jsonEntity;
		try {
			// Serialising the payload and parsing it back turns whatever object the request
			// carries into a ModelOrderV2.
			jsonEntity = new Gson().toJson(address.getData());
		} catch (Exception e) {
			e.printStackTrace();
			address.setData(false);
			address.setSuccessful(false);
			address.setError("Gagal menyimpan pesanan, " + e.getMessage());
			saveResponseSaveOrder(address);
			return;
		}

		if (jsonEntity == null) {
			address.setData(false);
			address.setSuccessful(false);
			address.setError("Gagal menyimpan pesanan");
			saveResponseSaveOrder(address);
			return;
		}

		ModelOrderV2 orderModifier = null;
		try {
			orderModifier = new Gson().fromJson(jsonEntity, ModelOrderV2.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			address.setData(false);
			address.setSuccessful(false);
			address.setError("Gagal menyimpan pesanan, " + e.getMessage());
			saveResponseSaveOrder(address);
			return;
		}

		if (orderModifier == null) {
			address.setData(false);
			address.setSuccessful(false);
			address.setError("Gagal menyimpan pesanan");
			saveResponseSaveOrder(address);
			return;
		}

		ControllerTableV2 controllerTable = new ControllerTableV2(this);
		ModelTableV2 tableObj = controllerTable.getTableByTableNumber(orderModifier.getTable_number());

		int currentTableNumber = getCurrentTableNumber();
		// Rejects the order when it targets the table that is open on this device. If the current
		// table number is 7, a client order for table 7 gets the table-filled error.
		if (currentTableNumber == orderModifier.getTable_number()) {
			address.setData(false);
			address.setSuccessful(false);
			address.setError(getString(R.string.info_table_filled));
			saveResponseSaveOrder(address);
			return;
		}

		DaoOrderV2 daoOrder = new DaoOrderV2(this);
		// A second request with the same network key returns here without a reply, so saving the
		// same order twice does not create a duplicate.
		ModelOrderV2 modelOrderV2 = daoOrder.getOrderByServerNetworkOrderKey(orderModifier.getNetworkOrderKey());
		if (modelOrderV2 != null) {
			// order with this network key is already saved
			return;
		}

		// The returned map carries the new orderId and tableName, which decide success below.
		HashMap<String, Object> objectHashMap = daoOrder.saveOrderFromWaiter(this, orderModifier);

		int orderId = 0;
		String tableName = "";
		try {
			if (objectHashMap.get("orderId") instanceof Number) {
				// The cast unboxes the value as an Integer. A Number of any other type throws
				// ClassCastException, which the catch logs, and orderId stays 0.
				orderId = (int) objectHashMap.get("orderId");
			}
			if (objectHashMap.get("tableName") instanceof String) {
				tableName = (String) objectHashMap.get("tableName");
			}
		} catch (Exception e) {
			Log.e(TAG, "failed to save order from client : " + address, e);
		}

		// Success needs both a positive order id and a non-empty table name. Otherwise the failure
		// reply is written.
		if (orderId > 0 && !TextUtils.isEmpty(tableName)) {

			String notificationText = getString(R.string.notification_order_waiter) + " " + tableObj.getName();


			// The notification is shown only while the app is in the background. Using orderId as
			// the request code gives each order its own PendingIntent.
			if (QuarerioApplication.getInstance().isAppInBackground) {
				Intent intent = new Intent(SocketServerService.this, NewOrderListActivityV2.class);
				// Devices with the tablet resource flag open the tablet order list, and all others
				// open the phone version.
				PendingIntent pendingIntent = PendingIntent.getActivity(SocketServerService.this, orderId,
						getResources().getBoolean(R.bool.is_tablet) ? new Intent(SocketServerService.this,
								NewOrderListActivityTabletV2.class) : intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				Notification notification = NotificationUtils.createNotificationHighPriority(getApplicationContext(),
						"ORDERS", "Order",
						null, notificationText, false, pendingIntent);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				NotificationUtils.showNotification(getApplicationContext(), "Order", orderId, notification);
			}

			// The local broadcast carries the id from the incoming order, while the notification
			// and the print job use the id returned by the save.
			broadcastNewSavedOrder(orderModifier.getId());
			responseRetrieveTable();
			// A kitchen print job is queued before the reply is written.
			doPrint(orderId, tableName, JobPrint.PRINT_TYPE.KITCHEN);

			address.setSuccessful(true);
			address.setData(true);
			saveResponseSaveOrder(address);
			// The table refresh goes out to clients only after the success reply is saved.
			blastRefreshTableToClient();
		} else {
			address.setData(false);
			address.setSuccessful(false);
			address.setError("Gagal menyimpan pesanan");
			saveResponseSaveOrder(address);
		}
	}

	/**
	 * Unlike onRequestSaveOrder, this path has no open-table check and no kitchen print. It writes
	 * a successful UPDATE_ORDER_RESPONSE only when a positive orderId came back.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void onRequestUpdateOrder(@NonNull PingAddr address) {
		Log.d(TAG, "onRequestSaveOrder : " + address);

		String jsonEntity;
		try {
			jsonEntity = new Gson().toJson(address.getData());
		} catch (Exception e) {
			e.printStackTrace();
			address.setSuccessful(false);
			address.setData(false);
			address.setError("Gagal menyimpan pesanan, " + e.getMessage());
			saveResponseUpdateOrder(address);
			return;
		}

		if (jsonEntity == null) {
			address.setSuccessful(false);
			address.setData(false);
			address.setError("Gagal menyimpan pesanan");
			saveResponseUpdateOrder(address);
			return;
		}

		ModelOrderV2 orderModifier = null;
		try {
			orderModifier = new Gson().fromJson(jsonEntity, ModelOrderV2.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			address.setSuccessful(false);
			address.setData(false);
			address.setError("Gagal menyimpan pesanan, " + e.getMessage());
			saveResponseUpdateOrder(address);
			return;
		}

		if (orderModifier == null) {
			address.setSuccessful(false);
			address.setData(false);
			address.setError("Gagal menyimpan pesanan");
			saveResponseUpdateOrder(address);
			return;
		}

		ControllerTableV2 controllerTable = new ControllerTableV2(this);
		ModelTableV2 tableObj = controllerTable.getTableByTableNumber(orderModifier.getTable_number());

		DaoOrderV2 daoOrder = new DaoOrderV2(this);
		ModelOrderV2 modelOrderV2 = daoOrder.getOrderByServerNetworkOrderKey(orderModifier.getNetworkOrderKey());
		// The same duplicate guard as in onRequestSaveOrder. Since saveOrderFromWaiter is used
		// here as well, an order already known by its network key gets no reply.
		if (modelOrderV2 != null) {
			// order with this network key is already saved
			return;
		}

		HashMap<String, Object> objectHashMap = daoOrder.saveOrderFromWaiter(this, orderModifier);

		int orderId = 0;
		String tableName = "";
		try {
			if (objectHashMap.get("orderId") instanceof Number) {
				orderId = (int) objectHashMap.get("orderId");
			}
			if (objectHashMap.get("tableName") instanceof String) {
				tableName = (String) objectHashMap.get("tableName");
			}
		} catch (Exception e) {
			Log.e(TAG, "failed to save order from client : " + address, e);
		}

		// Only the order id decides success here, and tableName is not checked.
		if (orderId <= 0) {
			address.setSuccessful(false);
			address.setData(false);
			address.setError("Gagal menyimpan pesanan");
			saveResponseUpdateOrder(address);
			return;
		}

		// The notification text uses the name of the table looked up before the save.
		String notificationText = getString(R.string.notification_order_waiter) + " " + tableObj.getName();


		if (QuarerioApplication.getInstance().isAppInBackground) {
			Intent intent = new Intent(SocketServerService.this, NewOrderListActivityV2.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(SocketServerService.this, orderId,
					getResources().getBoolean(R.bool.is_tablet) ? new Intent(SocketServerService.this,
							NewOrderListActivityTabletV2.class) : intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			Notification notification = NotificationUtils.createNotificationHighPriority(getApplicationContext(),
					"ORDERS", "Order",
					null, notificationText, false, pendingIntent);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			NotificationUtils.showNotification(getApplicationContext(), "Order", orderId, notification);
		}

		// The same local broadcast and table response as in onRequestSaveOrder. No client table
		// blast is sent on this path.
		broadcastNewSavedOrder(orderModifier.getId());
		responseRetrieveTable();

		address.setSuccessful(true);
		address.setData(true);
		saveResponseUpdateOrder(address);

	}

	/**
	 * Reads a DataMoveTable from the payload, refuses moves that involve a table open on this
	 * device, moves the table, and replies. Every outcome writes a MOVE_TABLE_RESPONSE.
	 */
	private void onRequestMoveTable(@NonNull PingAddr address) {
		Log.d(TAG, "onRequestMoveTable : " + address);
		String jsonEntity = new Gson().toJson(address.getData());
		if (jsonEntity == null) {
			address.setData(false);
			address.setSuccessful(false);
			address.setError("Tidak bisa memindahkan pesanan");
			saveResponseMoveTable(address);
			return;
		}

		DataMoveTable dataMoveTable = new Gson().fromJson(jsonEntity, DataMoveTable.class);
		if (dataMoveTable == null) {
			address.setData(false);
			address.setSuccessful(false);
			address.setError("Tidak bisa memindahkan pesanan");
			saveResponseMoveTable(address);
			return;
		}
		DaoOrderV2 daoOrder = new DaoOrderV2(this);
		// The pending order is looked up by the current table id before the checks, and only
		// changed if the move is allowed.
		ModelOrderV2 modelOrder = daoOrder.getOrderByTableIdAndPending(dataMoveTable.getCurrentTableId());

		int currentTableNumber = getCurrentTableNumber();

		// Refuses when the source table is the one open now or the one held in
		// ControllerTableV2.currentTableNumberTemp.
		if (currentTableNumber == dataMoveTable.getCurrentTableId() || ControllerTableV2.currentTableNumberTemp == dataMoveTable.getCurrentTableId()) {
			address.setData(false);
			address.setSuccessful(false);
			address.setError(getString(R.string.info_table_cannot_move));
			saveResponseMoveTable(address);
			return;
		}

		// Moves the pending order's table number to the new table. When no pending order is found,
		// only the table itself is moved.
		if (modelOrder != null) {
			modelOrder.setTable_number(dataMoveTable.getNewTableId());
			daoOrder.updateOrder(modelOrder);
		}

		ControllerTableV2 controllerTableV2 = new ControllerTableV2(this);
		controllerTableV2.moveTable(dataMoveTable.getCurrentTableId(), dataMoveTable.getNewTableId());

		address.setSuccessful(true);
		address.setData(true);
		saveResponseMoveTable(address);
		// The local TABLES_RESPONSE and the client blast both go out after the success reply.
		responseRetrieveTable();
		blastRefreshTableToClient();
	}

	private void onRequestRetrieveOrder(@NonNull PingAddr address) {
		Log.d(TAG, "onRequestRetrieveOrder : " + address);

		DaoOrderV2 daoOrder = new DaoOrderV2(this);

		// The data was set from an int, so it is boxed as an Integer and unboxes directly.
		int orderId = (int) address.getData();
		ModelOrderV2 modelOrder = daoOrder.getOrderById(orderId);

		if (modelOrder == null) {
			address.setData(null);
			address.setSuccessful(false);
			address.setError("Pesanan tidak di temukan");
			saveResponseRetrieveOrder(address);
			return;
		}

		ControllerItemV2 controllerItem = new ControllerItemV2(this);
		// Items are loaded by order id, then each item gets its modifiers, so the reply holds the
		// full order tree.
		modelOrder.setItems(controllerItem.getItemsByOrderId(modelOrder.getId()));

		if (modelOrder.getItems() != null) {
			ControllerModifierV2 controllerModifier = new ControllerModifierV2(this);
			for (ModelItemV2 modelItem : modelOrder.getItems()) {
				modelItem.setModifiers(controllerModifier.getModifiersByItemId(modelItem.getId()));
			}
		}

		address.setSuccessful(true);
		// On success the data becomes the order serialised to a JSON string, not the order object.
		address.setData(new Gson().toJson(modelOrder));
		saveResponseRetrieveOrder(address);
	}

	private void onRequestPrintBill(@NonNull PingAddr address) {
		Log.d(TAG, "onRequestPrintBill : " + address);

		int orderId = (int) address.getData();
		DaoOrderV2 daoOrder = new DaoOrderV2(this);
		ModelOrderV2 modelOrder = daoOrder.getOrderById(orderId);
		// A missing order is only logged. Print bill writes no reply document on any path.
		if (modelOrder == null) {
			Log.e(TAG, "onRequestPrintBill order not found : " + orderId);
			return;
		}

		ControllerTableV2 controllerTable = new ControllerTableV2(this);
		ModelTableV2 tableObj = controllerTable.getTableByTableNumber(modelOrder.getTable_number());

		// The bill print job is labelled with the table's name, looked up by the order's table
		// number.
		doPrint(orderId, tableObj.getName(), JobPrint.PRINT_TYPE.BILL);
	}


	/**
	 * Queues the print in the application's job manager and returns at once. The print itself runs
	 * later in the background.
	 */
	public void doPrint(int orderId, @Nullable String tableNumber, @NonNull JobPrint.PRINT_TYPE printType) {
		Log.d(TAG, "doPrint orderId:" + orderId + ", table:" + tableNumber + ", type:" + printType);
		QuarerioApplication.getInstance().getJobManager().addJobInBackground(
				new JobPrint(printType, orderId, tableNumber, false)
		);
	}

	private void responseRetrieveTable() {
		ControllerTableV2 controllerTableV2 = new ControllerTableV2(SocketServerService.this);
		ArrayList<ModelTableV2> tables = controllerTableV2.getAllTables();
		ModelTableV2Doc docMT = new ModelTableV2Doc();
		docMT.setList(tables);
		// Replace-all tells clients to swap their whole table list for this one.
		docMT.setReplaceAll(true);

		String json = new Gson().toJson(docMT);
		MutableDocument doc = new MutableDocument("TABLES_RESPONSE", json);
		SyncManager2.INSTANCE.saveDocument(doc);
	}

	private void saveResponseMoveTable(PingAddr pingAddr) {
		// Each reply serialises the whole PingAddr, including data, success flag and error text.
		String json = new Gson().toJson(pingAddr);
		MutableDocument doc = new MutableDocument("MOVE_TABLE_RESPONSE", json);
		SyncManager2.INSTANCE.saveDocument(doc);
	}

	private void saveResponseSaveOrder(PingAddr pingAddr) {
		String json = new Gson().toJson(pingAddr);
		MutableDocument doc = new MutableDocument("SAVE_ORDER_RESPONSE", json);
		// Only the save-order reply adds DEVICE_ID, taken from the request, so a client can pick
		// out its own reply.
		doc.setString("DEVICE_ID", pingAddr.getDeviceId());
		SyncManager2.INSTANCE.saveDocument(doc);
	}

	private void saveResponseUpdateOrder(PingAddr pingAddr) {
		String json = new Gson().toJson(pingAddr);
		MutableDocument doc = new MutableDocument("UPDATE_ORDER_RESPONSE", json);
		SyncManager2.INSTANCE.saveDocument(doc);
	}

	private void saveResponseRetrieveOrder(PingAddr pingAddr) {
		String json = new Gson().toJson(pingAddr);
		MutableDocument doc = new MutableDocument("RETRIEVE_ORDER_RESPONSE", json);
		SyncManager2.INSTANCE.saveDocument(doc);
	}

	@Nullable
	public File getProductDB() {
		// getDatabasePath returns the path whether or not the file exists.
		return this.getDatabasePath("dbProducts.db");
	}


	/**
	 * Sizes the buffer from file.length() cast to int and fills it with one read call. I/O errors
	 * are logged and the buffer is still returned.
	 */
	public static byte[] fileToByte(File file) {
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		byte[] b = new byte[(int) file.length()];
		try {
			fileInputStream.read(b);
			fileInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	private void sendLocalBroadcast(@NonNull Intent intent) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Action names shared with other components. This service sends REFRESH_TABLE and
	 * NEW_SAVED_ORDER itself.
	 */
	public interface INTENT_ACTION {
		String CLIENT_REQUEST_TO_CONNECT = "CLIENT_REQUEST_TO_CONNECT";

		String RESPONSE_CLIENT_REQUEST_TO_CONNECT = "RESPONSE_CLIENT_REQUEST_TO_CONNECT";

		String COUCHBASE_TO_START = "COUCHBASE_TO_START";
		String COUCHBASE_TO_CLOSE = "COUCHBASE_TO_CLOSE";

		String BLAST_REFRESH_TABLE_TO_CLIENT = "BLAST_REFRESH_TABLE_TO_CLIENT";
		String BLAST_LOGOUT_TO_CLIENT = "BLAST_LOGOUT_TO_CLIENT";

		String REFRESH_TABLE = "REFRESH_TABLE";
		String NEW_SAVED_ORDER = "NEW_SAVED_ORDER";
	}

	public interface INTENT_EXTRA {
		String ACCEPTED = "ACCEPTED";
		String PING_ADDRESS = "PING_ADDRESS";
		String ORDER_ID = "ORDER_ID";
	}

	// ECR
	private EcrBriLib briEcrLib;

	private void initLib() {
		// permitAll lifts the StrictMode checks on the calling thread. That thread is the main
		// thread, where sendRequestToECRBRI later calls sendBytes.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		briEcrLib = new EcrBriLib(new Activity());
	}

	/**
	 * Returns at once on a null or empty address. Otherwise it connects on a new thread and then
	 * broadcasts the library's status and message under an action chosen by type.
	 */
	private void openSocketECRBRI(EcrBriLib ecrBriLib, String ipAddress, int port, String type) {
		if (ipAddress == null || TextUtils.isEmpty(ipAddress)) {
			return;
		}

		Log.d("ECRLog", "startConnectECRBRI");
		Thread mService = new Thread() {
			@Override
			public void run() {
				Log.d("ECRLog", "ECR ipAddress: " + ipAddress);
				ecrBriLib.connect(ipAddress, port, true);
				Log.d("ECRLog", "ECR status: " + ecrBriLib.getStatus());
				Log.d("ECRLog", "ECR get message: " + ecrBriLib.getMessage());
				Intent i = new Intent();
				// A null type gives ECR_BRI_CONNECTED_RESPONSE. Types "01", "12", "14" and "03"
				// get their own actions, so "12" gives
				// ECR_BRI_CONNECTED_BEFORE_SETTLEMENT_RESPONSE. Any other type keeps an intent
				// with no action.
				if (type == null)
					i = new Intent("ECR_BRI_CONNECTED_RESPONSE");
				else {
					switch (type) {
						case "01":
							i = new Intent("ECR_BRI_CONNECTED_TRANSACTION_RESPONSE");
							break;
						case "12":
							i = new Intent("ECR_BRI_CONNECTED_BEFORE_SETTLEMENT_RESPONSE");
							break;
						case "14":
							i = new Intent("ECR_BRI_CONNECTED_BEFORE_REPRINT_RESPONSE");
							break;
						case "03":
							i = new Intent("ECR_BRI_CONNECTED_BEFORE_VOID_RESPONSE");
							break;
					}
				}
				i.putExtra("DATA", ecrBriLib.getMessage());
				i.putExtra("STATUS", ecrBriLib.getStatus());
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
			}
		};
		mService.start();
	}

	/**
	 * Calls disconnect in the try and again in the finally, so it runs twice when the first call
	 * succeeds. A StringIndexOutOfBoundsException from the first call is only logged.
	 */
	private void closeSocketECRBRI(String type) {
		try {
			briEcrLib.disconnect();

		} catch (StringIndexOutOfBoundsException it) {
			Log.d("ECR", "Parsed response message: " + it.getMessage());
		} finally {
			briEcrLib.disconnect();
		}
		// The stored connection status is set to false before any broadcast, even on the "01"
		// path, which returns without one.
		HelperSetting.setECRBRIConnectionStatus(getApplicationContext(), false);
		Intent i = new Intent();
		// A null type gives ECR_BRI_DISCONNECTED_RESPONSE. "12" and "14" have their own actions,
		// and any other type except "01" sends an intent with no action.
		if (type == null)
			i = new Intent("ECR_BRI_DISCONNECTED_RESPONSE");
		else {
			switch (type) {
				case "01":
					return;
				case "12":
					i = new Intent("ECR_BRI_DISCONNECT_AFTER_SETTLEMENT_RESPONSE");
					break;
				case "14":
					i = new Intent("ECR_BRI_DISCONNECT_AFTER_REPRINT_RESPONSE");
					break;
				default:
					break;
			}
		}
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
	}

	private void sendRequestToECRBRI(String requestStr) {
		Log.d("ECR", "Sending Request");
		// Two reads are queued before the request is sent, and a third only if sendBytes reports
		// success. AsyncTask.execute runs them one by one on its serial executor, in the order
		// they were queued.
		receiveResponse();
		receiveResponse();
		HelperLog.d("[SocketServerService][sendPaymentRequestECRBRI] requestStr : " + requestStr);
		byte[] sendByte = briEcrLib.encodeRequest(requestStr);
		if (briEcrLib.sendBytes(sendByte)) {
			receiveResponse();
		}
	}

	/**
	 * Each call queues one blocking read, parses it, and broadcasts it. A
	 * StringIndexOutOfBoundsException while parsing is logged, and nothing is broadcast for that
	 * read.
	 */
	private void receiveResponse() {
		Log.d("ECR", "Receiving Response");
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				String parsedResponse = "";
				byte[] bytes = briEcrLib.readResponseBytes();
				try {
					parsedResponse = briEcrLib.parseResponse(bytes);
					sendResponseMessage(parsedResponse);
					Log.d("ECR", "Response Received " + parsedResponse);
				} catch (StringIndexOutOfBoundsException it) {
					Log.d("ECR", "Parsed response message: " + it.getMessage());
				} finally {
					Log.d("ECR", "final Response Received " + parsedResponse);
				}
			}
		});
	}

	/**
	 * A non-null amount takes precedence, and the invoice is added only when there is no amount
	 * and it is not empty. ("01", 15000, "") gives {"TransType":"01","TransAmount":"15000"}, and
	 * ("03", null, "123") gives {"TransType":"03","InvoiceNo":"123"}.
	 */
	private String buildRequestECRBRI(String method, Long amount, String invoiceNumber) {
		JSONObject request = new JSONObject();
		try {
			request.put("TransType", method);
			if (amount != null)
				request.put("TransAmount", amount.toString());
			else if (!TextUtils.isEmpty(invoiceNumber))
				request.put("InvoiceNo", invoiceNumber);


		} catch (JSONException e) {
			Log.d("ECR", "Exception: " + e.getMessage());
		}
		return request.toString();
	}

	/**
	 * Parses the terminal's JSON reply and re-broadcasts the raw text as DATA under an action
	 * picked by its TransType. This runs on the AsyncTask thread that read the reply.
	 */
	private void sendResponseMessage(String message) {

		SocketMessageECRBRI socketMessageECR = new Gson().fromJson(message, SocketMessageECRBRI.class);

		Intent i = new Intent();
		// "01" and "04" share ECR_BRI_TRANSACTION_RESPONSE. Any TransType not listed here leaves
		// an intent with no action.
		if (socketMessageECR.getTransType().equals("01") || socketMessageECR.getTransType().equals("04"))
			i = new Intent("ECR_BRI_TRANSACTION_RESPONSE");
		else if (socketMessageECR.getTransType().equals("12"))
			i = new Intent("ECR_BRI_SETTLEMENT_RESPONSE");
		else if (socketMessageECR.getTransType().equals("14"))
			i = new Intent("ECR_BRI_REPRINT_LAST_TRANSACTION_RESPONSE");
		else if (socketMessageECR.getTransType().equals("03"))
			i = new Intent("ECR_BRI_VOID_RESPONSE");
		else if (socketMessageECR.getTransType().equals("06"))
			i = new Intent("ECR_BRI_QRIS_REFUND_RESPONSE");
		else if (socketMessageECR.getTransType().equals("05"))
			i = new Intent("ECR_BRI_QRIS_STATUS_RESPONSE");

		i.putExtra("DATA", message);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
	}

}
