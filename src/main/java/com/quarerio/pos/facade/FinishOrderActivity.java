/*
 * Shows the payment-success screen after checkout and finishes the order. It reads payment data
 * from the launching intent, works out the payment method and change, and fills the finish view.
 * On Done it either returns to a split-payment screen, queues an order-save job, or sends
 * installment data to the server. An EventOrderSaved, received through EventBus or built directly
 * after an installment response, goes to onEventOrderSaved, which may upload the order and then
 * prints or leaves for the main screen. Printing runs as a background job while TaskPrinting polls
 * the shared isPrinting flag, and much order state lives in static fields of HelperSetting,
 * ControllerCartV2, ControllerTableV2 and Constant, which goToMainActivity and resetData clear for
 * the next order.
 */
package com.quarerio.pos.facade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.event.EventOrderSaved;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.facade.tablet.MainActivityTablet;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.job.JobSaveOrder;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.callback.CallBackTransaction;
import com.quarerio.pos.newpos.callback.CallbackFinishOrder;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.main.data.repository.CustomerTypeRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.job.JobSaveOrderV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelFinishTransaction;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelNewConfigUser;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.installments.ItemInstallmentResponse;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.RequestPayInstallment;
import com.quarerio.pos.newpos.model.installments.ResponsePayInstallment;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.response.ResponseTransaction;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.model.transactionV2.TransactionRequest;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.AsyncCalculateOrderUpload;
import com.quarerio.pos.newpos.utils.Constant;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsSalesType;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.utils.UtilsTransactionRequest;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.quarerio.pos.newpos.view.AddVoucherView;
import com.quarerio.pos.newpos.view.FinishOrderView;
import com.quarerio.pos.util.UtilsPaymentMethodOrder;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.birbit.android.jobqueue.JobManager;

import com.google.android.gms.analytics.HitBuilders;

import com.google.gson.Gson;

/**
 * Implements CallbackFinishOrder so the finish view's buttons and checkboxes call back here; the
 * same object is also passed as the connection listener to HttpConnectionManager, so server
 * replies arrive through onSuccessWithData and failures through onError.
 */
public class FinishOrderActivity extends BaseActivity implements CallbackFinishOrder {
	private boolean mIsEpsonPrinterUsed = false;

	private ProgressDialog mProgressDialog;
	/**
	 * Bundle extra "data". When present, onCreate takes the order id, amounts, payment record,
	 * receipt code, note and points from it before trying any other source.
	 */
	private ModelFinishTransaction modelFinishTransaction;
	private Bundle bundle;
	private Context mContext;
	/**
	 * Local order id. onCreate seeds it, then a positive modelOrderV2 id replaces it; a newly
	 * created split order and every EventOrderSaved replace it again.
	 */
	public int orderId;
	/**
	 * Amount tendered. With billedAmount it gives the change in checkPaymentMethod, and it is the
	 * amount written onto the payment record.
	 */
	private long paidAmount;
	/**
	 * A non-empty receipt code marks an order that already has one: onCreate hides the Up button,
	 * and onBackPressed does nothing.
	 */
	private String receiptCode;
	/**
	 * Zero means unset; getWholeInstallmentOrders stamps the current time on first use, and the
	 * value is copied into the save jobs.
	 */
	private long timestamp;
	private String customerEmail;
	private Transaction transaction;
	/**
	 * Shared between the UI thread and TaskPrinting's worker thread. It is set before a print job
	 * is queued, polled by the wait loop, and cleared in onEventPrintFinished once every printer
	 * is idle.
	 */
	private boolean isPrinting = false;
	/**
	 * Payment record for the order (name, method, type, method id, amount, change). Depending on
	 * the intent, it comes from modelFinishTransaction, the integration data, the intent parcel,
	 * Constant.paymentCustomOrder or modelOrderV2.
	 */
	private PaymentCustomOrder paymentCustomOrder;

	private boolean isCreate = true;
	private String customerPhone;

	/**
	 * Timestamp pattern with a numeric zone offset; handed to UtilsTransactionRequest when
	 * installment orders are turned into upload requests.
	 */
	public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

	private ModelPoint modelPoint;
	private boolean lastSplitPayment = false;
	private String tableName;
	/**
	 * The running print-wait task; onDestroy cancels it so the timeout dialog is not shown for a
	 * destroyed screen.
	 */
	private TaskPrinting taskPrinting;
	/**
	 * Present for split payments. Its method name, id and amount feed buildWholeOrderSplit and the
	 * split-payment text in setContentTablet.
	 */
	public ModelSplitPayment modelSplitPayment;
	private double splitPaymentBalance = 0.0;
	/**
	 * Starts true and is cleared only by payTransactionInstallment. While false, finishOrder
	 * queues printing and then leaves for the main screen straight away, whatever the print
	 * setting says.
	 */
	private boolean isPrintFromInstallment = true;
	private ModelTransactionPonta ponta;
	private boolean isLastSplitBill = true;
	private boolean isSplitBill = false;
	private SalesType salesType;
	/**
	 * Fills modelOrder from the current cart for a split payment and returns it. The payment
	 * record gets this step's method and amount, while the order is marked status 'p' with payment
	 * type "multi". Amounts, taxes, discounts, customer, table, sales type, promos and a fresh
	 * item list come from the static cart state. The caller either creates the order or updates it
	 * and appends the payment.
	 */
	private ModelOrderV2 buildWholeOrderSplit(ModelOrderV2 modelOrder){
		// With integration data the payment amount is the split amount truncated to a whole
		// number, so 25000.9 becomes 25000; otherwise it is the tendered paidAmount.
		if(modelTransactioIntegrationsPayment!=null){

			paymentCustomOrder = new PaymentCustomOrder("", modelSplitPayment.getPaymentMethodName(), (long) modelSplitPayment.getAmount(), null);
		}else {
		 paymentCustomOrder = new PaymentCustomOrder("", modelSplitPayment.getPaymentMethodName(), paidAmount, null);}
		long splitChange;
		// Integration payments carry no change. Cash-style split steps give paidAmount -
		// billedAmount, for example 50000 - 42000 = 8000.
		if(modelTransactioIntegrationsPayment!=null ){
			splitChange = 0L;
		}else {
			splitChange = paidAmount - billedAmount;}
		paymentCustomOrder.setChange(splitChange);
		paymentCustomOrder.setMethod(modelSplitPayment.getPaymentMethod());
		// The type is "integrations" only when the record holds data JSON and the split method
		// equals one specific BeanOrder.PaymentMethod constant; every other split step is stored
		// as "custom".
		if (paymentCustomOrder.getDataJson() != null && modelSplitPayment.getPaymentMethod().equalsIgnoreCase(BeanOrder.PaymentMethod.GOPAY.name())) {
			paymentCustomOrder.setType("integrations");
		} else {
			paymentCustomOrder.setType("custom");
		}
		paymentCustomOrder.setMPaymentMethodId(modelSplitPayment.getPaymentMethodId());
		int cusId = MainActivity2.mCustomerChoosenId;

        // The amounts live on the attached payment record, so the order-level payment, cash and
        // card fields are zeroed for a multi-payment order.
        modelOrder.setPaymentCustomOrder(paymentCustomOrder);
		modelOrder.setUserId(HelperSetting.getOwnerId(this));
		modelOrder.setStatus('p');
		modelOrder.setPayment(0L);
		modelOrder.setPaymentType("multi");
		modelOrder.setCash(0L);
		modelOrder.setCard(0L);
		modelOrder.setUseServiceCharge(ControllerCartV2.useServiceCharge);
		// A discount in rupiah is rounded to a whole amount (2500.4 becomes 2500); a percentage
		// discount keeps its fraction.
		if(ControllerCartV2.getCartDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
			modelOrder.setCartDiscount(Math.round(ControllerCartV2.getCartDiscount()));
		} else {
			modelOrder.setCartDiscount(ControllerCartV2.getCartDiscount());
		}
		modelOrder.setCartDiscountUnit(ControllerCartV2.getCartDiscountUnitV2());
		Float taxPercentage = utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge);
		modelOrder.setLocationTaxRate(taxPercentage);
		modelOrder.setCardNumber("");
        setDataLatLng(modelOrder);
		ControllerCustomer customerController = new ControllerCustomer(this);
		// The current customer is looked up by the UUID held in HelperSetting; a null UUID, or one
		// that no customer matches, falls to the walk-in branch below.
		String currentCustId = HelperSetting.customerUUID ;
		ModelCustomer customer = null;
		if (currentCustId != null)
			customer = customerController.getCustomerByUUID(currentCustId);
		if (customer != null) {
			modelOrder.setCustomerId(customer.getId());
			modelOrder.setCustomerIdV2(customer.getUuid());
			modelOrder.setCustomerName(customer.getName());
			modelOrder.setCustomerPhone(customer.getPhone());
			modelOrder.setCustomerEmail(customer.getEmail());
			// set customer type
			String customerTypeId = customer.getCustomerTypeId();
			String customerTypeJson = null;
			// The customer's type is stored as JSON only when the customer has a type id and the
			// repository still knows that type; otherwise the JSON stays null.
			if (!TextUtils.isEmpty(customerTypeId)) {
				CustomerTypeRepository customerTypeRepository = CustomerTypeRepository.getInstance(mContext);
				CustomerType customerType = customerTypeRepository.get(customerTypeId);
				if (customerType != null) {
					customerTypeJson = new Gson().toJson(customerType);
				}
			}
			modelOrder.setCustomerTypeJson(customerTypeJson);
		} else {
			// Walk-in customer: id 0, the name kept by ControllerOrderList, and empty phone and
			// email.
			modelOrder.setCustomerId(0);
			modelOrder.setCustomerName(ControllerOrderList.getmCurrentCustomerName());
			modelOrder.setCustomerPhone("");
			modelOrder.setCustomerEmail("");
		}
		modelOrder.setChange(0L);
		modelOrder.setRoundAmount((int) ControllerCartV2.roundAmount);
		modelOrder.setSubtotalAmount(ControllerCartV2.getSubtotalPrice(false));
		modelOrder.setTotalTaxAmount(ControllerCartV2.getOutletTaxAmount(this));
		modelOrder.setTotalServiceAmount(ControllerCartV2.getOutletServiceAmount(this));
		modelOrder.setListTaxService(ControllerCartV2.getListTaxService());
		modelOrder.setFinalAmount(ControllerCartV2.getTotalPriceInLong(this, false));
		// An order of type 3 keeps the timestamp it already has; every other type is stamped with
		// the current time.
		if (modelOrder.getOrderType() == 3) {
			modelOrder.setTimestamp(modelOrder.getTimestamp());
		} else {
			modelOrder.setTimestamp(System.currentTimeMillis());
		}
		modelOrder.setLocationId((int) HelperSetting.getLocation(this));
		modelOrder.setDeviceId((int) HelperSetting.getDevice(this));
		modelOrder.setOperatorId((HelperSetting.getEmployeeId(this)));
		modelOrder.setReconciled(false);
		modelOrder.setUploaded(false);
		modelOrder.setTable_number(ControllerTableV2.currentTableNumber);
		modelOrder.setOrder_number(HelperSetting.currentOrderNumber);
		if (salesType != null) {
			Gson gson = new Gson();
			String strSalesType = gson.toJson(salesType);
			modelOrder.setSalesTypeJson(strSalesType);
		}
		// Both promo fields are cleared first, so an order loaded from the database drops any
		// earlier promo when the conditions below fail. A single promo is stored only when the
		// cart discount is positive.
		modelOrder.setPromoJson(null);
		if (ModelCartV2.promoTransaction != null && modelOrder.getCartDiscount() > 0) {
			Gson gson = new Gson();
			String strPromo = gson.toJson(ModelCartV2.promoTransaction);
			modelOrder.setPromoJson(strPromo);
		}
		modelOrder.setPromosJson(null);
		if (ModelCartV2.promosTransaction != null) {
			Gson gson = new Gson();
			String strPromos = gson.toJson(ModelCartV2.promosTransaction);
			modelOrder.setPromosJson(strPromos);
		}

		// Rebuilds the item list from the cart, so items already on a reused order are replaced,
		// not merged.
		List<ModelItemV2> modelItemsV2 = new ArrayList<>();
		for(BeanCartItem cartItem : ControllerCartV2.getCartItemList()) {
			ModelItemV2 modelItemV2 = new ModelItemV2();
			modelItemV2.setOrderId(modelOrder.getId());
			// Maps the cart item type to the stored type string; any type not listed becomes
			// "product".
			if(cartItem.getType() == BeanCartItem.Type.DISCOUNT) {
				modelItemV2.setType("discount");
			} else if (cartItem.getType() == BeanCartItem.Type.FREE_PRODUCT) {
				modelItemV2.setType("free_product");
			} else if (cartItem.getType() == BeanCartItem.Type.PPOB) {
				modelItemV2.setType("ppob");
			} else if (cartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
				modelItemV2.setType("custom_amount");
			} else if (cartItem.getType() == BeanCartItem.Type.BUNDLING) {
				modelItemV2.setType("bundling");
			} else {
				modelItemV2.setType("product");
			}
			modelItemV2.setProductId(cartItem.getProduct_id());
			modelItemV2.setProduct_Uuid(cartItem.getProduct_Uuid());
			modelItemV2.setCategory(cartItem.getCategory());
			modelItemV2.setPromoId(cartItem.getPromoId());
			modelItemV2.setTitle(cartItem.getTitle());
			modelItemV2.setUseOutletTax(cartItem.isUseOutletTax());
			modelItemV2.setQty(cartItem.getQty());
			modelItemV2.setPrevQty(cartItem.getPrevQty());
			modelItemV2.setModelPromoV2s(cartItem.getModelPromoV2s());
			// Stores the price without tax: price * 100 / (100 + tax), rounded. For example, 11000
			// at 10 percent tax gives 11000 * 100 / 110 = 10000.
			modelItemV2.setPrice(Math.round(cartItem.getPrice() * 100.0 / (100.0 + cartItem.getTax())));
			modelItemV2.setPriceAmount(Math.round(cartItem.getPriceAmount()));
			modelItemV2.setTax(cartItem.getTax());
			modelItemV2.setDiscount(cartItem.getDiscount());
			modelItemV2.setDiscountUnitV2(cartItem.getDiscountUnitV2());
			modelItemV2.setNote(cartItem.getNotes());
			modelItemV2.setRevision(cartItem.getRevision());
			String status = "";
			// An item with no status is stored as "add"; an existing status such as one from an
			// edited order is kept.
			if (TextUtils.isEmpty(cartItem.getStatus())) {
				status = "add";
			} else {
				status = cartItem.getStatus();
			}
			modelItemV2.setStatus(status);
			List<ModelModifierV2> modelModifiersV2 = new ArrayList<>();
			ArrayList<ModelModifierV2> modifiersV2 = cartItem.getModifierV2();
			// Each modifier is copied and takes its item's tax and discount. The item has no id
			// yet, so the item id copied here is whatever the new ModelItemV2 starts with.
			if(modifiersV2 != null && modifiersV2.size() > 0) {
				for(ModelModifierV2 mod : modifiersV2) {
					ModelModifierV2 modifierV2 = new ModelModifierV2();
					modifierV2.setItemId(modelItemV2.getId());
					modifierV2.setProduct_uuid(mod.getProduct_uuid());
					modifierV2.setName(mod.getName());
					modifierV2.setPrice(mod.getPrice());
					modifierV2.setTax(modelItemV2.getTax());
					modifierV2.setPrevQty(mod.getPrevQty());
					modifierV2.setQty(mod.getQty());
					modifierV2.setDiscount(modelItemV2.getDiscount());
					modifierV2.setProduct_modifier_uuid(mod.getProduct_modifier_uuid());
					modelModifiersV2.add(modifierV2);
				}
			}
			// Deleted modifiers are passed on only when the cart item tracks some, so that list
			// stays unset otherwise.
			if(cartItem.getDeletedMods() != null) {
				modelItemV2.setDeletedItemMod(cartItem.getDeletedMods());
			}
			modelItemV2.setModifiers(modelModifiersV2);
			if(cartItem.getDataJson() != null) {
				modelItemV2.setDataJson(cartItem.getDataJson());
				modelItemV2.setDataStatus(cartItem.getDataStatus());
			}
			modelItemsV2.add(modelItemV2);
		}
		modelOrder.setItems(modelItemsV2);
		return modelOrder;
	}
	/**
	 * billedAmount is what the order costs; redeemPoint is subtracted from the cart total in
	 * getWholeInstallmentOrders.
	 */
	private long billedAmount, redeemPoint;
	private String strPaymentMethod,note;
	private BeanOrder.PaymentMethod paymentMethod;
	/**
	 * Change owed to the customer, computed by checkPaymentMethod; shown on screen and copied into
	 * payment records and installment requests.
	 */
	private long change;
	/**
	 * Time the installment payment request was built; also written as each paid installment's paid
	 * date.
	 */
	private long datePaid;
	private boolean isPayInstallmentIntegration;
	/**
	 * Extra "payment_type": 1 means an intermediate split-payment step that returns to the split
	 * screen on Done.
	 */
	private byte typePayment;
	/**
	 * Installments being paid now (extra "data_installment"). When non-null, Done pays them
	 * through payTransactionInstallment rather than saving a new order.
	 */
	private ArrayList<ModelInstallments> modelInstallments;

	/**
	 * Orders built by syncTransactionInstallment and read back in onSuccessWithData when the
	 * server replies.
	 */
	private List<ModelOrderV2>orderList;
	private ModelOrderV2 modelOrderV2;
	/**
	 * Billing row read in onCreate; supplies the subscription type for the tier checks and the
	 * rating counters updated in goToMainActivity.
	 */
	private ModelBillingV2 modelBillingV2;
	private ModelTransactionsIntegrationsPayment modelTransactioIntegrationsPayment;
	private UtilsTax utilsTax = new UtilsTax(this);
	private FinishOrderView finishOrderView;
	/**
	 * Points issued for this sale, including registration points; shown only when positive.
	 */
	private long issuedQuarerioPoin;

	/**
	 * Returns whether Done may go on. If the current table has a server id, the device must be
	 * online; when it is offline an error dialog is shown and false is returned. An order with no
	 * table, or a table without a server id, always passes.
	 */
	private boolean checkConnectionForNewTable(){
		boolean isConnect = HelperConnection.isInternetAvailable(getApplication());
		if(transaction.modelTable.getValue() != null && transaction.modelTable.getValue().getServerId() != null){
			if(!isConnect) showErrorTableConnection();
		}else {
			return true;
		}
		return isConnect;
	}

	private void showErrorTableConnection() {
		new android.app.AlertDialog.Builder(this)
				.setTitle(R.string.title_error_connection)
				.setMessage(R.string.error_connection_table_management)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
				.show();
	}

	/**
	 * Dismisses the progress dialog when one exists; safe to call after onDestroy has cleared the
	 * field.
	 */
	private void dismissProgressDialog() {
		if(mProgressDialog != null) mProgressDialog.dismiss();
	}

	/**
	 * Completes a saved order on the UI thread. A failed save re-enables Done and shows an error.
	 * A successful save either prints and waits, or goes straight to the main screen, depending on
	 * the print preference and on isPrintFromInstallment.
	 */
	private void finishOrder(final EventOrderSaved event) {
		HelperLog.d("[FinishOrderActivity] [finishOrder] event:"+event);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The view may already be gone if the activity was destroyed, so it is
				// null-checked before Done is re-enabled.
				if (!event.isSucceed()) {
					if(finishOrderView != null) finishOrderView.enableButtonFinish();
					dismissProgressDialog();
					new AlertDialog.Builder(mContext)
							.setTitle(R.string.attention)
							.setMessage(R.string.save_order_failed)
							.setPositiveButton(R.string.ok, null)
							.show();
				} else {
					HelperLog.d("[FinishOrderActivity] [finishOrder] [run]");
					boolean isPrint = SharedPreferenceProvider.getInstance().isPrint(mContext);
					// Installment-payment path: printing is queued and the wait task is started,
					// then isPrint is forced false so the check below leaves for the main screen
					// at once.
					if(!isPrintFromInstallment){
						showProgressDialog(getString(R.string.printing));
						isCreate = event.isCreate();
						JobPrint.PRINT_TYPE printType;
						// A sale that paid installments prints only the receipt; any other sale
						// prints kitchen tickets and the receipt.
						if(modelInstallments != null && modelInstallments.size() > 0){
							printType = JobPrint.PRINT_TYPE.RECEIPT;
						}
						else{
							printType = JobPrint.PRINT_TYPE.KITCHEN_AND_RECEIPT;
						}
						HelperSetting.isPrintingNormally = true;
						isPrinting = true;  // before the job: its EventPrintFinished may come before the wait task starts
						QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(printType, event.getId(), event.getTableName()));
						tableName = event.getTableName();
						taskPrinting = new TaskPrinting();
						taskPrinting.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						isPrint = false;
					}
					if (!isPrint)
						goToMainActivity();
					else {
						showProgressDialog(getString(R.string.printing));
						isCreate = event.isCreate();
						JobPrint.PRINT_TYPE printType;
						if(modelInstallments != null && modelInstallments.size() > 0){
							printType = JobPrint.PRINT_TYPE.RECEIPT;
						}
						else{
							printType = JobPrint.PRINT_TYPE.KITCHEN_AND_RECEIPT;
						}

						HelperSetting.isPrintingNormally = true;
						isPrinting = true;
						QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(printType, event.getId(), event.getTableName()));

						tableName = event.getTableName();
						taskPrinting = new TaskPrinting();
						taskPrinting.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
			}
		});
	}
	/**
	 * Does nothing when there is no dialog or the activity is finishing; showing a dialog on a
	 * finishing activity could fail.
	 */
	private void showProgressDialog(String message) {
		if(mProgressDialog != null) {
			if(!FinishOrderActivity.this.isFinishing()) {
				mProgressDialog.setMessage(message);
				if(!mProgressDialog.isShowing()) mProgressDialog.show();
			}
		}
	}
	/**
	 * Builds the single installment order sent by syncTransactionInstallment. The order takes
	 * totals and items from the cart and status 'i'. It carries the payment record with its
	 * installment plan, the change and the receipt code, and is returned as a one-element list.
	 */
	private List<ModelOrderV2> getWholeInstallmentOrders() {
		List<ModelOrderV2> modelOrdersV2 = new ArrayList<>();
		ModelOrderV2 modelOrderV2 = new ModelOrderV2();
		setDataLatLng(modelOrderV2);

		Context context = getApplicationContext();
		int userId = HelperSetting.getOwnerId(context);

		// Amount the order is worth after redeemed points, for example a cart total of 100000 less
		// 5000 redeem points gives 95000.
		long finalAmount = ControllerCartV2.getTotalPriceInLong(context, false) - redeemPoint;
		double cartDiscount = ControllerCartV2.getCartDiscountInLong();
		ModelCartV2.DiscountUnit cartDiscountUnit = ControllerCartV2.getCartDiscountUnitV2();
		UtilsTax utils = new UtilsTax(context);
		Float taxPercentage = utils.getTotalPercentage("tax", ControllerCartV2.useServiceCharge);
		int roundAmount = (int) ControllerCartV2.roundAmount;
		long orderChange;
		// With a ponta member, the ponta redeem points count as payment: paid 90000 plus 15000
		// redeemed against 100000 gives change 5000. Otherwise change is paidAmount -
		// billedAmount.
		if(ponta != null && !TextUtils.isEmpty(ponta.getMemberId())) {
			modelOrderV2.setPonta(ponta);
			orderChange = (paidAmount + ponta.getRedeemPoint()) - finalAmount;
		} else{
			orderChange = (paidAmount - billedAmount);
		}
		// Point data is copied only when point info came with the intent; issued points include
		// registration points.
		if (modelPoint != null){
			modelOrderV2.setRedeemedPoint(redeemPoint);
			modelOrderV2.setPointTransactionId(modelPoint.getPointTransactionId());
			modelOrderV2.setIssuedPoint(modelPoint.getIssuedPoint()+modelPoint.getRegistraionPoint());
			modelOrderV2.setTotalPoint(modelPoint.getTotalPoint());
		}
		modelOrderV2.setUserId(userId);
		modelOrderV2.setStatus('i');
		modelOrderV2.setPayment(finalAmount);
		modelOrderV2.setRoundAmount(roundAmount);
		modelOrderV2.setSubtotalAmount(ControllerCartV2.getSubtotalPrice(false));
		modelOrderV2.setTotalTaxAmount(ControllerCartV2.getOutletTaxAmount(context));
		modelOrderV2.setTotalServiceAmount(ControllerCartV2.getOutletServiceAmount(context));
		modelOrderV2.setListTaxService(ControllerCartV2.getListTaxService());
		modelOrderV2.setFinalAmount(finalAmount);
		modelOrderV2.setInstallment(true);
		UtilsPaymentMethodOrder utilsPaymentMethodOrder = new UtilsPaymentMethodOrder(context);
		// Amount and method are set on the shared payment record before the order reads it back,
		// so strPaymentMethod holds the method that UtilsPaymentMethodOrder assigned.
		paymentCustomOrder.setMAmount(paidAmount);
		utilsPaymentMethodOrder.setMethod(paymentCustomOrder);
		strPaymentMethod = paymentCustomOrder.getMethod();
		if(paymentCustomOrder!=null){
			paymentCustomOrder.setOrderID(orderId);
			// The order counts as an integration order whenever the payment record's type is
			// anything other than "custom".
			modelOrderV2.setIntegrations(!paymentCustomOrder.getType().equals("custom"));
			modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
		}
		// Card and cash labels map to fixed payment types. Any other method uses its display name
		// as the type and books the paid amount under card.
		if (strPaymentMethod.equalsIgnoreCase(context.getString(R.string.card_label))) {
			modelOrderV2.setPaymentType("card");
			modelOrderV2.setCash(0L);
			modelOrderV2.setCard(paidAmount);
		} else if (strPaymentMethod.equalsIgnoreCase(context.getString(R.string.cash_label))) {
			modelOrderV2.setPaymentType("cash");
			modelOrderV2.setCash(paidAmount);
			modelOrderV2.setCard(0L);
		}else {
			modelOrderV2.setPaymentType(paymentCustomOrder.getMName());
			modelOrderV2.setCash(0L);
			modelOrderV2.setCard(paidAmount);
		}
		modelOrderV2.setCartDiscount(cartDiscount);
		modelOrderV2.setCartDiscountUnit(cartDiscountUnit);
		modelOrderV2.setLocationTaxRate(taxPercentage);
		modelOrderV2.setCardNumber("");
		modelOrderV2.setCustomerEmail(customerEmail);
		modelOrderV2.setCustomerPhone(customerPhone);
		modelOrderV2.setTable_number(ControllerTableV2.currentTableNumber);

		if (salesType != null) {
			Gson gson = new Gson();
			String strSalesType = gson.toJson(salesType);
			modelOrderV2.setSalesTypeJson(strSalesType);
		}
		if (ModelCartV2.promoTransaction != null && modelOrderV2.getCartDiscount() > 0) {
			try {
				Gson gson = new Gson();
				String strPromo = gson.toJson(ModelCartV2.promoTransaction);
				modelOrderV2.setPromoJson(strPromo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (ModelCartV2.promosTransaction != null) {
			Gson gson = new Gson();
			String strPromos = gson.toJson(ModelCartV2.promosTransaction);
			modelOrderV2.setPromosJson(strPromos);
		}
		// Customer details are filled only for the "default" customer type. The id is parsed from
		// the string in HelperSetting, and null becomes 0.
		if (HelperSetting.currentCustomerType.equals("default")){
			ControllerCustomer controllerCustomer = new ControllerCustomer(context);
			ModelCustomer customer = controllerCustomer.getCustomerById(
					HelperSetting.currentOrderIdCustomer != null ? Integer.parseInt(HelperSetting.currentOrderIdCustomer) : 0
			);
			if(customer != null){
				modelOrderV2.setCustomerId(customer.getId());
				modelOrderV2.setCustomerIdV2(customer.getUuid());
				modelOrderV2.setCustomerName(customer.getName());
				String customerTypeId = customer.getCustomerTypeId();
				String customerTypeJson = null;
				if (!TextUtils.isEmpty(customerTypeId)) {
					CustomerTypeRepository customerTypeRepository = CustomerTypeRepository.getInstance(mContext);
					CustomerType customerType = customerTypeRepository.get(customerTypeId);
					if (customerType != null) {
						customerTypeJson = new Gson().toJson(customerType);
					}
				}
				modelOrderV2.setCustomerTypeJson(customerTypeJson);
			}else {
				modelOrderV2.setCustomerId(0);
				modelOrderV2.setCustomerName(ControllerOrderList.getmCurrentCustomerName());
				modelOrderV2.setCustomerPhone("");
				modelOrderV2.setCustomerTypeJson(null);
			}
		}
		modelOrderV2.setChange(orderChange);
		if(timestamp == 0) timestamp = System.currentTimeMillis();
		modelOrderV2.setTimestamp(timestamp);
		modelOrderV2.setLocationId((int) HelperSetting.getLocation(context));
		modelOrderV2.setDeviceId((int) HelperSetting.getDevice(context));
		modelOrderV2.setOperatorId(HelperSetting.getEmployeeId(context));
		modelOrderV2.setNote(note);
		modelOrderV2.setReconciled(false);
		modelOrderV2.setUploaded(false);
		modelOrderV2.setOrder_number(HelperSetting.currentOrderNumber);

		// For an installment plan, the receipt code is the first installment's UUID without its
		// last two characters (a ten-character UUID gives its first eight). The order also records
		// the number of installments.
		if(modelOrderV2.getPaymentCustomOrder().getModelParentInstallments()!=null){

			if(modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().size()>0){
				String recpCode = modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).getUuid();
				modelOrderV2.setReceiptCode(recpCode.substring(0,recpCode.length()-2));
				modelOrderV2.setNumberOfInstallment(modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getInstallmentPeriod());
			}


		}else {
			DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
			// Without an installment plan, an existing receipt code is reused and a new one is
			// encoded only when the field is empty.
			if(TextUtils.isEmpty(receiptCode)) receiptCode = daoOrderV2.encodeReceiptCode(modelOrderV2);
			modelOrderV2.setReceiptCode(receiptCode);
		}
		List<ModelItemV2> modelItemsV2 = new ArrayList<>();
		// Same item mapping as buildWholeOrderSplit, except that there is no bundling case, item
		// statuses are copied unchanged, and the tax-free item base price is also stored.
		for(BeanCartItem cartItem : ControllerCartV2.getCartItemList()) {
			ModelItemV2 modelItemV2 = new ModelItemV2();
			modelItemV2.setOrderId(modelOrderV2.getId());
			if(cartItem.getType() == BeanCartItem.Type.DISCOUNT) {
				modelItemV2.setType("discount");
			} else if (cartItem.getType() == BeanCartItem.Type.FREE_PRODUCT) {
				modelItemV2.setType("free_product");
			} else if (cartItem.getType() == BeanCartItem.Type.PPOB) {
				modelItemV2.setType("ppob");
			} else if (cartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
				modelItemV2.setType("custom_amount");
			} else {
				modelItemV2.setType("product");
			}
			modelItemV2.setProductId(cartItem.getProduct_id());
			modelItemV2.setProduct_Uuid(cartItem.getProduct_Uuid());
			modelItemV2.setPromoId(cartItem.getPromoId());
			modelItemV2.setTitle(cartItem.getTitle());
			modelItemV2.setQty(cartItem.getQty());
			modelItemV2.setPrice(Math.round(cartItem.getPrice() / (100.0 + cartItem.getTax()) * 100.0));
			// The base price gets the same tax removal as the price, and only when it is non-zero.
			if(cartItem.getItemBasePrice() != 0) modelItemV2.setItemBasePrice(Math.round(cartItem.getItemBasePrice() / (100.0 + cartItem.getTax()) * 100.0));
			modelItemV2.setPriceAmount(Math.round(cartItem.getPriceAmount()));
			modelItemV2.setTax(cartItem.getTax());
			modelItemV2.setModelPromoV2s(cartItem.getModelPromoV2s());
			modelItemV2.setDiscount(cartItem.getDiscount());
			modelItemV2.setDiscountUnitV2(cartItem.getDiscountUnitV2());
			modelItemV2.setRevision(cartItem.getRevision());
			modelItemV2.setStatus(cartItem.getStatus());
			modelItemV2.setNote(cartItem.getNotes());
			modelItemV2.setUseOutletTax(cartItem.isUseOutletTax());
			modelItemV2.setCategory(cartItem.getCategory());
			List<ModelModifierV2> modelModifiersV2 = new ArrayList<>();
			// Modifiers are copied with their ids, display names and base prices.
			for(ModelModifierV2 mod : cartItem.getModifierV2()) {
				ModelModifierV2 modifierV2 = new ModelModifierV2();
				modifierV2.setItemId(modelItemV2.getId());
				modifierV2.setId(mod.getId());
				modifierV2.setName(mod.getName());
				modifierV2.setDisplayName(mod.getDisplayName());
				modifierV2.setPrice(mod.getPrice());
				modifierV2.setBasePrice(mod.getBasePrice());
				modifierV2.setTax(modelItemV2.getTax());
				modifierV2.setQty(mod.getQty());
				modifierV2.setDiscount(modelItemV2.getDiscount());
				modifierV2.setProduct_uuid(mod.getProduct_uuid());
				modifierV2.setProduct_modifier_uuid(mod.getProduct_modifier_uuid());
				modelModifiersV2.add(modifierV2);
			}
			modelItemV2.setModifiers(modelModifiersV2);
			if (cartItem.getDataJson() != null) {
				modelItemV2.setDataJson(cartItem.getDataJson());
				modelItemV2.setDataStatus(cartItem.getDataStatus());
			}
			modelItemsV2.add(modelItemV2);
		}
		modelOrderV2.setItems(modelItemsV2);
		modelOrdersV2.add(modelOrderV2);
		return modelOrdersV2;
	}
	/**
	 * Queues the V2 save job from the activity's current payment fields. Ponta data, point data
	 * and sales type are attached only when present. The outcome is expected back as an
	 * EventOrderSaved, which is why onDoneClicked registers with EventBus before calling here.
	 */
	private void goToJobSaveOrder(JobManager jobManager, boolean isSplitPayment){
		JobSaveOrderV2 job = new JobSaveOrderV2(orderId, paymentCustomOrder, paidAmount, customerEmail, note,isSplitPayment,customerPhone);
		job.setReceiptCode(receiptCode);
		job.setTimestamp(timestamp);
		setDataLatLng(job);
		if(ponta != null) {
			job.setTransactionPonta(ponta);
		}
		if (modelPoint !=null){
			// The point transaction is stamped with the current customer UUID before it is handed
			// to the job.
			modelPoint.setCustomerId(HelperSetting.customerUUID);
			job.setTransactionPoin(modelPoint);
		}

		if (salesType != null) {
			job.setSalesType(salesType);
		}
		jobManager.addJobInBackground(job);
	}

	/**
	 * Sends payment for the installments in modelInstallments against an existing server order.
	 * The request carries receipt code, change, cashier, payment date, customer contact, method
	 * and the paid installments' server ids. The reply arrives in onSuccessWithData as a
	 * ResponsePayInstallment.
	 */
	private void payTransactionInstallment() {

		// Switches finishOrder to print-and-leave for the event that follows this payment.
		isPrintFromInstallment = false;
		UtilsSalesType utilsSalesType = new UtilsSalesType();
		// This local receiptCode holds the order's server id, which becomes the request path
		// argument; it hides the field of the same name for the rest of the method.
		String receiptCode = modelOrderV2.getServerId();
		orderId = modelOrderV2.getId();
		// The sales type is taken from the stored order; this local hides the field that came with
		// the intent.
		SalesType salesType = utilsSalesType.getSalesType(modelOrderV2);

		RequestPayInstallment payInstallment = new RequestPayInstallment();
		payInstallment.setReceiptCode(modelOrderV2.getReceiptCode());
		payInstallment.setChange(change);
		payInstallment.setCashierId(HelperSetting.getEmployeeId(this));
		// Kept in a field so the installments marked paid in onSuccessWithData get the same time
		// as the request.
		datePaid = System.currentTimeMillis();
		payInstallment.setPaymentDate(HelperDate.simpleDateFormat.format(datePaid));
		payInstallment.setCustomerName(modelOrderV2.getCustomerName());
		payInstallment.setCustomerEmail(customerEmail);
		payInstallment.setCustomerPhone(customerPhone);
		UtilsPaymentMethodOrder utilsPaymentMethodOrder = new UtilsPaymentMethodOrder(this);
		utilsPaymentMethodOrder.setMethod(paymentCustomOrder);
		payInstallment.setTitle(paymentCustomOrder.getMName());
		payInstallment.setMethod(paymentCustomOrder.getMethod());
		// Only the "others" method sends the company payment method id.
		if(paymentCustomOrder.getMethod().equals("others")){
			payInstallment.setCompanyPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
		}
		payInstallment.setNotes(note);
		ArrayList<RequestPayInstallment.ItemsBean> itemsBeans = new ArrayList<>();
		RequestPayInstallment.ItemsBean itemsBean;
		double paidNominal = 0;
		// Sums the base amounts of the installments being paid and lists each one's server id for
		// the request.
		for(ModelInstallments modelInstallment:modelInstallments){
			itemsBean = new RequestPayInstallment.ItemsBean();
			itemsBean.setPaymentId(modelInstallment.getServerUuid());
			itemsBeans.add(itemsBean);
			paidNominal = paidNominal + modelInstallment.getInstallmentAmountBase();
			HelperLog.d( "[FinishOrderActivity facade]" +
							"[installmentBaseAmount] "+modelInstallment.getInstallmentAmountBase());
		}
		payInstallment.setItems(itemsBeans);
		HelperLog.d( "[FinishOrderActivity facade]" +
						"[installmentBaseAmountTotal] "+paidNominal);
		HelperLog.d( "[FinishOrderActivity facade]" +
						"[paidAmount installment] "+paidAmount);
		// With a non-zero product markup, change is recomputed from the base amounts (paid 400000
		// against bases totalling 350000 gives 50000), and the marked-up change goes into
		// changeMarkup.
		if (salesType != null) {
			if (salesType.getMarkup() != null) {
				if (salesType.getMarkup().getProductMarkup() != 0.0) {
					payInstallment.setChange(paidAmount -((long)paidNominal));
					payInstallment.setChangeMarkup(change);
				}
			}
		}

		// The request is serialised to JSON and wrapped in a BaseModelResponse; errors are not
		// shown by the manager because onError shows its own dialog.
		Gson gson = new Gson();
		String strPayInstallment = gson.toJson(payInstallment);
		BaseModelResponse<String> baseModelResponse = new BaseModelResponse<String>();
		baseModelResponse.setData(strPayInstallment);

		((HttpConnectionManager) new HttpConnectionManager().setShowError(false).setConnectionListener(this)
				.setContext(this)
				.showDialog(false)).sendPaymentInstallment(baseModelResponse, receiptCode);
	}

	/**
	 * Clears table, cart and customer state after an order so the next sale starts empty. It must
	 * run after the order has been written, since it releases the table the order used.
	 */
	private void resetData() {

		ControllerTableV2 controllerTable = new ControllerTableV2(this);
		// A current table is unlocked and detached from its order. Its version is set one above
		// the newest table version so the change is seen as the latest. A previously used table
		// gets the same treatment.
		if(ControllerTableV2.currentTableNumber > 0) {
			controllerTable.lockTable(ControllerTableV2.currentTableNumber, false);
			ModelTableV2 oldTable = controllerTable.getTableById(ControllerTableV2.currentTableNumber);
			oldTable.setOrderId(-1);
			oldTable.setVersion(controllerTable.getLatestTablesByVersion().getVersion() + 1);
			controllerTable.updateTable(oldTable);

			if(ControllerTableV2.lastTableNumber > 0) {
				ModelTableV2 lastTable = controllerTable.getTableById(ControllerTableV2.lastTableNumber);
				lastTable.setOrderId(-1);
				lastTable.setVersion(controllerTable.getLatestTablesByVersion().getVersion() + 1);
				controllerTable.updateTable(lastTable);
				ControllerTableV2.lastTableNumber = 0;
			}

			ControllerTableV2.currentTableNumber = 0;
			ControllerTableV2.currentTableNumberTemp = 0;
		} else {
			// Without a current table, any table still pointing at the current order id is
			// detached instead.
			List<ModelTableV2> modelTablesV2 = controllerTable.getAllTables();
			for(ModelTableV2 modelTableV2 :modelTablesV2) {
				if(modelTableV2.getOrderId() == HelperSetting.currentOrderId) {
					modelTableV2.setOrderId(-1);
					controllerTable.updateTable(modelTableV2);
				}
			}
		}

		// The next order number is one more than the last inserted one, for example 41 gives 42.
		ControllerCartV2.clear(this);
		DaoOrderV2 daoOrder = new DaoOrderV2(this);
		HelperSetting.currentOrderNumber = daoOrder.getLastInsertedOrderNumber() + 1;

		HelperSetting.currentCustomerType = "default";
		HelperSetting.currentOrderIdCustomer = null;

	}

	/**
	 * Before finishing, an order that used a voucher or a point transaction is recalculated and
	 * uploaded. finishOrder runs on every outcome (fail, result, or null result), so a failed
	 * upload still finishes the sale.
	 */
	private void sendTransactionToServer(final EventOrderSaved event) {
		DaoOrderV2 daoOrder = new DaoOrderV2(this);

		ModelOrderV2 order = daoOrder.getOrderById(orderId);
		if (order != null) {
			if ((order.getVoucherName() != null && order.getVoucherName().length()>0) || order.getPointTransactionId() != null) {
				List<ModelOrderV2> orderV2s = new ArrayList<>();
				orderV2s.add(order);
				new AsyncCalculateOrderUpload(FinishOrderActivity.this, orderV2s, new CallBackTransaction() {
					@Override
					public void fail() {
						HelperLog.d("[FinishOrderActivity] [sendTransctionServer] fail");
						finishOrder(event);
					}
					@Override
					public void result(int i) {
						HelperLog.d("[FinishOrderActivity] [sendTransctionServer] result");
						finishOrder(event);
					}
					@Override
					public void resultNull() {
						HelperLog.d("[FinishOrderActivity] [sendTransctionServer] resultNull");
						finishOrder(event);
					}
				}).execute();
			} else {
				HelperLog.d("[FinishOrderActivity] [sendTransctionServer] a order:"+order);
				finishOrder(event);
			}
		}else {
			HelperLog.d("[FinishOrderActivity] [sendTransctionServer] b order:"+order);
			finishOrder(event);
		}
	}
	/**
	 * Shows the next-installment notice after installments are paid. It compares the highest
	 * installment number stored for the order with the highest number just paid. The notice
	 * appears only when more remain, and the contact fields are prefilled from the order.
	 */
	private void setContentPaymentInstallment() {

		ControllerInstallments controllerInstallments = new ControllerInstallments(this);
		controllerInstallments.read();
		ArrayList<ModelInstallments> modelInstallments = controllerInstallments.getAllDataByOrderId(modelOrderV2.getId());
		// Both loops keep the number of the last element in list order, so they rely on the lists
		// being sorted by installment number.
		int nextPaidNumberInstallment = 0;
		if(modelInstallments != null){
			for(ModelInstallments installments :modelInstallments){
				nextPaidNumberInstallment = installments.getInstallmentNumber();
			}
		}

		int paidNumberInstallment = 0;
		if(this.modelInstallments != null){
			for(ModelInstallments installments :this.modelInstallments){
				paidNumberInstallment = installments.getInstallmentNumber();
			}
		}

		if (modelOrderV2.getCustomerEmail() != null) {
			finishOrderView.setEmail(modelOrderV2.getCustomerEmail());
		}
		if (modelOrderV2.getCustomerPhone() != null) {
			finishOrderView.setWhatsApp(modelOrderV2.getCustomerPhone());
		}

		if(nextPaidNumberInstallment > paidNumberInstallment){
			HelperLog.d( "[FinishOrderActivity] "+633);
			// Reads the list entry at the last paid number plus one: if the paid installments end
			// at number 2, entry index 3 gives the due date and amount shown.
			String nextPaidDate = HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(modelInstallments.get(
					++paidNumberInstallment).getDueDate()), "dd MMMM yyyy");
			String nextPaidAmount = HelperCurrency.format(mContext, modelInstallments.get(paidNumberInstallment).getAmount());
			String textNextPayment = "Cicilan selanjutnya jatuh tempo pada "+nextPaidDate +
					" sebesar "+nextPaidAmount +
					". \nPembayaran selanjutnya dilakukan melalui Riwayat Transaksi.";
			finishOrderView.setTextNextInstallment(textNextPayment);
			finishOrderView.setVisibilityNextInstallment(View.VISIBLE);
			if(getResources().getBoolean(R.bool.is_phone)){
				finishOrderView.setVisibilityTitlePaySuccess(View.GONE);
			}else {
				finishOrderView.setVisibilityTitlePaySuccess(View.INVISIBLE);
			}
		}else {
			HelperLog.d( "[FinishOrderActivity] "+644);
			finishOrderView.setVisibilityNextInstallment(View.GONE);
		}

	}
	/**
	 * Scales an icon's bitmap by a factor chosen from the method name. For example, 200 by 100 at
	 * 0.3 becomes 60 by 30. The drawable must be a BitmapDrawable because of the cast.
	 */
	private Bitmap resizeImage(Drawable drawable, String method) {

		float scale = 0.0f;
		if(method.equals("gopay")) {
			scale = 1.0f;
		} else if(method.equals("ovo")) {
			scale = 0.3f;
		} else if(method.equals("dana")) {
			scale = 1.0f;
		} else if(method.equals("linkaja")) {
			scale = 1.0f;
		} else if(method.equals("shopeepay")) {
			scale = 1.0f;
		}else if(method.equals("mandiri-qris")) {
			scale = 1.0f;
		}else if(method.equals("bni-qris")) {
			scale = 0.25f;
		}else if(method.equals("bri-qris")) {
			scale = 1.0f;
		}else if(method.equals("bca-qris")) {
			scale = 1.0f;
		}else if(method.equals("dki-qris")) {
			scale = 1.0f;
		}
		int width = Math.round(drawable.getIntrinsicWidth()*scale);
		int height = Math.round(drawable.getIntrinsicHeight()*scale);
		Bitmap image = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, false);

		return image;
	}
	/**
	 * Text-only title built from the payment-with and payment-success strings around the method
	 * name.
	 */
	private void setDefaultTitlePaySuccess(String title){
		finishOrderView.setTitlePaySuccess(
				getString(R.string.label_payment_with)+ " " + title+ " "+
						getString(R.string.label_payment_success)
		);
	}
	/**
	 * Puts the scaled icon over the single character at index, the "$" placeholder, and shows the
	 * spanned title. A missing drawable falls back to the text title with the method name.
	 */
	private void setImageTitlePaySuccess(Drawable icon, Spannable ss, int index, String type){
		if (icon != null) {
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			ss.setSpan(new ImageSpan(resizeImage(icon, type), ImageSpan.ALIGN_BASELINE), index, index+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			finishOrderView.setTitlePaySuccess(ss);
		} else {
			setDefaultTitlePaySuccess(
					paymentCustomOrder.getMName()
			);
		}
	}

	/**
	 * Waits in the background for printing to end so the screen cannot hang: it polls isPrinting
	 * once a second and, after the limit, offers a dialog that leaves for the main screen.
	 */
	public class TaskPrinting extends AsyncTask<String, Void, Boolean> {
		private TaskPrinting() {}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			isPrinting = true;
		}

		@Override
		public Boolean doInBackground(String... params) {
			// The loop sleeps even on the pass that sets the timeout, so a print that never
			// finishes is given 31 one-second sleeps. Clearing isPrinting earlier ends the loop
			// with false.
			boolean isTimeOut = false;
			int count = 0;

			while(isPrinting && !isTimeOut) {
				if(count >= 30) isTimeOut = true;
				try {Thread.sleep(1000);} catch (InterruptedException e) {e.printStackTrace();}
				count++;
			}

			return isTimeOut;
		}

		@Override
		public void onPostExecute(Boolean isTimeout) {
			super.onPostExecute(isTimeout);

			// A false result means onEventPrintFinished has already navigated, so nothing is done.
			// The dialog is wrapped in try because the activity may be gone by then.
			if(isTimeout) {
				dismissProgressDialog();
				try {
					new AlertDialog.Builder(mContext)
							.setTitle(R.string.attention)
							.setMessage(R.string.printing_too_long)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									goToMainActivity();
									HelperSetting.isPrintingNormally=false;

								}
							})
							.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Ends the flow: clears static order, split and customer state and bumps the app-rating
	 * counter. It then starts the next screen in a new task that clears the back stack and
	 * finishes this activity.
	 */
	public void goToMainActivity() {
		MainActivity2.mEditedOrder = null;
		isIntentToPayOrder = true;
		if(HelperSetting.isV2User(this)) {
			ControllerCartV2.getSplitBillItems().clear();
			HelperSetting.splitParentOrderId = -1;
			HelperSetting.currentOrderId = 0;
			HelperSetting.customerId = null;
			HelperSetting.customerUUID = null;
		} else {
			ControllerCart.getSplitBillItems().clear();
			HelperSetting.splitParentOrderId = -1;
			HelperSetting.currentOrderId = 0;
		}
		Intent intent;
		Bundle bundle = new Bundle();
		if (HelperSetting.isV2User(mContext)) {
			// langsung ke halaman transaksi nya aja.
			intent = new Intent(getApplicationContext(), TransactionActivity.class);
		} else {
			if (getResources().getBoolean(R.bool.is_phone)) {
				intent = new Intent(getApplicationContext(), MainActivity.class);
			} else {
				intent = new Intent(getApplicationContext(), MainActivityTablet.class);
			}
		}
		// NEW_TASK with CLEAR_TASK removes the payment screens from the back stack, so Back cannot
		// return to a finished order.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// The rating counter lives in the V2 billing row; an older (V1) account has none.
		if (modelBillingV2 != null) {
		ModelNewConfigUser isNewConfig = new ModelNewConfigUser();
		isNewConfig = modelBillingV2.getIsNewConfig();
		HelperLog.d("[facade'FinishOrderActivity][goToMainActivity] isNewConfig : "+isNewConfig);
		// First transaction (limit and count both 0): the rating dialog is enabled with a limit of
		// 3 and a count of 1; later ones add 1. The counters are saved before the check below.
		if(modelBillingV2.getIsNewConfig().getQtyTransactionLimit() == 0 &&
				modelBillingV2.getIsNewConfig().getQtyTransaction() == 0){
			isNewConfig.setShowAppRatesDialog(true);
			isNewConfig.setQtyTransactionLimit(3);
			isNewConfig.setQtyTransaction(1);

		}else {
			isNewConfig.setQtyTransaction(modelBillingV2.getIsNewConfig().getQtyTransaction()+1);
		}
		modelBillingV2.setIsNewConfig(isNewConfig);
		sDaoBillingV2.setBilling(modelBillingV2);
		boolean isConected = HelperConnection.isInternetAvailable(this);
		// The rating extra is added only online and only when the count equals the limit; on a
		// third sale, count 3 meets limit 3.
		if(isConected && modelBillingV2.getIsNewConfig().getQtyTransaction() == modelBillingV2.getIsNewConfig().getQtyTransactionLimit()){
			if(modelBillingV2.getIsNewConfig().isShowAppRatesDialog()) intent.putExtra("showDialogRating",true);

		}
		}
		// The selected payment is cleared from the shared transaction so the next sale starts
		// without one.
		transaction.selectedPayment.setValue(null);
		intent.putExtra("first", true);
		blastNewTable();
		startActivity(intent);
		finish();
	}

	/**
	 * Intermediate split step: reports RESULT_OK to the screen that started this one, which
	 * handles the next split payment.
	 */
	public void gotoSplitPaymentActivity() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Back is ignored for the two integration methods whose intent name matches the KARTUKU enum
	 * or the dimo tag, and whenever a receipt code exists. An e-cash payment finishes through the
	 * Done button; any other payment goes back normally.
	 */
	@Override
	public void onBackPressed() {
		isIntentToPayOrder = true;
		if ((getIntent().getStringExtra("payment_method") == null ||
				!getIntent().getStringExtra("payment_method").equals(BeanOrder.PaymentMethod.KARTUKU.toString())) &&
				(getIntent().getStringExtra("payment_method") == null ||
						!getIntent().getStringExtra("payment_method").equals(getResources().getString(R.string.dimo_tag_value))) &&
				TextUtils.isEmpty(receiptCode)) {

			if (getIntent().getStringExtra("payment_method") != null &&
					getIntent().getStringExtra("payment_method").equals(getResources().getString(R.string.ecash))
			) {
				finishOrderView.tvDone.callOnClick();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Reads intent extras in three ways: the finish-transaction model, integration data, or plain
	 * extras. From them it sets order id, amounts, payment record, method and change, then builds
	 * the view. Some e-cash-style payments trigger installment work immediately, and a missing
	 * method id is filled in from the shared transaction.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_finish_order, mFrameLayout);
		// The star-printer helper is told not to show its dialog and gets no finish listener, so
		// its state from an earlier screen does not reach this one.
		PrintingStar.getInstance().setShowStarDialog(false);
		PrintingStar.getInstance().setFinishListener(null);

		if(getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.pembayaran_sukses);
		}

		mContext = this;
		com.google.android.gms.analytics.Tracker tracker = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName("Finish Order");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		modelBillingV2 = new DaoBillingV2(mContext).getBilling();
		// Two reads of the same repository transaction: one is kept in the field for
		// checkConnectionForNewTable and goToMainActivity, and transaction2 supplies the fallback
		// payment method id below.
		transaction = DataRepository.getInstance(getBaseContext()).getTransactionRepository().getTransaction(false);
		Transaction transaction2 = DataRepository.getInstance(mContext).getTransactionRepository().getTransaction(false);

		HelperLog.d("[FinishOrderActivity][Transaction] PaymentCustom: " + transaction2.paymentCustom);

		setDrawerIndicatorEnabled(false);
		if (!getResources().getBoolean(R.bool.is_phone)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		HelperLog.d("[FinishActivity] HelperSetting.customerUUID : "+HelperSetting.customerUUID);

		Intent intent = getIntent();
		bundle = intent.getExtras();
		// Every extra is optional; missing objects stay null, missing numbers and flags take their
		// defaults, and later steps branch on those nulls.
		if (bundle != null) {
			modelTransactioIntegrationsPayment = (ModelTransactionsIntegrationsPayment)
					bundle.getSerializable("integration_data");
			isPayInstallmentIntegration = bundle.getBoolean("pay_installment_integration");
			this.modelFinishTransaction = (ModelFinishTransaction) bundle.getSerializable("data");
			modelInstallments = (ArrayList<ModelInstallments>) bundle.getSerializable("data_installment");
			modelSplitPayment = (ModelSplitPayment) bundle.getSerializable("split_payment");
			typePayment = bundle.getByte("payment_type");
			lastSplitPayment = bundle.getBoolean("last_split_payment");
			modelOrderV2 = (ModelOrderV2) bundle.getSerializable("data_order");
			splitPaymentBalance = bundle.getDouble("split_payment_balance");
			salesType = (SalesType) bundle.getParcelable("sales_type");

		}
		Bundle bundle1 = getIntent().getExtras();
		if (bundle1 != null){
			ponta = (ModelTransactionPonta) bundle1.getSerializable("ponta");
		}

		// For V2 accounts with a chosen customer, the customer's numeric id is set in
		// ControllerOrderList for setContentTablet; the UUID must resolve to a stored customer.
		if (HelperSetting.isV2User(getApplicationContext()) && HelperSetting.customerUUID != null)
		{
			HelperLog.d("[FinishOrderActivity][onCreate][devCek] customerUUID : "+HelperSetting.customerUUID);
			ControllerCustomer controllerCustomer = new ControllerCustomer(this);
			ModelCustomer customer1 = controllerCustomer.getCustomerByUUID(HelperSetting.customerUUID);
			ControllerOrderList.setCurrentCustomerId(customer1.getId());
		}

		if (modelFinishTransaction != null) {
			orderId = modelFinishTransaction.getOrderId();
			billedAmount = modelFinishTransaction.getBilledAmount();
			paidAmount = modelFinishTransaction.getPaidAmount();
			if(modelFinishTransaction.getPaymentCustomOrder()!=null){
				paymentCustomOrder = modelFinishTransaction.getPaymentCustomOrder();
				paymentCustomOrder.setMAmount(paidAmount);

			}
			// checkPaymentMethod runs after paymentCustomOrder is assigned because the V2 branch
			// reads it. The change it computes is then copied onto the record.
			checkPaymentMethod(modelFinishTransaction.getPaymentMethod());
			if(paymentCustomOrder!=null) paymentCustomOrder.setChange(change);
			receiptCode = modelFinishTransaction.getReceiptCode();
			note = modelFinishTransaction.getNote();
			if(modelPoint == null) {
				modelPoint = modelFinishTransaction.getModelPoint();
			}
		}else if (modelTransactioIntegrationsPayment != null){
			orderId = modelTransactioIntegrationsPayment.getOrderId();
			paidAmount = modelTransactioIntegrationsPayment.getGrossAmount();

			paymentCustomOrder = modelTransactioIntegrationsPayment.getPaymentCustomOrder();
			paymentCustomOrder.setMAmount(paidAmount);
			paymentCustomOrder.setChange(change);
			checkPaymentMethod(modelTransactioIntegrationsPayment.getPaymentMethod());
			receiptCode = modelTransactioIntegrationsPayment.getReceiptCode();

			// Reads the installments, order and ponta data from modelFinishTransaction when one is
			// present.
			if (modelFinishTransaction != null) {
				if (modelFinishTransaction.getModelTransactionPonta() != null){
					ponta = modelFinishTransaction.getModelTransactionPonta();
				}

				modelInstallments = modelFinishTransaction.getInstallments();
				modelOrderV2 = modelFinishTransaction.getModelOrderV2();
			}
			if(modelPoint == null) {
				modelPoint = modelTransactioIntegrationsPayment.getModelPoint();
			}
		}else{
			orderId = intent.getIntExtra("order_id", HelperSetting.currentOrderId);
			billedAmount = intent.getLongExtra("billed_amount", 0);
			redeemPoint = intent.getLongExtra("redeem_point", 0);
			paidAmount = intent.getLongExtra("amount", 0);
			isLastSplitBill = intent.getBooleanExtra("isLast",true);
			isSplitBill = intent.getBooleanExtra("split-bill",false);

			try {
				strPaymentMethod = intent.getStringExtra("payment_method");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Bundle extra = getIntent().getExtras();
			if (extra != null){
				modelPoint = (ModelPoint) extra.getSerializable("point");
				// Issued points include registration points when those are positive: 10 issued
				// plus 5 registration shows 15.
				if(modelPoint != null) {
					if (modelPoint.getRegistraionPoint() > 0)
						issuedQuarerioPoin = modelPoint.getIssuedPoint()+modelPoint.getRegistraionPoint();
					else
						issuedQuarerioPoin = modelPoint.getIssuedPoint();
				}
			}
			// A missing method name is treated as cash.
			if (strPaymentMethod == null) {
				strPaymentMethod = getString(R.string.cash_uc);
			}
			receiptCode = intent.getStringExtra("receipt_code");
			timestamp = intent.getLongExtra("timestamp", 0);
			note = intent.getStringExtra("note");
			orderId = intent.getIntExtra("order_id", HelperSetting.currentOrderId);

			if(HelperSetting.isV2User(this)){
				// When KEY_BACK is "x", the record is read from the intent, kept in
				// Constant.paymentCustomOrder and the key set to "a". Otherwise the kept copy is
				// reused and the key cleared.
				if(Constant.KEY_BACK.equals("x")){
					paymentCustomOrder = (PaymentCustomOrder) intent.getParcelableExtra("payment_custom_order");
					Constant.paymentCustomOrder = paymentCustomOrder;
					Constant.KEY_BACK = "a";
				}else{
					paymentCustomOrder = Constant.paymentCustomOrder;
					Constant.KEY_BACK = "";
				}
				// A payment record on the stored order takes precedence; it is renamed with the
				// kept record's name, so Constant.paymentCustomOrder must be set on this path.
				if(modelOrderV2!=null){
					if(modelOrderV2.getPaymentCustomOrder()!=null){
						modelOrderV2.getPaymentCustomOrder().setMName(Constant.paymentCustomOrder.getMName());
						paymentCustomOrder = modelOrderV2.getPaymentCustomOrder();

					}

				}
				if(paymentCustomOrder!=null){
					paymentCustomOrder.setMAmount(paidAmount);
					checkPaymentMethod(paymentCustomOrder.getMName());
					paymentCustomOrder.setChange(change);
				}
			}else {
				checkPaymentMethod(strPaymentMethod);
			}
		}
		// getSupportActionBar is called without a null check here, unlike at the start of
		// onCreate.
		if(!TextUtils.isEmpty(receiptCode)) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}

		// Builds the view from the fields set above, so it must come after the payment method and
		// change are known.
		setContentTablet();

		if(modelFinishTransaction != null){
			// Payments whose method text matches R.string.ecash or R.string.bni_mopay settle
			// installments now. Known installments, or a pay-installment integration, are paid;
			// otherwise the installment order is synced.
			if(modelFinishTransaction.getPaymentMethod().equals(getString(R.string.ecash
			)) || modelFinishTransaction.getPaymentMethod().equals(getString(R.string.bni_mopay
			))) {
				if (modelInstallments == null) {
					if(isPayInstallmentIntegration) {
						payTransactionInstallment();
					}else {
						syncTransactionInstallment();
					}
				} else {
					payTransactionInstallment();
				}
			}

		}
		// An empty method id is filled from the repository transaction's payment when the names
		// match ignoring case.
		if(paymentCustomOrder!=null&&paymentCustomOrder.getMPaymentMethodId().isEmpty()){
			HelperLog.d( "[FinishOrderActivity][checkPaymentMethodId]");
			if(transaction2.paymentCustom!=null){
				if(paymentCustomOrder.getMName().equalsIgnoreCase(transaction2.paymentCustom.getMName())){
					paymentCustomOrder.setMPaymentMethodId(transaction2.paymentCustom.getMPaymentMethodId());

				}
			}

		}
		// Not cancelable, so the user cannot dismiss the saving or printing progress while a job
		// is running.
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setCancelable(false);
		// A stored order with a positive id decides orderId over every intent value.
		if(modelOrderV2!=null) {
			if (modelOrderV2.getId() > 0) {
				orderId = modelOrderV2.getId();
			}
		}
		HelperLog.d("[FinishOrderActivity] [onCreate] modelFinishTransaction:"+modelFinishTransaction);
		HelperLog.d("[FinishOrderActivity] [onCreate] modelTransactioIntegrationsPayment:"+modelTransactioIntegrationsPayment);
		HelperLog.d("[FinishOrderActivity] [onCreate] modelOrderV2:"+modelOrderV2);
		HelperLog.d("[FinishOrderActivity] [onCreate] paymentMethod:"+paymentMethod);
		HelperLog.d("[FinishOrderActivity] [onCreate] paymentCustomOrder:"+paymentCustomOrder);
		HelperLog.d("[FinishOrderActivity] [onCreate] com.quarerio.pos.newpos.utils.Constant.KEY_BACK:"+Constant.paymentCustomOrder);
		checkTierEmail();
		// Accounts that are not V2 get no phone receipt option: it is hidden, disabled and
		// unchecked.
		if (!HelperSetting.isV2User(getApplicationContext())) {
			finishOrderView.setVisibleWhatsApp(false);
			finishOrderView.setEnableWhatsApp(false);
			finishOrderView.setCheckSendWhatsApp(false);
		}

		if(HelperSetting.isSunmiDevice()){
			RoutePresentation.getInstance().updateScreenMain(4, modelOrderV2, paymentCustomOrder);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(taskPrinting != null) {
			taskPrinting.cancel(true);
			taskPrinting = null;
		}
		finishOrderView = null;
		mContext = null;
		mProgressDialog = null;
		dismissProgressDialog();
	}

	/**
	 * Done button. It checks table connectivity and records split-payment data, then returns to
	 * the split screen or validates email and phone. Afterwards it saves the order, pays or syncs
	 * installments, or leaves directly for e-cash. On each validation or connection failure Done
	 * is re-enabled.
	 */
	@Override
	public void onDoneClicked(View view) {
		HelperLog.d( "[facedate/FinishOrderActivity]");
		HelperLog.d( "[FinishOrderActivity] [onDoneClicked]");

		if(!checkConnectionForNewTable()) return;

		if(HelperSetting.isSunmiDevice()){
			RoutePresentation.getInstance().updateScreenMain(4, modelOrderV2, paymentCustomOrder, true, null, null);
		}
		// Disabled to stop a second save; every early-return path below re-enables it.
		finishOrderView.disableButtonFinish();
		AddVoucherView.voucherCode = null;
		// Split payments (an intermediate step or the last one) create the whole order when none
		// exists for the current order id. Otherwise they refresh it and append this payment.
		if (typePayment == 1 || lastSplitPayment) {

			DaoOrderV2 daoOrderV2 = new DaoOrderV2(this);
			ModelOrderV2 modelOrder2 = daoOrderV2.getOrderById(HelperSetting.currentOrderId);
			if(modelOrder2==null){
				modelOrder2 = new ModelOrderV2();
				modelOrder2 = buildWholeOrderSplit(modelOrder2);
				HelperSetting.currentOrderId = daoOrderV2.createWholeOrder(modelOrder2).getId();
				orderId = HelperSetting.currentOrderId;

			}else {
				String paymentType = modelOrder2.getPaymentType();
				modelOrder2 = buildWholeOrderSplit(modelOrder2);
				// An existing order not yet in multi-payment form is rewritten in full before the
				// payment is appended; a multi order only gets the new payment row.
				if(!paymentType.equalsIgnoreCase(getString(R.string.multi))){
					daoOrderV2.updateWholeOrder(modelOrder2,true);
				}
				daoOrderV2.addTransactionPayment(modelOrder2);
			}



        }
        if(!SharedPreferenceProvider.getInstance().isSendEmail(mContext)) customerEmail = "";
        if(!SharedPreferenceProvider.getInstance().isSendWhatsApp(mContext)) customerPhone = "";
		if (typePayment == 1) {
			gotoSplitPaymentActivity();
		} else {
			// Sticky events from earlier screens are removed so a stale EventOrderSaved is not
			// delivered once the activity registers.
			EventBus.getDefault().removeAllStickyEvents();
			if (!EventBus.getDefault().isRegistered(this))
				EventBus.getDefault().register(this);
			customerEmail = finishOrderView.getEmail();
			if(!SharedPreferenceProvider.getInstance().isSendEmail(mContext)) customerEmail = "";
			HelperUtils.closeKeyboard(this, view);
			// An empty email is allowed; a non-empty one must match the email pattern or the save
			// stops here.
			if (!TextUtils.isEmpty(customerEmail) && !Patterns.EMAIL_ADDRESS.matcher(customerEmail).matches()) {
				// show dialog.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
				alertDialog.setTitle(R.string.attention);
				alertDialog.setMessage(R.string.email_invalid);
				alertDialog.setPositiveButton(R.string.ok, null);
				alertDialog.show();
				finishOrderView.enableButtonFinish();
				return;
			}
			customerPhone = finishOrderView.getWhatsApp();
			if(!SharedPreferenceProvider.getInstance().isSendWhatsApp(mContext)) customerPhone = "";
			HelperUtils.closeKeyboard(this, view);
			// A number the phone pattern accepts but shorter than nine characters is rejected:
			// seven digits fails, ten passes. Text the pattern rejects passes this check.
			if (!TextUtils.isEmpty(customerPhone) && Patterns.PHONE.matcher(customerPhone).matches() && customerPhone.length() > 0 && customerPhone.length()<9) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
				alertDialog.setTitle(R.string.attention);
				alertDialog.setMessage(R.string.phone_invalid);
				alertDialog.setPositiveButton(R.string.ok, null);
				alertDialog.show();
				finishOrderView.enableButtonFinish();
				return;
			}
			// E-cash payments were settled before this screen, so they skip saving and leave
			// straight away.
			if (paymentMethod != BeanOrder.PaymentMethod.ECash) {
				final JobManager jobManager = QuarerioApplication.getInstance().getJobManager();
				if (HelperSetting.isV2User(mContext)) {
					// Installment paths need a connection. Known installments are paid against the
					// server order; a new installment plan first updates the customer's contact
					// details and then uploads the whole order.
					if(modelInstallments != null || (paymentCustomOrder.getModelParentInstallments()!=null&&paymentCustomOrder.getModelParentInstallments().getListInstallments().size()>0)){
						HelperLog.d( "[FinishOrderActivity] "+1129);
						boolean isConnect = HelperUtils.checkInternetConnection(this, R.string.error_connection_feature, this);
						if(isConnect){
							showProgressDialog(getString(R.string.saving_order));
							if(modelInstallments != null){
								HelperLog.d( "[FinishOrderActivity] "+1133);
								payTransactionInstallment();
							}else if(paymentCustomOrder.getModelParentInstallments()!=null&&paymentCustomOrder.getModelParentInstallments().getListInstallments().size()>0){
								HelperLog.d( "[FinishOrderActivity] "+1139);
								updateCustomer();
								syncTransactionInstallment();
							}
						} else {
							finishOrderView.enableButtonFinish();
						}
					}else {
						showProgressDialog(getString(R.string.saving_order));
						goToJobSaveOrder(jobManager,lastSplitPayment);
					}
				} else {
					// Accounts that are not V2 use the older save job, which takes the enum
					// payment method in place of the payment record.
					showProgressDialog(getString(R.string.saving_order));
					JobSaveOrder  job = new JobSaveOrder(orderId, paymentMethod, paidAmount, customerEmail, note);
					job.setReceiptCode(receiptCode);
					job.setTimestamp(timestamp);
					if(ponta != null){
						job.setTransactionPonta(ponta);
					}
					jobManager.addJobInBackground(job);
				}

			} else {
				goToMainActivity();
			}
		}
	}
	/**
	 * On a free subscription, touching an input field shows the tier popup for the transaction
	 * limit.
	 */
	@Override
	public void onEditTextClicked() {
		if(!this.isFinishing()){
			if(modelBillingV2!=null){
				if(modelBillingV2.getSubscriptionType().equalsIgnoreCase("free")){
					Dialogmanager dialogmanager = new Dialogmanager();
					dialogmanager.dialogPopUpTier(modelBillingV2.getSubscriptionType(),"limit " +
							"transactions", true, true, getSupportFragmentManager());
				}
			}
		}
	}

	/**
	 * Server failure for either installment request: progress is closed, Done re-enabled and a
	 * generic internal-error dialog shown.
	 */
	@Override
	public void onError(Object e, HttpRequest caller) {
		dismissProgressDialog();
		if(finishOrderView != null) finishOrderView.enableButtonFinish();
		showErrorInternal();
	}

	/**
	 * Handles a saved order. Special promos and the voucher are cleared from the cart statics, the
	 * saved id is kept, and the order goes on to upload and finishOrder. The after-recap flag is
	 * cleared.
	 */
	@Subscribe
	public void onEventOrderSaved(EventOrderSaved event) {
		ModelCartV2.deletePromoSpecial();
		ModelCartV2.deleteVoucher(true);
		this.orderId = event.getId();
		sendTransactionToServer(event);
		HelperSetting.setIsAfterRekap(this, false);
	}
	@Override
	@Subscribe
	public void onEventPrintFinished(final EventPrintFinished event) {
		// Events that arrive while no print wait is active are ignored.
		if (isPrinting) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(!TextUtils.isEmpty(event.getMessage())) {
						Toast.makeText(mContext, event.getMessage(), Toast.LENGTH_SHORT).show();
					}
					// All printers must be idle before leaving, so one finished printer out of
					// several only shows its message.
					HelperPrinter.getInstance().setContext(getApplicationContext());
					if (HelperPrinter.isAllPrinterIdle()) {
						// Printing has ended: the wait task stops polling.
						isPrinting = false;
						dismissProgressDialog();
						goToMainActivity();
						HelperSetting.isPrintingNormally = false;
					}
				}
			});
		}
	}

	/**
	 * Up on an e-cash payment goes through the Done button so the order is still completed;
	 * otherwise the activity just finishes.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			isIntentToPayOrder = true;
			if (paymentMethod == BeanOrder.PaymentMethod.ECash) {
				finishOrderView.tvDone.callOnClick();
			} else {
				finish();
			}
			return true;
		} else if (itemId == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The dialog is dismissed when the screen pauses so it does not outlive the window.
	 */
	@Override
	public void onPause() {
		dismissProgressDialog();
		super.onPause();
	}

	/**
	 * Finds the finish view and fills it: split-payment text, the success title for the method
	 * (with an inline logo for integrated methods), prefilled customer contact, points, change,
	 * the checkbox states and the next-installment notice.
	 */
	public void setContentTablet() {
		finishOrderView = findViewById(R.id.finishOrderView);
		finishOrderView.setListener(this);
		// An intermediate split step also switches the view into split mode; the last step only
		// shows the split summary.
		if(typePayment == 1){
			finishOrderView.modeSplitPayment();
			finishOrderView.showTitlePaySuccess(true);
			finishOrderView.setTextSplitPayment(
					HelperCurrency.format(mContext, modelSplitPayment.getAmount()),
					modelSplitPayment.getPaymentMethodName(),
					HelperCurrency.format(mContext, splitPaymentBalance)
			);
		}else if(lastSplitPayment){
			finishOrderView.showTitlePaySuccess(true);
			finishOrderView.setTextSplitPayment(
					HelperCurrency.format(mContext, modelSplitPayment.getAmount()),
					modelSplitPayment.getPaymentMethodName(),
					HelperCurrency.format(mContext, splitPaymentBalance)
			);
		}else{
			finishOrderView.showTitlePaySuccess(false);
		}
		// Enum-known methods get fixed titles, and several mark the record "integration". Other V2
		// methods use the title with a logo, or the plain method name.
		if(paymentMethod == BeanOrder.PaymentMethod.PAYUP){
			finishOrderView.setTitlePaySuccess( getString(R.string.label_payment)+ " " + getString(R.string.payup_uc));
			// Integration methods mark the payment record as "integration" here;
			// paymentCustomOrder is set only on some paths, so it is checked first.
			if(paymentCustomOrder != null) paymentCustomOrder.setType("integration");
		} else if(paymentMethod == BeanOrder.PaymentMethod.CARD){
			finishOrderView.setTitlePaySuccess(getString(R.string.label_payment)+ " " + getString(R.string.card));
		} else if(paymentMethod == BeanOrder.PaymentMethod.KARTUKU){
			finishOrderView.setTitlePaySuccess( getString(R.string.label_payment)+ " " + getString(R.string.kartuku));
			if(paymentCustomOrder != null) paymentCustomOrder.setType("integration");
		} else if(paymentMethod == BeanOrder.PaymentMethod.PayByQR){
			finishOrderView.setTitlePaySuccess( getString(R.string.label_payment)+ " " + getString(R.string.dimo));
			if(paymentCustomOrder != null) paymentCustomOrder.setType("integration");
		} else if(paymentMethod == BeanOrder.PaymentMethod.ECash){
			finishOrderView.setTitlePaySuccess( getString(R.string.ecash_payment_success));
			if(paymentCustomOrder != null) paymentCustomOrder.setType("integration");
		}else if(paymentMethod == BeanOrder.PaymentMethod.Cashlez){
			finishOrderView.setTitlePaySuccess(getString(R.string.cashlez_payment_success));
			if(paymentCustomOrder != null) paymentCustomOrder.setType("integration");
		}else if(paymentMethod == BeanOrder.PaymentMethod.BNI_YAP){
			finishOrderView.setTitlePaySuccess(getString(R.string.bni_mopay_payment_success));
			if(paymentCustomOrder != null) paymentCustomOrder.setType("integration");
		}else if (paymentMethod == BeanOrder.PaymentMethod.QUARERIO_LOYALTY){
			finishOrderView.setTitlePaySuccess(getString(R.string.quarerio_loyalty));
			if(paymentCustomOrder != null) paymentCustomOrder.setType("integration");
		}    else if (paymentMethod == BeanOrder.PaymentMethod.CASH) {
			finishOrderView.setTitlePaySuccess(getString(R.string.label_payment)+ " " +getString(R.string.cash));
		}else if (HelperSetting.isV2User(this)){

			if(this.paymentCustomOrder.getMName().equalsIgnoreCase(getString(R.string.cash_label))){
				finishOrderView.setTitlePaySuccess(getString(R.string.label_payment_with)+ " " +getString(R.string.cash) +" "+getString(R.string.label_payment_success));
			}else if(this.paymentCustomOrder.getMName().equalsIgnoreCase(getString(R.string.card_label))){
				finishOrderView.setTitlePaySuccess(getString(R.string.label_payment_with)+ " " +getString(R.string.card) +" "+getString(R.string.label_payment_success));
			}else {

				//ini untuk pemilihan image dan text di finish order
				int posImg = 0;
				String newTitle = getString(R.string.label_payment_with)+ " $ " +getString(R.string.label_payment_success);
				posImg=newTitle.indexOf("$");
				Drawable icon;
				Spannable ss = Spannable.Factory.getInstance().newSpannable(newTitle);
				HelperLog.d("FinishOrderActivity","setContentTablet","",new Gson().toJson(paymentCustomOrder));
				// A logo is used only when the method name matches and the stored order is flagged
				// as integrations, so modelOrderV2 must be set on this path.
				if (paymentCustomOrder.getMName().equalsIgnoreCase("ovo") && modelOrderV2.isIntegrations()) {
					icon = ContextCompat.getDrawable(this, R.drawable.ovo);
					setImageTitlePaySuccess(icon,ss,posImg,"ovo");
				} else if ((paymentCustomOrder.getMName().equalsIgnoreCase("gopay") ||
						paymentCustomOrder.getMName().equals(getString(R.string.gopay))) && modelOrderV2.isIntegrations()) {
					setImageTitlePaySuccess(
							ContextCompat.getDrawable(this, R.drawable.logo_gopay),
							ss,
							posImg,
							"gopay"
					);
				} else if (paymentCustomOrder.getMName().equalsIgnoreCase("dana") && modelOrderV2.isIntegrations()) {
					setImageTitlePaySuccess(
							ContextCompat.getDrawable(this, R.drawable.logo_dana),
							ss,
							posImg,
							"dana"
					);
				} else if (paymentCustomOrder.getMName().equalsIgnoreCase("linkaja") && modelOrderV2.isIntegrations()) {
					setImageTitlePaySuccess(
							ContextCompat.getDrawable(this, R.drawable.logo_linkaja),
							ss,
							posImg,
							"linkaja"
					);
				} else if (paymentCustomOrder.getMName().equalsIgnoreCase("shopeepay") && modelOrderV2.isIntegrations()) {
					setImageTitlePaySuccess(
							ContextCompat.getDrawable(this, R.drawable.logo_shopeepay),
							ss,
							posImg,
							"shopeepay"
					);
				}else if (paymentCustomOrder.getMName().equalsIgnoreCase("mandiri-qris") && modelOrderV2.isIntegrations()) {
					setImageTitlePaySuccess(
							ContextCompat.getDrawable(this, R.drawable.logo_mandiri_qris),
							ss,
							posImg,
							"mandiri-qris"
					);
				}else if (paymentCustomOrder.getMName().equalsIgnoreCase("bni-qris") && modelOrderV2.isIntegrations()) {
					setImageTitlePaySuccess(
							ContextCompat.getDrawable(this, R.drawable.logo_bni_qris),
							ss,
							posImg,
							"bni-qris"
					);
				}else if (paymentCustomOrder.getMName().equalsIgnoreCase("bri-qris") && modelOrderV2.isIntegrations()) {
					setImageTitlePaySuccess(
							ContextCompat.getDrawable(this, R.drawable.logo_bri_qris),
							ss,
							posImg,
							"bri-qris"
					);
				}else if (paymentCustomOrder.getMName().equalsIgnoreCase("bca-qris") && modelOrderV2.isIntegrations()) {
					setImageTitlePaySuccess(
							ContextCompat.getDrawable(this, R.drawable.logo_bca_qris),
							ss,
							posImg,
							"bca-qris"
					);
				}else if (paymentCustomOrder.getMName().equalsIgnoreCase("dki-qris") && modelOrderV2.isIntegrations()) {
					setImageTitlePaySuccess(
							ContextCompat.getDrawable(this, R.drawable.logo_dki),
							ss,
							posImg,
							"dki-qris"
					);
				} else {
					setDefaultTitlePaySuccess(paymentCustomOrder.getMName());
				}
			}
		}
		ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
		ModelCustomer customer = null;

		// The contact fields are prefilled from the customer chosen in ControllerOrderList.
		// Failing that, a "default" customer type uses the customer id held in HelperSetting.
		if (ControllerOrderList.gettCurrentCustomerId() != 0) {
			customer = controllerCustomer.getCustomerById(ControllerOrderList.gettCurrentCustomerId());

		} else {
			if (HelperSetting.currentCustomerType.equals("default")) {
				if (HelperSetting.currentOrderIdCustomer != null)
					customer = controllerCustomer.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer));
			}
		}
		if (customer!= null) {
			finishOrderView.setEmail(customer.getEmail());
			finishOrderView.setWhatsApp(customer.getPhone());
		}
		if (issuedQuarerioPoin > 0)
			finishOrderView.setIssuedPoint(String.valueOf(issuedQuarerioPoin));

		finishOrderView.setChangeMoney(HelperCurrency.format(mContext, change));

		finishOrderView.setCheckPrint(SharedPreferenceProvider.getInstance().isPrint(this));

		boolean isEnable = SharedPreferenceProvider.getInstance().isSendEmail(this);
		boolean isEnableWhatsApp = SharedPreferenceProvider.getInstance().isSendWhatsApp(this);

		finishOrderView.setCheckSendEmail(isEnable);
		finishOrderView.setEnableEmail(isEnable);
		finishOrderView.setCheckSendWhatsApp(isEnableWhatsApp);
		finishOrderView.setEnableWhatsApp(isEnableWhatsApp);

		// For a new installment plan, the first unpaid installment without a down payment supplies
		// the next due date and amount, and the loop stops there.
		if(paymentCustomOrder != null && paymentCustomOrder.getModelParentInstallments()!=null){
			finishOrderView.setVisibilityNextInstallment(View.VISIBLE);
			for(ModelInstallments modelInstallments :paymentCustomOrder.getModelParentInstallments().getListInstallments()){
				if(!modelInstallments.isPaidStatus()){
					if(modelInstallments.getDpAmount() == 0){
						String nextInstallment = getString(R.string.text_installment_next_paid_date) +
								HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(modelInstallments.getDueDate()), "dd MMMM yyyy") +
								getString(R.string.text_installment_much) +
								HelperCurrency.format(mContext, modelInstallments.getAmount()) +
								getString(R.string.text_installmen_can_paid_in_history_transaction);
						finishOrderView.setTextNextInstallment(nextInstallment);
						if(getResources().getBoolean(R.bool.is_phone)){
							finishOrderView.setVisibilityTitlePaySuccess(View.GONE);
						}else {
							finishOrderView.setVisibilityTitlePaySuccess(View.INVISIBLE);
						}
						break;
					}
				}
			}
		}
		// Paid installments add the comparison with the stored installments and may replace the
		// notice set above.
		if(modelInstallments != null) setContentPaymentInstallment();
	}

	public void showErrorInternal() {
		Dialogmanager dialogmanager = new Dialogmanager();
		dialogmanager.errorDialog(getString(R.string.error_internal), this);
	}

	/**
	 * Restores the drawer selection and title. When HelperSetting.isSunmiDevice() is true, the
	 * change text is sent to the secondary display.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mContext = this;
		mDrawerSelectedPosition = 0;
		mDrawerList.setItemChecked(0, true);
		setTitle(mDrawerListArray[mDrawerSelectedPosition]);

		if(HelperSetting.isSunmiDevice()){
			SunmiSenderAgent.sendTwoLineText(this, "Uang Kembali", finishOrderView.getChangeMoney());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Activity start and stop are reported to analytics so screen time is tracked.
		com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Server reply handler. A transaction reply for a new installment plan recreates the local
	 * order with server ids. A pay-installment reply marks installments paid and updates the order
	 * totals. Both then reset state and finish through onEventOrderSaved.
	 */
	@Override
	public void onSuccessWithData(Object o) {
		if (o instanceof ResponseTransaction) {
			HelperLog.d("TestX. Old - Response Transaction : "+o);
			// An order of type 1 goes on to the regular save job instead of the local rebuild
			// below.
			if(orderList.get(0).getOrderType()==1){
				JobManager jobManager = QuarerioApplication.getInstance().getJobManager();
				goToJobSaveOrder(jobManager,lastSplitPayment);
			}else {
				// The local copy is deleted and a new one is created from the uploaded order, so
				// the saved id can differ from the old orderId.
				DaoOrderV2 dbOrder = new DaoOrderV2(FinishOrderActivity.this);
				ModelOrderV2 updateV2 = dbOrder.getOrderById(orderId);

				if(updateV2 != null)
					dbOrder.deleteOrder(updateV2);

				ModelOrderV2 modelOrderV2 = orderList.get(0);
				ResponseTransaction deliverResponse = (ResponseTransaction) o;

				if (HelperSetting.currentCustomerType.equals("default")) {
					ControllerCustomer controllerCustomer = new ControllerCustomer(this);
					ModelCustomer customer = controllerCustomer.getCustomerById(
							HelperSetting.currentOrderIdCustomer != null ? Integer.parseInt(HelperSetting.currentOrderIdCustomer) : 0);
					if (customer != null) {
						if(customer.getEmail() != null) {
							modelOrderV2.setCustomerEmail(customer.getEmail());
						} else {
							modelOrderV2.setCustomerEmail("");
						}
						if(customer.getPhone() != null) {
							modelOrderV2.setCustomerPhone(customer.getPhone());
						} else {
							modelOrderV2.setCustomerPhone("");
						}
					}
				}
				// The server id is the id of the first element in the reply's data list.
				String serverId = ((ModelResponseId) ((ArrayList) deliverResponse.getData()).get(0)).getId();
				modelOrderV2.setServerId(serverId);
				modelOrderV2.setInstallment(true);
				modelOrderV2.setStatus('i');
				modelOrderV2.setInstallmentType(orderList.get(0).getPaymentCustomOrder().getModelParentInstallments().getInstallmentType());
				modelOrderV2.setPaidInstallmentAmount(
						orderList.get(0).getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).getDpAmount()
				);

				//coba mulai dibuat untuk dapat merge array server id
				ArrayList<ModelInstallments> modelInstallmentsV2 = null;
				try{
					modelInstallmentsV2 = modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments();
				}catch (Exception e){
					e.printStackTrace();
				}
				int posInstallment = 0;
				// Server ids are copied into the installments by position only when both lists
				// have the same length; otherwise the local installments keep no server id.
				if(modelInstallmentsV2.size() == ((ModelResponseId) ((ArrayList) deliverResponse.getData()).get(0)).getInstallments().get(0).getData().size()){
					for(ItemInstallmentResponse installmentResponse : (ArrayList<ItemInstallmentResponse>) (ArrayList) ((ModelResponseId) ((ArrayList) deliverResponse.getData()).get(0)).getInstallments().get(0).getData()){
						modelInstallmentsV2.get(posInstallment).setServerUuid(installmentResponse.getId());
						posInstallment++;
					}
				}
				modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaidDate(
						System.currentTimeMillis()
				);
				// The first installment, the down payment, is recorded as paid now with this
				// sale's change and payment method details.
				long changePlusPaid = this.change;
				modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setChange(changePlusPaid);
				modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethodName(
						modelOrderV2.getPaymentCustomOrder().getMName()
				);
				modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethodId(
						modelOrderV2.getPaymentCustomOrder().getMPaymentMethodId()
				);
				modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethod(
						modelOrderV2.getPaymentCustomOrder().getMethod()
				);
				modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethodType(
						modelOrderV2.getPaymentCustomOrder().getType()
				);
				// Remaining amount is the order total less the down payment: 1000000 with 300000
				// down leaves 700000.
				double remainingInstallmentAmount = orderList.get(0).getFinalAmount() -
						orderList.get(0).getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).getDpAmount();
				modelOrderV2.setRemainingInstallmentAmount(remainingInstallmentAmount);

				modelOrderV2.setUploaded(true);

				HelperLog.d("[FinishOrderActivity][ModelOrderV2][before createWholeOrder]. Id = "+modelOrderV2.getId());
				ModelOrderV2 savedOrder = dbOrder.createWholeOrder(modelOrderV2);
				HelperLog.d("[FinishOrderActivity][ModelOrderV2][after createWholeOrder]. Id = "+savedOrder.getId());

				// resetData runs after the order is written; the table name is read afterwards
				// from the order's table number.
				resetData();
				ControllerTableV2 controllerTable = new ControllerTableV2(this);
				ModelTableV2 table = controllerTable.getTableById(modelOrderV2.getTable_number());
				String nameTable = table != null ? table.getName() : "";

				EventOrderSaved evt = new EventOrderSaved(savedOrder.getId(), nameTable,
						true, true);

				orderId = savedOrder.getId();
				onEventOrderSaved(evt);
			}
		} else if(o instanceof ResponsePayInstallment) {
			HelperLog.d("TestX. if (o instanceof ResponsePayInstallment) { }");

			ControllerInstallments controllerInstallments = new ControllerInstallments(this);
			controllerInstallments.write();
			long totalPayInstallment = 0;
			double installmentBaseAmount = 0;
			// The base amounts are summed first so each installment gets the same changeBase.
			for (ModelInstallments modelInstallments : modelInstallments) installmentBaseAmount += modelInstallments.getInstallmentAmountBase();

			for (ModelInstallments modelInstallments : modelInstallments) {

				modelInstallments.setPaidStatus(true);
				modelInstallments.setPaidDate(System.currentTimeMillis());
				// The second call wins, so the paid date is datePaid from when the request was
				// built.
				modelInstallments.setPaidDate(datePaid);
				modelInstallments.setPaymentMethodName(paymentCustomOrder.getMName());
				modelInstallments.setPaymentMethod(paymentCustomOrder.getMethod());
				modelInstallments.setPaymentMethodType(paymentCustomOrder.getType());
				if (paymentCustomOrder.getMethod().equals("others")) {
					modelInstallments.setPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
				}
				modelInstallments.setCashier(HelperSetting.getOpName(this));
				modelInstallments.setChange(change);
				// changeBase is the whole paid amount less the paid installments' summed base
				// amount (as in payTransactionInstallment), e.g. 400000 paid against 350000 gives 50000.
				double changeBase = paidAmount - installmentBaseAmount;
				modelInstallments.setChangeBase(changeBase);
				modelInstallments.setNotes(note);
				totalPayInstallment = (long) (totalPayInstallment + modelInstallments.getAmount());

				// Rows are matched on their server id, so only installments that received one from
				// the server are updated.
				controllerInstallments.update(modelInstallments, "server_id = '" + modelInstallments.getServerUuid() + "'");
			}


			DaoOrderV2 daoOrderV2 = new DaoOrderV2(this);
			ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(orderId);

			// The paid amount grows and the remaining amount shrinks by the installments paid now:
			// 200000 paid and 800000 remaining, plus two of 250000, gives 700000 and 300000.
			double totalPayInstallmentCel = modelOrderV2.getPaidInstallmentAmount() + totalPayInstallment;
			modelOrderV2.setPaidInstallmentAmount(totalPayInstallmentCel);
			modelOrderV2.setRemainingInstallmentAmount(modelOrderV2.getRemainingInstallmentAmount() - totalPayInstallment);

			// Status becomes 's' only when the remaining amount is exactly zero.
			if (modelOrderV2.getRemainingInstallmentAmount() == 0)
				modelOrderV2.setStatus('s');

			daoOrderV2.updateOrder(modelOrderV2);
			resetData();
			ControllerTableV2 controllerTable = new ControllerTableV2(this);
			ModelTableV2 table = controllerTable.getTableById(this.modelOrderV2.getTable_number());
			String nameTable = table != null ? table.getName() : "";

			EventOrderSaved evt = new EventOrderSaved(orderId, nameTable,
					true, true);
			onEventOrderSaved(evt);
		}
	}

	@Override
	public void onSuccessNull() {
	}

	@Override
	public void unAuthorized(ExceptionHttpRequest ex, HttpRequest caller, String message) {

	}

	@Override
	public void onBackClicked(View v) {

	}

	/**
	 * The print choice is stored as a preference and read again by finishOrder when the order is
	 * saved.
	 */
	@Override
	public void onPrintStruckChecked(View v, boolean isChecked) {
		SharedPreferenceProvider.getInstance().setPrintActive(this, isChecked);
	}

	/**
	 * The send-email preference is saved and the email field enabled to match; the keyboard opens
	 * for typing.
	 */
	@Override
	public void onSendEmailChecked(View v, boolean isChecked) {
		SharedPreferenceProvider.getInstance().setSendEmailActive(this, isChecked);
		finishOrderView.setEnableEmail(isChecked);
		HelperUtils.showKeyboard(this, v);
	}
	@Override
	public void onSendWhatsAppChecked(View v, boolean isChecked) {
		SharedPreferenceProvider.getInstance().setSendWhatsAppActive(this, isChecked);
		finishOrderView.setEnableWhatsApp(isChecked);
		HelperUtils.showKeyboard(this, v);
	}
	/**
	 * Free subscriptions hide the email and phone receipt options and show the tier notices in
	 * their place.
	 */
	private void checkTierEmail(){
		if(!this.isFinishing()){
			if(modelBillingV2!=null){
				if(modelBillingV2.getSubscriptionType().equalsIgnoreCase("free")){
					finishOrderView.setVisibleSendEmail(View.GONE);
					finishOrderView.setVisibleTier(View.VISIBLE);
					finishOrderView.setVisibleSendWhatsApp(View.GONE);
					finishOrderView.setVisibleTierWhatsApp(View.VISIBLE);
				}
			}
		}


	}

	/**
	 * Maps a method name to paymentMethod and sets paidAmount - billedAmount as change (100000
	 * paid on 85000 gives 15000). The e-cash-style and wallet or QR methods in the final list get
	 * zero change. Several methods also hide the Up button. For V2 accounts it reads
	 * paymentCustomOrder, which must already be set.
	 */
	public void checkPaymentMethod(String paymentMethod) {
		if (paymentMethod == null) paymentMethod = getString(R.string.cash_uc);
		if(HelperSetting.isV2User(this)) {
			// For V2 accounts the record is "integrations" only when it carries data JSON; without
			// JSON it becomes "custom" and paymentMethod is left unchanged.
			this.paymentCustomOrder.setType("integrations");
			if (this.paymentCustomOrder.getDataJson() != null) {

				if (paymentMethod.equals(getString(R.string.payup_uc))) {
					this.paymentMethod = BeanOrder.PaymentMethod.PAYUP;
				} else if (paymentMethod.equals(getString(R.string.card_uc))) {
					this.paymentMethod = BeanOrder.PaymentMethod.CARD;
				} else if (paymentMethod.equals(getString(R.string.kartuku_uc))) {
					this.paymentMethod = BeanOrder.PaymentMethod.KARTUKU;
					getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				} else if (paymentMethod.equals(getString(R.string.dimo_tag_value))) {
					this.paymentMethod = BeanOrder.PaymentMethod.PayByQR;
					getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				} else if (paymentMethod.equals(getString(R.string.ecash))) {
					this.paymentMethod = BeanOrder.PaymentMethod.ECash;
					getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				} else if (paymentMethod.equals(getString(R.string.cashlez))) {
					this.paymentMethod = BeanOrder.PaymentMethod.Cashlez;
					getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				} else if (paymentMethod.equals(getString(R.string.bni_mopay))) {
					this.paymentMethod = BeanOrder.PaymentMethod.BNI_YAP;
					getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				} else if (paymentMethod.equals(getString(R.string.cash_uc))) {
					this.paymentMethod = BeanOrder.PaymentMethod.CASH;
				} else if (paymentMethod.equals("gopay")) {
					this.paymentMethod = BeanOrder.PaymentMethod.GOPAY;
				} else if (paymentMethod.equals(getString(R.string.quarerio_loyalty))) {
					this.paymentMethod = BeanOrder.PaymentMethod.QUARERIO_LOYALTY;
				} else if (paymentMethod.equalsIgnoreCase("ovo")) {
					this.paymentMethod = BeanOrder.PaymentMethod.OVO;
					if (getSupportActionBar() != null) {
						getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					}
				} else if (paymentMethod.equalsIgnoreCase("dana")) {
					this.paymentMethod = BeanOrder.PaymentMethod.DANA;
					if (getSupportActionBar() != null) {
						getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					}
				} else if (paymentMethod.equalsIgnoreCase("linkaja")) {
					this.paymentMethod = BeanOrder.PaymentMethod.LINKAJA;
					if (getSupportActionBar() != null) {
						getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					}
				} else if (paymentMethod.equalsIgnoreCase("shopeepay")) {
					this.paymentMethod = BeanOrder.PaymentMethod.SHOPEEPAY;
					if (getSupportActionBar() != null) {
						getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					}
				}else if (paymentMethod.equalsIgnoreCase("mandiri-qris")) {
					this.paymentMethod = BeanOrder.PaymentMethod.MANDIRI_QRIS;
					if (getSupportActionBar() != null) {
						getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					}
				}else if (paymentMethod.equalsIgnoreCase("bni-qris")) {
					this.paymentMethod = BeanOrder.PaymentMethod.BNI_QRIS;
					if (getSupportActionBar() != null) {
						getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					}
				}else if (paymentMethod.equalsIgnoreCase("bri-qris")) {
					this.paymentMethod = BeanOrder.PaymentMethod.BRI_QRIS;
					if (getSupportActionBar() != null) {
						getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					}
				}else if (paymentMethod.equalsIgnoreCase("bca-qris")) {
					this.paymentMethod = BeanOrder.PaymentMethod.BCA_QRIS;
					if (getSupportActionBar() != null) {
						getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					}
				}else if (paymentMethod.equalsIgnoreCase("dki-qris")) {
					this.paymentMethod = BeanOrder.PaymentMethod.DKI_QRIS;
					if (getSupportActionBar() != null) {
						getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					}
				}



			} else {
				this.paymentCustomOrder.setType("custom");
			}
		} else {
			// For accounts that are not V2, names are compared exactly, and a name not listed
			// marks an existing payment record as "custom".
			if (paymentMethod.equals(getString(R.string.payup_uc))) this.paymentMethod = BeanOrder.PaymentMethod.PAYUP;
			else if (paymentMethod.equals(getString(R.string.card_uc))) this.paymentMethod = BeanOrder.PaymentMethod.CARD;
			else if (paymentMethod.equals(getString(R.string.kartuku_uc))) {
				this.paymentMethod = BeanOrder.PaymentMethod.KARTUKU;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			} else if (paymentMethod.equals(getString(R.string.dimo_tag_value))) {
				this.paymentMethod = BeanOrder.PaymentMethod.PayByQR;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			} else if (paymentMethod.equals(getString(R.string.ecash))) {
				this.paymentMethod = BeanOrder.PaymentMethod.ECash;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			} else if (paymentMethod.equals(getString(R.string.cashlez))) {
				this.paymentMethod = BeanOrder.PaymentMethod.Cashlez;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			} else if (paymentMethod.equals(getString(R.string.bni_mopay))) {
				this.paymentMethod = BeanOrder.PaymentMethod.BNI_YAP;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			} else if (paymentMethod.equals(getString(R.string.cash_uc))) {
				this.paymentMethod = BeanOrder.PaymentMethod.CASH;
			}
			else if (paymentMethod.equals("gopay")) {
				this.paymentMethod = BeanOrder.PaymentMethod.GOPAY;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			} else if (paymentMethod.equals("dana")) {
				this.paymentMethod = BeanOrder.PaymentMethod.DANA;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			} else if (paymentMethod.equals("linkaja")) {
				this.paymentMethod = BeanOrder.PaymentMethod.LINKAJA;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			} else if (paymentMethod.equals("shopeepay")) {
				this.paymentMethod = BeanOrder.PaymentMethod.SHOPEEPAY;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			} else if (paymentMethod.equals(getString(R.string.quarerio_loyalty))){
				this.paymentMethod = BeanOrder.PaymentMethod.QUARERIO_LOYALTY;
			}else if (paymentMethod.equals("mandiri-qris")) {
				this.paymentMethod = BeanOrder.PaymentMethod.MANDIRI_QRIS;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}else if (paymentMethod.equals("bni-qris")) {
				this.paymentMethod = BeanOrder.PaymentMethod.BNI_QRIS;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}else if (paymentMethod.equals("bri-qris")) {
				this.paymentMethod = BeanOrder.PaymentMethod.BRI_QRIS;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}else if (paymentMethod.equals("bca-qris")) {
				this.paymentMethod = BeanOrder.PaymentMethod.BCA_QRIS;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}else if (paymentMethod.equals("dki-qris")) {
				this.paymentMethod = BeanOrder.PaymentMethod.DKI_QRIS;
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}
			else {
				if(paymentCustomOrder!=null){

					this.paymentCustomOrder.setType("custom");
				}

			}
		}
		// Change is based on the resolved paymentMethod, which can still hold an earlier value
		// when nothing matched.
		if (this.paymentMethod == BeanOrder.PaymentMethod.ECash ||
				this.paymentMethod == BeanOrder.PaymentMethod.Cashlez ||
				this.paymentMethod == BeanOrder.PaymentMethod.BNI_YAP ||
				this.paymentMethod == BeanOrder.PaymentMethod.GOPAY ||
				this.paymentMethod == BeanOrder.PaymentMethod.OVO ||
				this.paymentMethod == BeanOrder.PaymentMethod.DANA ||
				this.paymentMethod == BeanOrder.PaymentMethod.LINKAJA ||
				this.paymentMethod == BeanOrder.PaymentMethod.SHOPEEPAY ||
				this.paymentMethod == BeanOrder.PaymentMethod.MANDIRI_QRIS ||
				this.paymentMethod == BeanOrder.PaymentMethod.BNI_QRIS ||
				this.paymentMethod == BeanOrder.PaymentMethod.BRI_QRIS ||
				this.paymentMethod == BeanOrder.PaymentMethod.BCA_QRIS ||
				this.paymentMethod == BeanOrder.PaymentMethod.DKI_QRIS

		) change = 0;
		else change = paidAmount - billedAmount;
	}
	/**
	 * Writes the email and phone typed on this screen to the current customer. A value is written
	 * only when its sending option is on and the text is non-empty, then the customer is saved
	 * through updateCustomerV2.
	 */
	public void updateCustomer() {
		ControllerCustomer customerController = new ControllerCustomer(getApplicationContext());
		ModelCustomer customer = new ModelCustomer();

		String currentCustId = HelperSetting.customerUUID ;
		if (currentCustId != null)
			customer = customerController.getCustomerByUUID(currentCustId);
		if (customer != null) {
			if(SharedPreferenceProvider.getInstance().isSendEmail(getApplicationContext())) {
				if(customerEmail.length() > 0) {
					customer.setEmail(customerEmail);
				}
			}
			if(SharedPreferenceProvider.getInstance().isSendWhatsApp(getApplicationContext())) {
				if(customerPhone.length() > 0) {
					customer.setPhone(customerPhone);
				}
			}
			HelperLog.d("[FinishOrderActivity][updateCustomer] customer : " + new Gson().toJson(customer));
			customerController.updateCustomerV2(customer);
		}
	}

	/**
	 * Uploads the new installment order: it is built from the cart, converted to transaction
	 * requests with the timestamp format, and sent as JSON. orderList keeps the built order for
	 * the reply in onSuccessWithData.
	 */
	private void syncTransactionInstallment(){
		orderList = getWholeInstallmentOrders();
		ArrayList<TransactionRequest> transactionRequests = new UtilsTransactionRequest(
				this, simpleDateFormat, null
		).getTransactionRequest(orderList);
		Gson gson = new Gson();
		String jsonOrders = gson.toJson(transactionRequests);
		BaseModelResponse<String> baseModelResponse = new BaseModelResponse<>();
		baseModelResponse.setData(jsonOrders);
		((HttpConnectionManager) new HttpConnectionManager().setShowError(false)
				.setConnectionListener(this)
				.setContext(this)
				.showDialog(false))
				.sendTransaction(baseModelResponse);
	}


	@Override
	public void onMessageSuccess(String message){}

}
