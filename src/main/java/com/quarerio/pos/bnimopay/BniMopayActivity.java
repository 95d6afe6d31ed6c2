/*
 * Runs a QR-code payment for one order and hands the result on to the finish screen. onCreate
 * derives a receipt code from the owner id, the device id and the current time. LoadData then
 * stores a local payment record and requests a QR code, using that receipt code as bill_id. When
 * the QR request reports status 200, the code is shown (and also sent through SunmiSenderAgent on
 * supported devices), and doBniMopayInquiry starts polling the transaction status under the same
 * bill_id. The first non-null status result opens FinishOrderActivity; the back key, a poll
 * timeout or the connection dialog's negative button close the screen instead, and each of these
 * cancels the shared handler/runnable poll.
 */
package com.quarerio.pos.bnimopay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.FinishOrderActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.callback.CallbackBniMopay;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentBniMopay;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelBniMopayTransaction;
import com.quarerio.pos.newpos.model.ModelFinishTransaction;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.bni.ModelPaymentBniMopay;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.quarerio.pos.newpos.view.BniMopayView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class BniMopayActivity extends BaseActivity implements CallbackBniMopay {

	/**
	 * Passed to setResult when the screen closes through the back confirmation or the poll
	 * timeout; the connection dialog's negative button finishes without it.
	 */
	public static final int REQUEST_PAYMENT_BNI_MOPAY = 872;
	private BniMopayView bniMopayView;
	private Intent intent;
	private Bundle bundle;
	private Context mContext;
	private ModelPaymentBniMopay paymentBniMopay;

	/**
	 * Order total from the incoming transaction; it is shown formatted, sent as trx_amount and
	 * reported as both the paid and billed amount on success.
	 */
	private long totalAmount;
	private long orderTimestamp = 0;
	/**
	 * Built once in onCreate and reused as bill_id for every QR request and every status inquiry,
	 * so a reloaded QR code is still polled under the same bill.
	 */
	private String orderReceiptCode;
	public int orderId;
	/**
	 * Shown by LoadData.onPreExecute and dismissed only when the QR callback runs, whether it
	 * succeeded or failed.
	 */
	private ProgressDialog loadingDialog;
	/**
	 * handler and runnable hold the current poll loop; each doBniMopayInquiry call replaces them,
	 * and success, back, onDestroy and the connection dialog cancel them.
	 */
	private Handler handler;
	private Runnable runnable;
	public AlertDialog alert;
	private AlertDialog.Builder dialogBuilder;
	/**
	 * QR image saved for the second screen; only sendQrCodeToViceScreen assigns it, and it is
	 * deleted once payment succeeds.
	 */
	private File file;
	private ArrayList<ModelInstallments> modelInstallments;
	private boolean isPayInstallmentIntegration;
	private BeanOrder.PaymentMethod paymentMethod;
	private PaymentCustomOrder paymentCustomOrder;
	private ModelBniMopayTransaction modelBniMopayTransaction;
	private ModelOrderV2 modelOrderV2;
	/**
	 * Set by the first successful status result, so responses from overlapping inquiries cannot
	 * open the finish screen twice.
	 */
	private boolean isFinishScreenStarted;

	/**
	 * Shows the prebuilt connection dialog; any exception from show() is printed and swallowed, so
	 * a poll tick or lifecycle call carries on.
	 */
	private void DialogInternetConnection() {

		try {

			alert.show();

		} catch(Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Highlights the reload button for 300 ms as press feedback.
	 */
	private void changeButtonColor() {

		bniMopayView.changeReloadQrCodeButtonColor(true);

		new Handler().postDelayed(() -> bniMopayView.changeReloadQrCodeButtonColor(false), 300);
	}

	/**
	 * Persists the payment record through ControllerPaymentBniMopay and returns the object it
	 * gives back, whose values LoadData then sends.
	 */
	private ModelPaymentBniMopay createPaymentBniMopayTransaction(ModelPaymentBniMopay paymentBniMopay) {

		ControllerPaymentBniMopay controller = new ControllerPaymentBniMopay(mContext);
		return controller.createPaymentBniMopay(paymentBniMopay);
	}

	// Polls the payment status every 5 seconds, giving up after 240 attempts
	private void doBniMopayInquiry() {

		// 240 ticks × 5000 ms is about 20 minutes of polling, counted from the first tick 1000 ms
		// after start.
		final int DELAY_INQUIRY  = 5000;
		// A one-element array lets the anonymous Runnable keep its count across runs.
		final int countLoop[] = {0};

		// Cancels any earlier loop, so reloading the QR code does not leave two polls running.
		if(handler != null) {
			handler.removeCallbacks(runnable);
		}

		handler = new Handler();
		runnable = new Runnable() {

			@Override
			public void run() {

				if(countLoop[0] != 240) {
					// The next tick is queued before the request goes out, which keeps a steady 5
					// s pace; with a 5 s timeout and one retry, an inquiry can take about 10 s, so
					// responses may overlap.
					handler.postDelayed(this, DELAY_INQUIRY);

					countLoop[0] +=1;

					Map<String, String> params = new HashMap<>();
					params.put("mid", paymentBniMopay.getMid());
					params.put("tid", paymentBniMopay.getTid());
					params.put("bill_id", orderReceiptCode);

					BniMopayApi.checkTransactionStatus(params, new CallbackBniMopay() {

						@Override
						public void checkTransactionStatus(Map result) {

							// A null result covers not yet paid, a non-200 status and any request
							// or parse failure; in all of these the loop just continues.
							if(result != null && !isFinishScreenStarted) {

								isFinishScreenStarted = true;

								try {

									// Deletes the saved QR image; the catch also covers devices
									// where no image was saved and file is still null.
									if(file.exists()) {
										file.delete();
									}

								} catch(Exception e) {
									e.printStackTrace();
								}

								// Removes the queued tick, so no further inquiries are sent.
								handler.removeCallbacks(runnable);

								Intent intent = new Intent(mContext, FinishOrderActivity.class);
								Bundle bundle = new Bundle();

								ModelFinishTransaction modelFinishTransaction = new ModelFinishTransaction();
								modelFinishTransaction.setPaidAmount(totalAmount);
								modelFinishTransaction.setPaymentMethod(getString(R.string.bni_mopay));

								// Only V2 users get the payment entry, receipt code, order id and
								// optional Ponta and point data copied in; other users pass just
								// the amount and method, plus installments and order.
								if(HelperSetting.isV2User(mContext)) {

									paymentCustomOrder.setOrderID(HelperSetting.currentOrderId);
									paymentCustomOrder.setMethod(getString(R.string.bni_mopay));
									paymentCustomOrder.setType("integration");
									paymentCustomOrder.setMAmount(totalAmount);
									paymentCustomOrder.setChange(0L);
									paymentCustomOrder.setOrderID(HelperSetting.currentOrderId);

									modelFinishTransaction.setBilledAmount(totalAmount);
									modelFinishTransaction.setReceiptCode(modelBniMopayTransaction.getReceiptCode());
									modelFinishTransaction.setOrderId(HelperSetting.currentOrderId);
									modelFinishTransaction.setPaymentCustomOrder(paymentCustomOrder);
									if(modelBniMopayTransaction.getModelTransactionPonta() != null) {
										modelFinishTransaction.setModelTransactionPonta(modelBniMopayTransaction.getModelTransactionPonta());
									}
									if(modelBniMopayTransaction.getModelPoint() != null) {
										modelFinishTransaction.setModelPoint(modelBniMopayTransaction.getModelPoint());
									}
								}

								modelFinishTransaction.setInstallments(modelInstallments);
								modelFinishTransaction.setModelOrderV2(modelOrderV2);

								// These are the same keys that onCreate reads, but "data" now
								// holds a ModelFinishTransaction rather than the incoming
								// ModelBniMopayTransaction.
								bundle.putSerializable("data", modelFinishTransaction);
								bundle.putSerializable("data_order", modelOrderV2);
								bundle.putSerializable("data_installment", modelInstallments);
								bundle.putBoolean("pay_installment_integration", isPayInstallmentIntegration);

								intent.putExtras(bundle);
								startActivity(intent);
							}
						}

						@Override
						public void checkMidValidation(Boolean result) {

						}

						@Override
						public void getBniMopayQrCode(Map result) {

						}

						@Override
						public void getMID(String result) {

						}

						@Override
						public void onPostExecute(Object result) {

						}

						@Override
						public void onReloadQrCode(View view) {

						}
					});

				} else {

					// On the 241st tick the loop stops; the timeout dialog's only button returns
					// REQUEST_PAYMENT_BNI_MOPAY and closes the screen.
					handler.removeCallbacks(this);
					new android.app.AlertDialog.Builder(mContext)
							.setTitle(R.string.title_error_timeout_bnimopay)
							.setMessage(R.string.error_timeout_bnimopay)
							.setPositiveButton(android.R.string.ok, (dialog, which) -> {
									dialog.dismiss();
									setResult(REQUEST_PAYMENT_BNI_MOPAY);
									finish();
							})
							.show();
				}

				// Runs on every tick, the timeout tick included, so the connection dialog can
				// reappear while polling.
				if(!HelperConnection.isInternetAvailable(BniMopayActivity.this)) {
					DialogInternetConnection();
				}
			}
		};

		handler.postDelayed(runnable, 1000);
	}

	/**
	 * Saves the displayed QR bitmap to a file and passes its path, the total label and the
	 * formatted amount to SunmiSenderAgent.
	 */
	private void sendQrCodeToViceScreen() {

		file = HelperUtils.saveImageBitmap(this, bniMopayView.getQrCodeBitmap());
		SunmiSenderAgent.sendQrCode(file.getPath(), getString(R.string.total), bniMopayView.getTotalAmountString());
	}

	/**
	 * Asks for confirmation; on OK the poll is cancelled before finish(), so no inquiry fires
	 * after the screen closes.
	 */
	@Override
	public void onBackPressed() {

		android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(mContext)
				.setTitle(R.string.bni_mopay)
				.setMessage(R.string.back_warning_message)
				.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					dialog.dismiss();

					if(handler != null) {
						handler.removeCallbacks(runnable);
					}

					setResult(REQUEST_PAYMENT_BNI_MOPAY);
					finish();
				});
		dialogBuilder.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		HelperLog.d("[BniMopayActivity] [onCreate]");
		super.onCreate(savedInstanceState);
		// The connection dialog cannot be cancelled; its positive button only closes it, while the
		// negative one stops polling and finishes without a result code.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setTitle("Pembayaran Gagal")
				.setMessage("Pastikan perangkat Anda terkoneksi dengan internet, atau silahkan coba kembali beberapa saat lagi")
				.setCancelable(false)
				.setPositiveButton("COBA LAGI", (dialogInterface, which) -> {

				}).setNegativeButton("GANTI METODE PEMBAYARAN", (dialogInterface, i) -> {
					if(handler != null) {
						handler.removeCallbacks(runnable);
					}
					finish();
				});
		alert = alertDialogBuilder.create();

		// Inflates into BaseActivity's mFrameLayout, so this layout sits inside the drawer shell.
		getLayoutInflater().inflate(R.layout.activity_bni_mopay, mFrameLayout);

		// Turns off PrintingStar's dialog and clears its finish listener while this screen is
		// active.
		PrintingStar.getInstance().setShowStarDialog(false);
		PrintingStar.getInstance().setFinishListener(null);

		if(getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(getString(R.string.bni_mopay));
		}

		// Must be set before setContentTablet and LoadData, which use mContext for formatting,
		// dialogs and settings.
		mContext = this;

		Tracker tracker = ((QuarerioApplication)getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName(getString(R.string.bni_mopay));
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		setDrawerIndicatorEnabled(false);

		// Anything that is not a phone is locked to landscape.
		if(!getResources().getBoolean(R.bool.is_phone)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		intent = getIntent();
		bundle = intent.getExtras();

		// Without extras or "data", totalAmount stays 0 and orderId and paymentCustomOrder stay
		// unset.
		if(bundle != null) {
			isPayInstallmentIntegration = bundle.getBoolean("pay_installment_integration");
			modelBniMopayTransaction = (ModelBniMopayTransaction) bundle.getSerializable("data");
			modelInstallments = (ArrayList<ModelInstallments>) bundle.getSerializable("data_installment");
			modelOrderV2 = (ModelOrderV2) bundle.getSerializable("data_order");
		}

		if(modelBniMopayTransaction != null) {

			totalAmount = modelBniMopayTransaction.getAmount();
			orderId = modelBniMopayTransaction.getOrderId();
			paymentCustomOrder = modelBniMopayTransaction.getPaymentCustomOrder();
		}

		// This timestamp, together with the owner and device ids, feeds the receipt code, so a
		// recreated activity gets a new code.
		orderTimestamp = System.currentTimeMillis();

		// V2 users encode the code through DaoOrderV2 with a ModelOrderV2, others through
		// ControllerOrder with a ModelOrder; only the resulting string is kept.
		if(HelperSetting.isV2User(getApplicationContext())) {

			DaoOrderV2 daoOrderV2 = new DaoOrderV2(this);
			ModelOrderV2 tempModelOrder = new ModelOrderV2();
			tempModelOrder.setUserId(HelperSetting.getOwnerId(this));
			tempModelOrder.setDeviceId((int) HelperSetting.getDevice(this));
			tempModelOrder.setTimestamp(orderTimestamp);

			orderReceiptCode = daoOrderV2.encodeReceiptCode(tempModelOrder);
			
		} else {

			ControllerOrder controllerOrder = new ControllerOrder(this);
			ModelOrder modelOrder = new ModelOrder();
			modelOrder.setUserId(HelperSetting.getOwnerId(this));
			modelOrder.setDeviceId((int) HelperSetting.getDevice(this));
			modelOrder.setTimestamp(orderTimestamp);

			orderReceiptCode = controllerOrder.encodeReceiptCode(modelOrder);
		}

		if(!HelperConnection.isInternetAvailable(this)) {
			DialogInternetConnection();
		}

		// Binds the view and starts the first QR request.
		setContentTablet();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		HelperLog.d("[BniMopayActivity] [onDestroy]");
		// Stops polling, so the runnable, which refers to this activity, sends no inquiries after
		// destruction.
		if(handler != null) {
			handler.removeCallbacks(runnable);
		}
		paymentBniMopay = null;
		alert.dismiss();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch(item.getItemId()) {

			// The action-bar up arrow goes through the same confirmation as the back key.
			case android.R.id.home:
				onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Called by BniMopayView's reload button; it creates a fresh payment record and QR code, and
	 * the new poll replaces the old one.
	 */
	@Override
	public void onReloadQrCode(View view) {

		changeButtonColor();

		LoadData asyncTask = new LoadData();
		asyncTask.execute();
	}

	@Override
	public void onResume() {

		super.onResume();
		// Resets the drawer selection to its first entry and titles the screen from it.
		BaseActivity.mDrawerSelectedPosition = 0;
		mDrawerList.setItemChecked(mDrawerSelectedPosition, true);

		if(!HelperConnection.isInternetAvailable(this)) {
			DialogInternetConnection();
		}

		setTitle(mDrawerListArray[BaseActivity.mDrawerSelectedPosition]);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports screen start and stop to Google Analytics.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	public void setContentTablet() {

		bniMopayView = findViewById(R.id.bniMopayView);
		// This listener is why the activity implements CallbackBniMopay; API results go to
		// anonymous callbacks instead, so the activity's other callback methods stay empty.
		bniMopayView.setListener(this);
		bniMopayView.setTotalAmount(HelperCurrency.format(mContext, totalAmount));

		LoadData asyncTask = new LoadData();
		asyncTask.execute();
	}

	@Override
	public void checkMidValidation(Boolean result) {

	}

	@Override
	public void checkTransactionStatus(Map result) {

	}

	@Override
	public void getBniMopayQrCode(Map result) {

	}

	@Override
	public void getMID(String result) {

	}

	@Override
	public void onPostExecute(Object result) {

	}

	/**
	 * Creates the payment record and issues the QR request; the answer arrives later through the
	 * callback, so doInBackground returns null without waiting for it.
	 */
	public class LoadData extends AsyncTask<String, Void, String> {

		private LoadData() {
		}

		@Override
		public void onPreExecute() {

			loadingDialog = new ProgressDialog(mContext);
			loadingDialog.setMessage(getResources().getString(R.string.loading_data));
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... voids) {

			Map<String, String> requestParam = new HashMap<>();
			paymentBniMopay = new ModelPaymentBniMopay();

			String midNumber;
			String terminalId;

			// V2 devices use the last 17 characters of the V2 device id as terminal id, which
			// requires that id to be at least 17 characters long; other devices use the numeric
			// device id.
			if(HelperSetting.isV2User(BniMopayActivity.this)) {
				terminalId = HelperSetting.getDeviceIdV2(getApplicationContext());
				terminalId = terminalId.substring(terminalId.length() - 17);
			} else {
				terminalId = String.valueOf(HelperSetting.getDevice(mContext));
			}

			midNumber = HelperSetting.getBniMopayMidNumber(mContext);

			paymentBniMopay.setAmount(totalAmount);
			paymentBniMopay.setMid(midNumber);
			paymentBniMopay.setTerminalId(terminalId);
			paymentBniMopay.setCreatedDate(System.currentTimeMillis());

			HelperLog.d("Device Id BNI: " + terminalId);
			HelperLog.d("Device Id Size yap: " + terminalId.length());

			// The saved record replaces the local one, so the request carries the values it holds.
			paymentBniMopay = createPaymentBniMopayTransaction(paymentBniMopay);

			requestParam.put("midNumber", paymentBniMopay.getMid());
			requestParam.put("deviceId", paymentBniMopay.getTerminalId());
			requestParam.put("bill_id", orderReceiptCode);
			requestParam.put("trx_amount", Long.toString(paymentBniMopay.getAmount()));

			HelperLog.d("Receipt Code Yap: " + orderReceiptCode);

			BniMopayApi.getBniMopayQrCode(requestParam, new CallbackBniMopay() {

				@Override
				public void getBniMopayQrCode(Map result) {

					// Dismissed before the result is checked, so the dialog also closes on
					// failure.
					loadingDialog.dismiss();

					if(result != null) {

						String qrCode = (String) result.get("qrCodeString");
						String status = (String) result.get("status");

						HelperLog.d("QR Code Yap: " + qrCode);

						// Status is compared with the string "200"; any other value, or a null
						// result, calls setQrCodeLayout(false), and no poll starts.
						if(status.equals(String.valueOf(200))) {

							bniMopayView.setQrcode(qrCode);
							bniMopayView.setQrCodeLayout(true);

							if(HelperSetting.isSunmiDevice()) {
								sendQrCodeToViceScreen();
							}

							// Polling starts only after a QR code is shown.
							doBniMopayInquiry();

						} else {

							bniMopayView.setQrCodeLayout(false);
						}

					} else {

						bniMopayView.setQrCodeLayout(false);
					}
				}

				@Override
				public void checkMidValidation(Boolean result) {

				}

				@Override
				public void onPostExecute(Object result) {

				}

				@Override
				public void onReloadQrCode(View view) {

				}

				@Override
				public void checkTransactionStatus(Map result) {

				}

				@Override
				public void getMID(String result) {

				}
			});

			return null;
		}
	}
}
