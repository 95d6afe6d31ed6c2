/*
 * Lets a cashier split one order's billed amount across up to MAX_SPLIT payment rows and pay each
 * row on its own. setDataPayment rebuilds the rows from the order's stored transactions, with paid
 * rows first, and autoSplitAmount spreads what is left over the unpaid rows using roundUp. Tapping
 * pay records positionPaymentProcess and then opens PayOrderActivityV2. For the gopay integration
 * it first requests company data and then starts PaymentQRActivity_ from setGopayData. Both
 * screens report back through onActivityResult with REQ_SPLIT_PAYMENT_1, which reloads the order
 * and calls setDataPayment again, and the adapter works on the same modelSplitPayments list.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.adapter.recycler.AdapterSplitPayment;
import com.quarerio.pos.newpos.callback.CallbackSplitPayment;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogPaymentMethod;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrations;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.dialog.DialogPaymentMethod_;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.PaymentQRActivity_;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ConfigurationGopay;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.integrations.Integrations;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.response.ResponseCompany;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.utils.Constant;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;
import com.quarerio.pos.newpos.view.SplitPaymentView;
import com.quarerio.pos.newpos.viewholder.VHSplitPayment;
import com.quarerio.pos.util.UtilsRound;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class SplitPaymentActivity extends BaseSimpleActivity implements CallbackSplitPayment, RecyclerListener, View.OnClickListener {
   private RecyclerView listSplitPayment;
   private TextView tvAddPaymentMethod;
   private TextView tvTotal;
   private SplitPaymentView splitPaymentView;
   private ModelOrderV2 modelOrderV2;
   private HttpConnectionManager httpConnectionManager;
   private DaoOrderV2 controllerOrderV2;
   private PaymentCustomOrder paymentCustomOrder;
   private UtilsRound utilsRound;
   private ArrayList<PaymentCustomOrder> paymentCustomOrders;
   private AdapterSplitPayment adapterSplitPayment;
   /**
    * Stays 0 until setDataPayment finds a stored transaction, then holds REQ_SPLIT_PAYMENT_1;
    * onBackPressed only leaves the screen while it is 0.
    */
   private int statusSplit;
   /**
    * Serves both as the request code for every payment screen started here and as the locked value
    * of statusSplit.
    */
   public static final int REQ_SPLIT_PAYMENT_1 = 301;
   /**
    * refreshList hides the add-row button once the list reaches this many rows.
    */
   public static final byte MAX_SPLIT = 5;
   /**
    * Every row the adapter shows; setDataPayment always puts the paid rows at the front, and
    * autoMax and autoSplitAmount depend on that order.
    */
   private ArrayList<ModelSplitPayment> modelSplitPayments;
   /**
    * Rows rebuilt from the order's stored transactions, each marked paid.
    */
   private ArrayList<ModelSplitPayment> modelSplitPaymentPaids;
   private ArrayList<PaymentCustom> listPayments;
   private Bundle bundle;
   private SalesType salesType;
   private double billedAmount;
   private String orderReceiptCode;
   /**
    * Row whose payment is in progress; setDataPayment removes it after a successful return, and
    * setGopayData reads its amount and model.
    */
   private int positionPaymentProcess;
   private Bundle bundleSplitPaymentPay;
   /**
    * Order id captured in onCreate and written back to HelperSetting.currentOrderId after a
    * successful payment, so the reload targets this screen's order.
    */
   private int currentOrderId;
   private long orderTimestamp;


   /**
    * Empty lists make the first setDataPayment take the fresh-order branch and create default cash
    * rows; -1 means no row has been sent to payment yet.
    */
   public SplitPaymentActivity() {
      statusSplit = 0;
      modelSplitPayments = new ArrayList();
      modelSplitPaymentPaids = new ArrayList();
      listPayments = new ArrayList<PaymentCustom>();
      billedAmount = 0;
      positionPaymentProcess = -1;
      currentOrderId = 0;
      orderTimestamp = 0;
   }

   /*
   autoMax = auto set amount to maximum if user inputted greater
    */
   private boolean autoMax(int pos, double newAmount){
      // Caps the amount typed into row pos at what the bill still allows and returns true when it
      // had to lower it.
      boolean check;
      double totalPaid = 0;
      double willPaid;
      // Paid rows count net of change, so a 50000 tender with 5000 change counts as 45000 paid.
      for (ModelSplitPayment item : modelSplitPaymentPaids){
         totalPaid += item.getAmount() - item.getChange();
      }

      willPaid = 0;
      // Adds unpaid rows that sit between the paid block and pos; rows after pos are ignored,
      // because autoSplitAmount recomputes them.
      for (int i = modelSplitPaymentPaids.size(); i < pos; i++){
         willPaid += modelSplitPayments.get(i).getAmount();
      }
      // Example: billed 100000, one paid row of 30000, row 1 holding 20000, pos 2: maxNew is
      // 50000, so typing 60000 stores 50000 and returns true.
      double maxNew = billedAmount - totalPaid - willPaid;

      if (newAmount > maxNew){
         check = true;
         modelSplitPayments.get(pos).setAmount(maxNew);
      }else{
         check = false;
      }

      return check;
   }
   /**
    * Sets row index, from the typed value or an even share, then spreads the rest of the bill over
    * the rows after it. Rows before index, paid or not, count as fixed.
    */
   private void autoSplitAmount(int index, boolean isFromInput, double inputtedAmount) {
      // An index past the last row, for example after the only unpaid row was removed, leaves
      // everything unchanged.
      if (modelSplitPayments.size() == index) {
         return;
      }
      int currentNumbersPosition = index;
      double totalAmountCurrent = 0.0;

      // Number of rows from index to the end, the current row included.
      int beforeModelPaymentCheck = modelSplitPayments.size() - currentNumbersPosition;
      int currentPosition = currentNumbersPosition;
      //adding all off total before till current

      for (int i = 0; i < currentPosition; i++) {
         totalAmountCurrent += modelSplitPayments.get(i).getAmount() - modelSplitPayments.get(i).getChange();
      }

      // With one row left it takes the exact remainder; with more rows each share is rounded up,
      // so the last row absorbs the difference.
      if(!isFromInput){
         if (beforeModelPaymentCheck == 1) {
            inputtedAmount = (billedAmount - totalAmountCurrent) / (modelSplitPayments.size() - currentNumbersPosition);
         } else {
            inputtedAmount = roundUp((billedAmount - totalAmountCurrent) / (modelSplitPayments.size() - currentNumbersPosition));
         }
      }

      // check it number more that 0
      if (inputtedAmount <=  0.0) {
         inputtedAmount = 0.0;
      }
      modelSplitPayments.get(currentPosition).setAmount(inputtedAmount);

      // Bill still open after the current row; overpaying the current row leaves 0 for all rows
      // after it.
      double remainingSplit = billedAmount - totalAmountCurrent - inputtedAmount;
      // check it number more that 0
      if (remainingSplit <= 0.0) {
         remainingSplit = 0.0;
      }

      // Rounded share for each later row; when index is the last row no later row exists and this
      // value goes unused.
      double midRemainingSplit = roundUp(remainingSplit / (beforeModelPaymentCheck - 1));
      currentPosition = currentPosition + 1;
      int currentMidPosition = currentPosition;

      // A single following row takes the exact remainder, so the rows sum to the bill without
      // rounding drift.
      if (currentMidPosition == modelSplitPayments.size() - 1) {
         modelSplitPayments.get(currentMidPosition).setAmount(remainingSplit);
      } else {
         // Gives each later row the rounded share while more than a share is left. The row that
         // meets the shortfall takes what remains, and every row after it gets 0. Example: billed
         // 100000 over 3 rows from index 0 gives 33400, then 33300 and 33300.
         for (; currentPosition < modelSplitPayments.size(); currentPosition++ ) {
            double rest = remainingSplit - midRemainingSplit;
            if (remainingSplit == 0) {
               modelSplitPayments.get(currentPosition).setAmount(0.0);

            } else if (remainingSplit > midRemainingSplit) {
               // check it number more that 0
               if (midRemainingSplit <= 0.0) {
                  midRemainingSplit = 0.0;
               }

               remainingSplit = rest;
               modelSplitPayments.get(currentPosition).setAmount(midRemainingSplit);
            } else {
               modelSplitPayments.get(currentPosition).setAmount(remainingSplit);
               if (rest <= 0.0) {
                  remainingSplit = 0.0;
               }
            }
         }
      }
   }


   /**
    * Re-attaches the adapter and updates the add button before redrawing, so a list replaced by
    * setList is also shown.
    */
   private void refreshList() {
      listSplitPayment.setAdapter(adapterSplitPayment);
      if (modelSplitPayments.size() >= MAX_SPLIT) {
         tvAddPaymentMethod.setVisibility(View.GONE);
      } else {
         tvAddPaymentMethod.setVisibility(View.VISIBLE);
      }
      adapterSplitPayment.notifyDataSetChanged();
   }

   /**
    * Amounts of 100 or more round up to the next multiple of 100 through integer division: 12345
    * gives (12345+99)/100 = 124, so 12400, while 12300 stays 12300. Smaller values use Math.ceil.
    */
   public static double roundUp(double num) {
      if (num >= 100.0) {
         return (((int)num + 99) / 100) * 100;
      } else {
         return Math.ceil(num);
      }
   }

   /**
    * Runs on create, after a successful payment and after a row is removed. It reloads the paid
    * rows, merges them with the unpaid ones, reads the bill and redistributes. controllerOrderV2,
    * tvTotal and listSplitPayment must already be set.
    */
   private void setDataPayment() {
      modelSplitPaymentPaids = new ArrayList<>();
      // an order that already has transactions is a running split payment
      int currentPosition = 0; // for check position   of paymentMethod
      if (modelOrderV2 != null) {
         // Each stored transaction of the order becomes a paid row carrying its amount, change and
         // method.
         paymentCustomOrders = controllerOrderV2.getListTransactionPayment(modelOrderV2);
         for (PaymentCustomOrder payment : paymentCustomOrders) {
            ModelSplitPayment modelSplitPayment = new ModelSplitPayment();
            modelSplitPayment.setOrderId(((int) payment.getOrderID()));
            modelSplitPayment.setAmount(payment.getMAmount());
            modelSplitPayment.setChange(payment.getChange());
            modelSplitPayment.setPaymentMethod(payment.getMethod());
            modelSplitPayment.setPaymentMethodId(payment.getMPaymentMethodId());
            modelSplitPayment.setPaymentMethodName(payment.getMName());

            modelSplitPayment.setPaidStatus(true);
            modelSplitPaymentPaids.add(modelSplitPayment);
            currentPosition++;
         }

         // Once any part is paid, the up button is removed and statusSplit locks back navigation,
         // so a partly paid order can't be left from here.
         if (modelSplitPaymentPaids.size() > 0) {
            statusSplit = REQ_SPLIT_PAYMENT_1;
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
         }
      }


      // A non-empty list means a payment just came back. The paid row is dropped by position and
      // every other paid-marked row is dropped too, because the database copies are put back at
      // the front.
      if (modelSplitPayments.size() != 0) {
         modelSplitPayments.remove(positionPaymentProcess);
         for (int i = modelSplitPayments.size() - 1; i >= 0 ; i--) {
            if (modelSplitPayments.get(i).isPaidStatus()) {
               modelSplitPayments.remove(i);
            }
         }
         modelSplitPayments.addAll(0, modelSplitPaymentPaids);

      } else {
         // A fresh list gets cash rows until it has two rows in total; with two or more paid
         // transactions it adds none.
         int numbersPayment = 2 - modelSplitPaymentPaids.size();
         for (int i = 0; i < numbersPayment; i++) {
            ModelSplitPayment modelSplitPayment = new ModelSplitPayment();
            modelSplitPayment.setPaymentMethodName(getString(R.string.cash));
            modelSplitPayment.setPaymentMethod(getString(R.string.cash_label));
            modelSplitPayments.add(modelSplitPayment);
         }
         modelSplitPayments.addAll(0, modelSplitPaymentPaids);
      }
      // The bill must be read before autoSplitAmount and autoMax, which both subtract from it.
      billedAmount = bundle.getDouble("billed_amount");
      tvTotal.setText(HelperCurrency.format(getApplicationContext(), billedAmount));

      //Push Total After Init Payment

      if (modelSplitPaymentPaids.size() == 0) {
         // With nothing paid, the whole bill is spread from row 0. Otherwise only a single
         // remaining unpaid row is recalculated, so it gets the exact remainder and other unpaid
         // rows keep their amounts.
         autoSplitAmount(currentPosition, false, 0.0);
      } else {
         if (modelSplitPayments.size() - modelSplitPaymentPaids.size() == 1) {
            autoSplitAmount(currentPosition, false, 0.0);
         }
      }

      // The adapter is rebuilt because callers such as onOperationClicked replace
      // modelSplitPayments with a new list object.
      setList();
      refreshList();

      // When every row is paid, a new cash row is added and receives whatever the paid rows leave
      // of the bill.
      if (modelSplitPaymentPaids.size() == modelSplitPayments.size()) {
         addSplitPaymentRow();
         currentPosition = 0;
         for (ModelSplitPayment item : modelSplitPayments){
            if (item.isPaidStatus()){
               currentPosition++;
            }
         }
         autoSplitAmount(currentPosition, false, 0.0);
      }
      // Static adapter field shared by every adapter instance; it holds the number of leading paid
      // rows.
      AdapterSplitPayment.totalPaid = modelSplitPaymentPaids.size();
   }



   /**
    * Looks for the gopay entry among the company's integrations. If its configuration is active,
    * it opens the QR payment screen for the row at positionPaymentProcess; otherwise it shows an
    * error dialog.
    */
   private void setGopayData(ResponseCompany response, long grossAmount) {
      ModelCompanyV2 modelCompanyV2 = response.getData();
      new ControllerIntegrations(this).open();

      if (modelCompanyV2.getIntegrations() != null && modelCompanyV2.getIntegrations().getData().size() > 0) {
         ArrayList<Integrations> listIntegrations = new ArrayList<>();
         listIntegrations.addAll(modelCompanyV2.getIntegrations().getData());
         for (Integrations integrations : listIntegrations) {
            String replace = integrations.getConfigurations();
            JsonElement jsonElement = new Gson().fromJson(replace, JsonElement.class);
            // Only the entry whose method equals the gopay string is used; others are skipped.
            if (integrations.getMethod().equalsIgnoreCase(getResources().getString(R.string.gopay))) {
               try {
                  if (jsonElement.getAsJsonObject().get("active").getAsBoolean()) {
                     // A temporary order with owner, device and a fresh timestamp is built only to
                     // produce a receipt code; the same timestamp goes into the transaction.
                     orderTimestamp = System.currentTimeMillis();
                     ModelOrderV2 modelOrder = new ModelOrderV2();
                     modelOrder.setUserId(HelperSetting.getOwnerId(getApplicationContext()));
                     modelOrder.setDeviceId((int) HelperSetting.getDevice(getApplicationContext()));
                     modelOrder.setTimestamp(orderTimestamp);

                     orderReceiptCode = controllerOrderV2.encodeReceiptCode(modelOrder);

                     replace = integrations.getConfigurations();
                     // Backslashes are stripped from the configuration string before it is parsed
                     // into ConfigurationGopay for the server key.
                     replace = replace.replace("\\", "");

                     ConfigurationGopay configurationGopay = new Gson().fromJson(replace, ConfigurationGopay.class);
                     ModelTransactionsIntegrationsPayment transactionsIntegrationPayment = new ModelTransactionsIntegrationsPayment();
                     transactionsIntegrationPayment.setOrderTimestamp(orderTimestamp);
                     transactionsIntegrationPayment.setGrossAmount(grossAmount);
                     transactionsIntegrationPayment.setReceiptCode(orderReceiptCode);
                     transactionsIntegrationPayment.setOrderId(HelperSetting.currentOrderId);
                     transactionsIntegrationPayment.setPaymentMethod("gopay");
                     transactionsIntegrationPayment.setPaymentCustomOrder(paymentCustomOrder);
                     transactionsIntegrationPayment.setServerKey(configurationGopay.getServerKey());
                     // Marks the transaction as a split and passes the single row, the whole order
                     // and the full bill, so the QR screen can record one part of the total.
                     transactionsIntegrationPayment.setSplit(true);
                     transactionsIntegrationPayment.setModelSplitPayments(modelSplitPayments.get(positionPaymentProcess));
                     transactionsIntegrationPayment.setModelOrderV2(modelOrderV2);
                     transactionsIntegrationPayment.setFinalAmount(billedAmount);
                     isIntentToPayOrder = true;
                     // The result returns to onActivityResult under REQ_SPLIT_PAYMENT_1, the same
                     // path as a normal payment.
                     PaymentQRActivity_.intent(this).modelTransactionsIntegrationsPayment(transactionsIntegrationPayment).typePayment(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name()).startForResult(SplitPaymentActivity.REQ_SPLIT_PAYMENT_1);
                  } else {
                     if (!isFinishing()) {
                        new AlertDialog.Builder(this).setTitle(R.string.payment_failed).setMessage(R.string.gopay_deactive).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(final DialogInterface dialog, final int id) {
                              dialog.dismiss();
                           }
                        }).show();
                     }
                  }
               } catch (Exception e) {
                  // Any exception inside the try block is only printed; no screen opens and no
                  // message is shown.
                  e.printStackTrace();
               }
            }
         }
      }
   }

   /**
    * The adapter keeps a reference to modelSplitPayments, so it has to be created again whenever
    * that field points to a new list.
    */
   private void setList() {
      adapterSplitPayment = new AdapterSplitPayment(modelSplitPayments, this, this);
      listSplitPayment.setAdapter(adapterSplitPayment);
      tvTotal.setFocusableInTouchMode(true);
      tvTotal.setFocusable(true);
   }


   /**
    * New rows default to cash and have no amount until autoSplitAmount runs.
    */
   public void addSplitPaymentRow() {
      ModelSplitPayment modelSplitPayment = new ModelSplitPayment();
      modelSplitPayment.setPaymentMethodName(getString(R.string.cash));
      modelSplitPayment.setPaymentMethod(getString(R.string.cash_label));
      modelSplitPayments.add(modelSplitPayment);
      refreshList();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only results for this screen's payment request are handled.
      if (requestCode == REQ_SPLIT_PAYMENT_1) {
         if (resultCode == Activity.RESULT_OK) {
            // The order id captured in onCreate is written back to the global before the order is
            // reloaded and the rows are rebuilt with the new transaction.
            if (currentOrderId != 0) {
               HelperSetting.currentOrderId = currentOrderId;
            }
            int orderId = HelperSetting.currentOrderId;
            modelOrderV2 = controllerOrderV2.getOrderById(orderId);
            setDataPayment();
         } else {
            // A cancelled payment keeps every row and amount as it was and only redraws the list.
            refreshList();
         }
      }
   }

   @Override
   public void onBackPressed() {
      isIntentToPayOrder = true;
      // Back does nothing once statusSplit has been set by a paid transaction.
      if (statusSplit == 0) {
         super.onBackPressed();
      }
   }

   @Override
   public void onChangeAmount(long value, int position, EditText et, TextWatcher textWatcher) {
      // Amount changes fired while the RecyclerView lays out rows are ignored, so binding doesn't
      // trigger redistribution.
      if (!listSplitPayment.isComputingLayout()) {
         boolean isMax = false;
         try {
            // Spreads the rest around the typed value first, then caps that value; rows after it
            // were already set to 0 if the typed value went over the bill.
            autoSplitAmount(position, true, (double) value);
            double tanda = value;
            isMax = autoMax(position, tanda);
         } catch (Exception e) {
            e.printStackTrace();
         }
         // A capped value is redrawn from its own row so the field shows the cap; otherwise only
         // the rows after it are redrawn.
         refreshValue(position, isMax);
      }
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.tv_add_payment_method) {
         addSplitPaymentRow();
         // The new last row gets the bill minus every row before it, which is 0 when the existing
         // rows already cover the bill.
         autoSplitAmount(modelSplitPayments.size() - 1, false, 0.0);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      // An order being edited takes priority; its id becomes both the global current order and
      // this screen's currentOrderId.
      if (HelperSetting.editedOrderId != -1) {
         HelperSetting.currentOrderId = HelperSetting.editedOrderId;
         currentOrderId = HelperSetting.editedOrderId;
      }
      if (currentOrderId == 0) {
         currentOrderId = HelperSetting.currentOrderId;
      }
      setContentView(R.layout.activity_split_payment);
      utilsRound = new UtilsRound();
      // The launch extras carry the order, sales type and billed amount; without them no rows are
      // built.
      bundle = getIntent().getExtras();

      initActionBar();

      if (getSupportActionBar() != null) {
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setTitle(getString(R.string.text_split_payment));
      }

      splitPaymentView = new SplitPaymentView(this);
      tvAddPaymentMethod = (TextView) findViewById(R.id.tv_add_payment_method);
      listSplitPayment = (RecyclerView) findViewById(R.id.list_split_payment);
      tvTotal = (TextView) findViewById(R.id.tv_total);
      tvAddPaymentMethod.setOnClickListener(this);
      controllerOrderV2 = new DaoOrderV2(this);

      if (bundle != null) {
         modelOrderV2 = ((ModelOrderV2) bundle.getSerializable("data_order"));
         if (modelOrderV2 != null) {
            // The passed order is reloaded from the database by id, so its stored transactions are
            // current.
            modelOrderV2 = controllerOrderV2.getOrderById(modelOrderV2.getId());
         }
         salesType = getIntent().getParcelableExtra("sales_type");
         setDataPayment();
      }
      listSplitPayment.setLayoutManager(new LinearLayoutManager(this));
      listSplitPayment.setHasFixedSize(true);
      // The listener is this activity, so the company response reaches onSuccessWithData.
      httpConnectionManager = ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(this));
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            // The home button goes through onBackPressed, so the paid-row lock applies to it too.
            onBackPressed();
            return true;
         default:
            return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onPayClicked(View view, int position) {
      // Recorded first because setGopayData and the later setDataPayment both read it.
      positionPaymentProcess = position;

      // A gopay row of integration type needs internet and a company request; its payment
      // continues in onSuccessWithData.
      if (modelSplitPayments.get(position).getPaymentMethodName().equalsIgnoreCase(getResources().getString(R.string.gopay))
              && modelSplitPayments.get(position).getPaymentMethodType() != null
              && modelSplitPayments.get(position).getPaymentMethodType().equals(getString(R.string.integrations))) {
         if (HelperConnection.isInternetAvailable(getApplicationContext())) {
            httpConnectionManager.company();
         } else {
            if (!isFinishing()) {
               new AlertDialog.Builder(this).setTitle(R.string.title_error_connection).setMessage(R.string.error_connection_gopay)
                       .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(final DialogInterface dialog, final int id) {
                             dialog.dismiss();
                          }
                       }).show();
            }
         }
      } else if ((modelSplitPayments.get(position).getPaymentMethodName().equalsIgnoreCase(getResources().getString(R.string.bni_mopay))
              || modelSplitPayments.get(position).getPaymentMethodName().equalsIgnoreCase(getResources().getString(R.string.ecash))
              || modelSplitPayments.get(position).getPaymentMethodName().equalsIgnoreCase(getResources().getString(R.string.kartuku_uc))
              || modelSplitPayments.get(position).getPaymentMethodName().equalsIgnoreCase(getResources().getString(R.string.dimo_tag_value))
              || modelSplitPayments.get(position).getPaymentMethodName().equalsIgnoreCase(getResources().getString(R.string.cashlez)))
              && modelSplitPayments.get(position).getPaymentMethodType().equals(getString(R.string.integrations))) {
         // These integration methods can't pay a split row, so only a dialog naming the method is
         // shown.
         if (!isFinishing()) {
            new AlertDialog.Builder(this).setTitle(R.string.text_split_title_dialog).setMessage(modelSplitPayments.get(position).getPaymentMethodName() + " " + getString(R.string.text_split_disable_yap_split))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(final DialogInterface dialog, final int id) {
                          dialog.dismiss();
                       }
                    }).show();
         }
      } else {
         isIntentToPayOrder = true;

         Intent intent = new Intent(view.getContext(), PayOrderActivityV2.class);
         bundleSplitPaymentPay = new Bundle();
         // Payment type 1 plus the row, the order and the full bill are passed to
         // PayOrderActivityV2, whose result comes back under REQ_SPLIT_PAYMENT_1.
         bundleSplitPaymentPay.putByte("payment_type", (byte) 1);
         bundleSplitPaymentPay.putSerializable("split_payment", modelSplitPayments.get(position));
         bundleSplitPaymentPay.putSerializable("data_order", modelOrderV2);
         bundleSplitPaymentPay.putDouble("data_total_split_payment", billedAmount);
         bundleSplitPaymentPay.putParcelable("sales_type", salesType);
         intent.putExtras(bundleSplitPaymentPay);
         startActivityForResult(intent, REQ_SPLIT_PAYMENT_1);
      }
   }

   @Override
   public void onSuccessWithData(Object response) {
      if (response instanceof ResponseCompany) {
         ResponseCompany  company = (ResponseCompany) response;
         // The row amount is cast to long, which drops any fraction: 33300.0 becomes 33300.
         setGopayData(company, (long) modelSplitPayments.get(positionPaymentProcess).getAmount());
      }
   }


   /**
    * Redraws amount fields and pay buttons from a row onward; isSameItem true includes that row
    * itself.
    */
   public void refreshValue(int position, boolean isSameItem){
      if (!isSameItem){
         position++;
      }
      for (int i = position; i < modelSplitPayments.size(); i++){
         VHSplitPayment item = (VHSplitPayment) listSplitPayment.findViewHolderForAdapterPosition(i);
         // Stops at the first row that has no view holder, such as a row not laid out yet.
         if (item == null){
            break;
         }
         double mumbers = (modelSplitPayments.get(i).getAmount() - modelSplitPayments.get(i).getChange());
         String stringAmount = HelperCurrency.format(getApplicationContext(), mumbers);
         item.etAmount.setText(stringAmount);
         // Shows the amount net of change and only enables pay for a positive amount.
         item.tvPay.setEnabled(mumbers > 0);
      }
   }



   @Override
   public ArrayList<String> getResultBefore() {
      return null;
   }

   @Override
   public void notifyData(int position) {

   }

   /**
    * Request failures and the other empty callbacks below do nothing, so a failed company request
    * leaves the screen unchanged without a message.
    */
   @Override
   public void onError(Object failureResponse, HttpRequest request) {

   }

   @Override
   public void onFocusAmount(int currentPosition, EditText et) {
      // The focused row is stored in a static adapter field shared across instances.
      AdapterSplitPayment.currentPosition = currentPosition;
   }

   @Override
   public void onItemClick(Object object) {

   }

   @Override
   public void onMessageSuccess(String message) {

   }

   @Override
   public void onOperationClicked(View view, int position) {
      runOnUiThread(() -> {
         // Removal only happens with more than two rows. The lists are then replaced and rebuilt
         // from the database, so unpaid rows return to default cash rows with a fresh split rather
         // than keeping their amounts.
         if (modelSplitPayments.size() > 2) {
            modelSplitPayments.remove(position);
            modelSplitPayments = new ArrayList<>();
            modelSplitPaymentPaids = new ArrayList<>();
            if (modelOrderV2 != null) {
               modelOrderV2 = controllerOrderV2.getOrderById(modelOrderV2.getId());
            }
            setDataPayment();
         }
      });
   }


   @Override
   public void onPaymentMethodClicked(View v, int position) {
      showDialogPaymentMethod(position);
   }

   @Override
   public void onSuccessNull() {

   }

   @Override
   public void showDialogError() {

   }

   @Override
   public void unAuthorized(ExceptionHttpRequest responseThrowable, HttpRequest failureResponse, String message) {

   }

   public void showDialogPaymentMethod(final int position) {
      UtilsIntegrationCustomPayment utilsIntegrationCustomPayment = new UtilsIntegrationCustomPayment(this);

      PaymentCustom paymentCustomCash = new PaymentCustom();
      // Cash and card are built here with ids "-2" and "-1" and put at the top of the list
      // returned by UtilsIntegrationCustomPayment.
      paymentCustomCash.setMPaymentMethodId("-2");
      paymentCustomCash.setMName(getString(R.string.cash));
      paymentCustomCash.setType("");

      PaymentCustom paymentCustomCard = new PaymentCustom();
      paymentCustomCard.setMPaymentMethodId("-1");
      paymentCustomCard.setMName(getString(R.string.card));
      paymentCustomCard.setType("");


      listPayments = utilsIntegrationCustomPayment.getListPaymentsOrder(true, null);
      listPayments.add(0, paymentCustomCash);
      listPayments.add(1, paymentCustomCard);
      CallBackDialogPaymentMethod callBackDialogPaymentMethod = new CallBackDialogPaymentMethod() {
         @Override
         public void result(PaymentCustom paymentCustom) {
            modelSplitPayments.get(position).setPaymentMethodName(paymentCustom.getMName());

            // Custom methods keep their id and get method "others" and type custom.
            if (paymentCustom.getType() != null && paymentCustom.getType().equalsIgnoreCase(getString(R.string.custom))) {
               modelSplitPayments.get(position).setPaymentMethod(getString(R.string.others));
               modelSplitPayments.get(position).setPaymentMethodId(paymentCustom.getMPaymentMethodId());
               modelSplitPayments.get(position).setPaymentMethodType(getString(R.string.custom));
            } else {
               if (paymentCustom.getMName().equalsIgnoreCase(getString(R.string.cash))) {
                  modelSplitPayments.get(position).setPaymentMethod(getString(R.string.cash_label));
               } else if (paymentCustom.getMName().equalsIgnoreCase(getString(R.string.card))) {
                  modelSplitPayments.get(position).setPaymentMethod(getString(R.string.card_label));
               }
               // Cash, card and the integrations clear the id, and only the integrations keep a
               // type. BNI MoPay and GoPay then set them again below.
               modelSplitPayments.get(position).setPaymentMethodId(null);
               modelSplitPayments.get(position).setPaymentMethodType(paymentCustom.getType() != null && paymentCustom.getType().equals(getString(R.string.integrations)) ? paymentCustom.getType() : "");
            }
            // The visible row label is updated through its view holder, without rebinding the
            // list.
            VHSplitPayment vhSplitPayment = (VHSplitPayment) listSplitPayment.findViewHolderForAdapterPosition(position);
            vhSplitPayment.setTextPaymentMethod(paymentCustom.getMName());
            // Replaced on each selection, but it keeps the installments of the previous selection;
            // setGopayData sends this object with the transaction.
            paymentCustomOrder = new PaymentCustomOrder(paymentCustom.getMPaymentMethodId(), paymentCustom.getMName(), 0, paymentCustomOrder != null ? paymentCustomOrder.getModelParentInstallments() : null);

            // ecash, kartuku_uc and dimo_tag_value keep the values set above; onPayClicked then
            // blocks them from split payment.
            if ((paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.ecash)) && paymentCustom.getType() != null && paymentCustom.getType().equals(getString(R.string.integrations))
                    || (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.kartuku_uc)) && paymentCustom.getType().equals(getString(R.string.integrations))))) {
               // nothing more to set for this integration

            } else if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.dimo_tag_value)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
               // nothing more to set for this integration

            } else if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.bni_mopay)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
               modelSplitPayments.get(position).setPaymentMethod(getString(R.string.bni_mopay));
               modelSplitPayments.get(position).setPaymentMethodId(paymentCustom.getMPaymentMethodId());
               modelSplitPayments.get(position).setPaymentMethodType(paymentCustom.getType());

            } else if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.gopay)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
               modelSplitPayments.get(position).setPaymentMethod("gopay");
               modelSplitPayments.get(position).setPaymentMethodId(paymentCustom.getMPaymentMethodId());
               modelSplitPayments.get(position).setPaymentMethodType(paymentCustom.getType());

            }

         }
      };


      // The dialog opens with no previous selection and an empty integration list; integration
      // methods appear through listPayments.
      PaymentCustom lastPaymentSelect = null;
      ArrayList<PaymentCustom> listPaymentsIntegration = new ArrayList<>();


      DialogPaymentMethod_.builder()
              .lastPaymentSelect(lastPaymentSelect)
              .paymentCustoms(listPayments)
              .paymentCustomsIntegration(listPaymentsIntegration)
              .build()
              .setCallback(callBackDialogPaymentMethod)
              .show(getSupportFragmentManager(), null);
   }
}
