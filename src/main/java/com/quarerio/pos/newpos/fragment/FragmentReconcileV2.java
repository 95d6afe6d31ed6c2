/*
 * Android screen for a cash reconciliation, built on a flow of several steps. When the fragment is
 * created it first uploads any orders still waiting for upload on a background thread, waiting for
 * other running uploads to finish first. Then setupReconcile totals sales, voids, Ponta
 * redemptions and unreconciled cash in/out into fields that later steps share. The submit button
 * takes the counted cash and card amounts and lets reconcile build one ModelSendRecon and post it.
 * When a ResponseRecon reaches onSuccessWithData, updateData stores the reconcile locally, links
 * cash flows to it, prints a report and refreshes the history list.
 */
package com.quarerio.pos.newpos.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.applidium.headerlistview.HeaderListView;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCashInOut;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.facade.SectionAdapterReconcile;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCashInOut;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.recon.ModelSendRecon;
import com.quarerio.pos.newpos.model.response.ResponseRecon;
import com.quarerio.pos.newpos.utils.updater.CallbackUpdater;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import org.json.JSONException;

import com.google.gson.Gson;

/**
 * Also acts as a ConnectionListener, so a ResponseRecon handed to onSuccessWithData starts the
 * local save and the printing.
 */
public class FragmentReconcileV2 extends Fragment implements ConnectionListener {

    /**
     * Set once setupReconcile has filled the totals and orderIds; onCreateView checks it to decide
     * whether it can set the submit button state itself.
     */
    private boolean syncFinished;
    /**
     * Taken from getContext() in onCreateView; every controller and dialog in the class uses it.
     */
    public Context context;
    private HeaderListView headerListViewReconcile;
    private ControllerReconcile controllerReconcile;
    /**
     * Created in setupReconcile, so it is null until that method has run; reconcile and updateData
     * read through it.
     */
    public ControllerCashFlow controllerCashInOut;

    public Button buttonSubmit;

    /**
     * The next five fields are computed by setupReconcile and read by reconcile, when it builds
     * the payload, and by updateData, when it prints.
     */
    private long salesAmount;
    private long pontaRedeemAmount;
    private long voidAmount;
    private long cashIn;
    private long cashOut;
    /**
     * Cash in/out entries that have reconcile id 0, as loaded by setupReconcile; cashIn and
     * cashOut are summed from them.
     */
    public List<ModelCashInOut> listCashInOut;

    private SectionAdapterReconcile sectionAdapterReconcile;

    /**
     * Server ids of the orders that setupReconcile counted. Its length decides whether the submit
     * button is enabled and whether updateData stores and prints anything.
     */
    private JSONArray orderIds;

    /**
     * Counted cash and card amounts, read from the input fields at submit time; unparsable input
     * leaves them at 0.
     */
    private long cashAmount;
    private long cardAmount;
    /**
     * Time of the submit click in epoch milliseconds; it is sent as the device timestamp and
     * printed on the report.
     */
    private long timestamp;

    private DialogLoading mLoadingDialog;
    /**
     * Earliest and latest timestamps seen across orders and cash entries. They start at the
     * extreme long values so the first entry replaces both.
     */
    private long order_begin = Long.MAX_VALUE;
    private long order_end = Long.MIN_VALUE;
    private HttpConnectionManager httpConnectionManager;
    /**
     * Guards reconcile against a second send. Only onCreateView clears it.
     */
    private boolean isSending;

    /**
     * Payload for the server, created once here. reconcile fills it, and updateData adds the
     * server id and then replaces it with the copy stored in the database.
     */
    private ModelSendRecon modelSendrecon;

    public FragmentReconcileV2() {
        modelSendrecon = new ModelSendRecon();
    }

    /**
     * Runs from the upload callbacks. It first computes the totals, whatever the outcome, and only
     * then closes the loading dialog and sets the button.
     */
    private void onFinishSync(boolean isSuccess, View rootView) {

        syncFinished = true;
        setupReconcile(rootView);
        Log.d("PosApp", "[ReconcileActivity] [onFinishSync] total sale: " + salesAmount + " syncFinished: " + syncFinished);
        mLoadingDialog.dismiss();

        if (isSuccess) {
            // Submit stays disabled when nothing is left to reconcile: no orders and no positive
            // cash in or cash out.
            if (orderIds.length() <= 0 && cashIn <= 0 && cashOut <= 0) {
                buttonSubmit.setEnabled(false);
            } else {
                buttonSubmit.setEnabled(true);
            }
        } else {
            // A failed upload blocks the reconcile completely: the button is disabled and an error
            // dialog asks the user to check the internet connection.
            buttonSubmit.setEnabled(false);
            new AlertDialog.Builder(context)
                    .setTitle("Terjadi kesalahan")
                    .setMessage("Rekap kas tidak dapat dilakukan karena upload data transaksi gagal. Silakan periksa koneksi internet Anda.")
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    /**
     * Builds the reconcile payload from the totals in the fields and hands it to the HTTP manager.
     * It must run after setupReconcile and after the click handler has set cashAmount, cardAmount
     * and timestamp.
     */
    private void reconcile(View rootView) {

        // isSending is set before the request and is not cleared in this method, so repeated taps
        // send at most one request per fragment creation.
        if (isSending) {
            return;
        }
        isSending = true;
        Context context = getContext();
        // The listener passed to the manager is the host activity. The cast throws
        // ClassCastException if that activity does not implement ConnectionListener.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener((ConnectionListener) getActivity())
                .setContext(getContext());

        // Uses the same query arguments as updateData, so the ids sent here match the entries that
        // updateData later links to the new reconcile.
        ArrayList<ModelCashFlow> cashFlowArrayList = controllerCashInOut.getCashInOutByReconcileIdAndServerId(0, 1, null, null);
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        ArrayList<ModelOrderV2> orderArrayList = daoOrderV2.getTransactionIds();

        // Amounts such as cash in/out, void and pending count are sent as strings, while sales and
        // the counted cash and non-cash totals are sent as longs.
        modelSendrecon.setMCashFlows(setCashFLow(cashFlowArrayList));
        modelSendrecon.setMCashInAmount(String.valueOf(cashIn));
        modelSendrecon.setMCashOutAmount(String.valueOf(cashOut));
        modelSendrecon.setMDeviceId(HelperSetting.getDeviceIdV2(getContext()));
        modelSendrecon.setMDeviceTimestamp(String.valueOf(timestamp));
        modelSendrecon.setMOutletId(HelperSetting.getOutletId(getContext()));
        modelSendrecon.setMSalesAmount(salesAmount);
        modelSendrecon.setMTotalCash(cashAmount);
        modelSendrecon.setMTotalNonCash(cardAmount);
        // Count of pending orders as ControllerOrder reports it, sent alongside the totals.
        modelSendrecon.setMTotalPendingTransaction(String.valueOf(new ControllerOrder(getContext()).getTotalPendingOrder()));
        modelSendrecon.setMTransactions(setTransaction(orderArrayList));
        modelSendrecon.setMVoidAmount(String.valueOf(voidAmount));
        String empId = HelperSetting.getEmployeeId(context);
        // When the stored employee id is empty, a fixed id string is sent as the cashier instead.
        modelSendrecon.setMCashierId(empId.length() > 0 ? HelperSetting.getEmployeeId(context) : "ce842e00-00c4-11e8-958c-839bf5f0d515");
        modelSendrecon.setMDeviceId(HelperSetting.getDeviceIdV2(getContext()));
        // The server receives a JSON array that holds this single reconcile, serialized by Gson
        // into the data field of the request.
        List<ModelSendRecon> dataPost = new ArrayList<>();
        dataPost.add(modelSendrecon);
        BaseModelResponse<String> base = new BaseModelResponse<>();
        base.setData(new Gson().toJson(dataPost));
        httpConnectionManager.sendRecon(base);
    }

    /**
     * Turns cash flows into the list of local ids to send. Entries with a null server id are left
     * out, and a null input gives an empty list.
     */
    private List<String> setCashFLow(ArrayList<ModelCashFlow> cashFlowArrayList) {
        List<String> mCashFlow = new ArrayList<>();
        if (cashFlowArrayList != null) {
            for (ModelCashFlow cashFlow : cashFlowArrayList) {
                if (cashFlow.getServerId() != null) {
                    mCashFlow.add(String.valueOf(cashFlow.getId()));
                }
            }
        }
        return mCashFlow;
    }

    /**
     * Collects the local ids of the given orders as strings. A null or empty list gives an empty
     * result.
     */
    private List<String> setTransaction(List<ModelOrderV2> orderArrayList) {
        List<String> mTransaction = new ArrayList<>();
        if (orderArrayList != null && orderArrayList.size() > 0) {
            for (ModelOrderV2 modelOrderV2 : orderArrayList) {
                mTransaction.add(String.valueOf(modelOrderV2.getId()));
            }
        }

        return mTransaction;
    }

    /**
     * Reacts only to ResponseRecon. Any other data type is ignored, and the ids in the response go
     * to updateData.
     */
    @Override
    public void onSuccessWithData(Object data) {
        if (data instanceof ResponseRecon) {
            ResponseRecon responseRecon = (ResponseRecon) data;
            ArrayList<ModelResponseId> modelResponseId = responseRecon.getData();
            updateData(modelResponseId);
        }

    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onError(Object error, HttpRequest request) {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionRequest, HttpRequest request, String message) {

    }

    /**
     * Finishes a reconcile after the server has answered. It saves the reconcile locally, links
     * cash flows to the new local id, prints and refreshes the list. It relies on orderIds and the
     * totals from setupReconcile still being in place.
     */
    private void updateData(ArrayList<ModelResponseId> responseIds) {

        ControllerOrder controllerOrder = new ControllerOrder(context);

        // Only the first returned id is kept as the server id. An empty or null response leaves
        // the server id unset, but the local save below still runs.
        if (responseIds != null && responseIds.size() > 0) {
            modelSendrecon.setServerId(responseIds.get(0).getId());
        }
        // Everything below runs once when orderIds has entries. With no pending orders, nothing is
        // stored, printed or refreshed, and no success toast appears, even when the server
        // answered.
        if (orderIds.length() > 0) {

            ArrayList<ModelCashFlow> cashFlowArrayList = controllerCashInOut.getCashInOutByReconcileIdAndServerId(0, 1, null, null);
            ControllerReconcile controllerReconcileTemp = new ControllerReconcile(context);
            controllerReconcileTemp.open();
            // The returned model carries the local id that the cash flows and the printed report
            // use, so it replaces the field.
            modelSendrecon = controllerReconcileTemp.createReconcileV2(modelSendrecon);
            controllerReconcileTemp.close();

            ControllerCashFlow controllerCashFlowTemp = new ControllerCashFlow(context);

            // Every cash flow from the same query as the payload is stamped with the new reconcile
            // id. This takes them out of the reconcile-id-0 set, so later reconciles do not count
            // them again.
            for (int j = 0; j < cashFlowArrayList.size(); j++) {
                cashFlowArrayList.get(j).setReconciliationId(modelSendrecon.getId());
                controllerCashFlowTemp.updateCashInOut(cashFlowArrayList.get(j));
            }

            // Copies the fields into finals for the print thread; the anonymous Runnable can only
            // capture effectively final locals.
            final long fSalesAmount = salesAmount;
            final long fPontaRedeemAmount = pontaRedeemAmount;
            final long fvoidAmount = voidAmount;
            final long fcashIn = cashIn;
            final long fcashOut = cashOut;
            final long fcashAmount = cashAmount;
            final long fcardAmount = cardAmount;
            final long ftimestamp = timestamp;
            final int fReconcileId = modelSendrecon.getId();

            // Round-trips orderIds through JSON to give the print thread its own JSONArray. If
            // conversion fails, the report is printed with a null list.
            JSONArray cpyOrderIds;
            try {
                cpyOrderIds = new JSONArray(orderIds.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                cpyOrderIds = null;
            }
            final JSONArray finalCpyOrderIds = cpyOrderIds;

            // Printing runs on its own thread so the printer work stays off the calling thread.
            // clearTask comes before printReconcileReport on the shared HelperPrinter instance.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HelperPrinter helperPrinter = HelperPrinter.getInstance();
                    helperPrinter.setContext(getContext().getApplicationContext());
                    helperPrinter.clearTask();
                    helperPrinter.printReconcileReport(fSalesAmount, fPontaRedeemAmount, fvoidAmount, fcashIn, fcashOut, fcashAmount, fcardAmount, ftimestamp, finalCpyOrderIds, fReconcileId);
                }
            }).start();

            // Reloads the history from the database so the new reconcile shows up.
            updateList();
            Toast.makeText(context, getResources().getText(R.string.reconcile_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Computes the reconcile totals and writes the net total to textViewTotal. It also creates
     * controllerCashInOut, which later steps use. Each call resets the sums, except order_begin
     * and order_end.
     */
    private void setupReconcile(View rootView) {

        ControllerOrder controllerOrder = new ControllerOrder(context);
        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();
        controllerCashInOut = new ControllerCashFlow(context);

        // Window bounds: midnight three calendar days back up to 23:59:59 today, both turned into
        // millis through HelperDate.
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -3);
        Date dateSubtractedBy3Days = c.getTime();
        String dateString = HelperDate.formatString(date, "yyyy-MM-dd");
        String maxDateSubtractedBy3Days = HelperDate.formatString(dateSubtractedBy3Days, "yyyy-MM-dd");
        HelperLog.d("[FragmentReconcileV2] today " +dateString +
                "\n3days " + maxDateSubtractedBy3Days );
        dateString = dateString + " 23:59:59";
        long dateInt = HelperDate.convertDateTimeToMillis(dateString);

        maxDateSubtractedBy3Days = maxDateSubtractedBy3Days + " 00:00:00";
        long dateSubtractBy3Int = HelperDate.convertDateTimeToMillis(maxDateSubtractedBy3Days);
        HelperLog.d("[FragmentReconcileV2] today " +dateString +
                "\n3days " + maxDateSubtractedBy3Days );
        HelperLog.d("[FragmentReconcileV2] millis today " +dateInt +
                "\n3days " + dateSubtractBy3Int );

        // orders of the last three days that are not reconciled yet
        List<ModelOrder> ordersV2 = controllerOrder.getOrdersNotReconciled(dateSubtractBy3Int, dateInt);
        // These are reset before the loop; sales and void are summed in locals and stored at the
        // end.
        orderIds = new JSONArray();
        pontaRedeemAmount = 0;
        voidAmount = 0;
        long localSalesAmount = 0;
        long localVoidAmount =0;
        // Per order: the item totals, then the cart discount, then the location tax, and finally a
        // split into sales or void.
        for (ModelOrder order : ordersV2) {
            HelperLog.d("[Order index=0] id=" + order.getId() + " serverid=" + order.getServerId() + " reconcile=" + order.getReconciled());
            if(order_begin > order.getTimestamp()){
                order_begin = order.getTimestamp();
            }
            if(order_end < order.getTimestamp()){
                order_end = order.getTimestamp();
            }
            double sales = 0;
            List<ModelItem> items = controllerItem.getItemsByOrderId(order.getId());
            for (ModelItem item : items) {
                // Item tax is rounded on its own, then added. Example: price 10000 at tax 10 gives
                // tax 1000 and 11000. A 5 percent discount then takes round(5*11000/100)=550,
                // leaving 10450. A RUPIAH discount is subtracted as given.
                double tax = Math.round(item.getPrice() * item.getTax() / 100.0);
                double priceAfterTax = Math.round(item.getPrice() + tax);
                double discountNominalNonModifier = 0;
                if(item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                    discountNominalNonModifier = item.getDiscount();
                }
                else {
                    discountNominalNonModifier = Math.round(item.getDiscount() * priceAfterTax / 100.0);
                }
                priceAfterTax = priceAfterTax - discountNominalNonModifier;

                // Modifiers are taxed at the item's rate and added per unit before the quantity is
                // applied. Example: a 2000 modifier at 10 percent gives 2200, and with a 5 percent
                // item discount it adds 2200-110=2090, so 10450 becomes 12540.
                List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                for (ModelModifier modifier : modifiers) {
                    double modifierTax = Math.round(modifier.getPrice() * item.getTax() / 100.0);
                    double modifierPriceAfterTax = Math.round(modifier.getPrice() + modifierTax);
                    double dicountNominal = 0;
                    // Only a PERCENT item discount reaches modifiers; with a RUPIAH item discount
                    // each modifier is added in full.
                    if(item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                       dicountNominal = Math.round(item.getDiscount() * modifierPriceAfterTax / 100);
                    }
                    priceAfterTax +=  modifierPriceAfterTax - dicountNominal;
                }

                // Example: 12540 at qty 2 adds 25080 to the order's sales.
                sales += Math.round(priceAfterTax * item.getQty());
            }
            // The cart discount applies to the summed items. Example: a RUPIAH cart discount of
            // 1000 turns 25080 into 24080, and 10 percent would take round(2508)=2508.
            if(order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)   {
                sales-= order.getCartDiscount();
            }else{
                double discountNominal =    Math.round(sales*order.getCartDiscount()/100);
                sales -= discountNominal;
            }

            // Location tax comes last, on the discounted total. Example: rate 10 on 24080 adds
            // 2408, giving 26488.
            double localTax = Math.round(order.getLocationTaxRate() * sales / 100);
            sales = sales + localTax;

            // A voided order counts as void only when its computed total is negative. Then the
            // negated total and the negated round amount go into the void sum. Any other order,
            // including a void with a total of zero or more, adds its total and round amount to
            // sales.
            if(order.getStatus() == 'v' && sales < 0 ){
                HelperLog.d("[Budi] void");
                localVoidAmount += Math.round(sales*-1);
                localVoidAmount +=(order.getRoundAmount()*-1);
            }
            else{
                HelperLog.d("[Budi] not void");
                localSalesAmount += Math.round(sales);
                localSalesAmount += order.getRoundAmount();
            }
            // Ponta redemption is summed separately, whatever the status, and is taken off the
            // displayed total.
            if(order.getPonta() != null){
                pontaRedeemAmount += order.getPonta().getRedeemPoint();
            }

            // Records the order's server id; its count decides later whether submit is enabled and
            // whether updateData runs.
            orderIds.put(order.getServerId());
        }
        salesAmount = localSalesAmount;
        voidAmount = localVoidAmount;
        controllerModifier.close();

        // Cash entries with reconcile id 0 are summed with no date window, unlike the orders.
        cashIn = 0;
        cashOut = 0;
        listCashInOut = new ControllerCashInOut(context).getCashInOutByReconcileId(0);
        HelperLog.d("[setupReconcile] listCashInOut.size(): " + listCashInOut.size());
        for (ModelCashInOut cashInOut : listCashInOut) {
            if(order_begin > cashInOut.getTimestamp()){
                order_begin = cashInOut.getTimestamp();
            }
            if(order_end < cashInOut.getTimestamp()){
                order_end = cashInOut.getTimestamp();
            }
            // Type "in" adds to cashIn; any other type is counted as cash out.
            if(cashInOut.getType().equals("in")) {
                cashIn += cashInOut.getAmount();
            }
            else {
                cashOut += cashInOut.getAmount();
            }
        }

        HelperLog.d("[setupReconcile] salesAmount: " + salesAmount);
        HelperLog.d("[setupReconcile] pontaRedeemAmount: " + pontaRedeemAmount);
        HelperLog.d("[setupReconcile] voidAmount: " + voidAmount);
        TextView textViewTotal = (TextView) rootView.findViewById(R.id.textViewTotal);
        // Net total = sales - Ponta - void + cash in - cash out. Example: 26488 - 0 - 0 + 50000 -
        // 20000 = 56488.
        textViewTotal.setText(HelperNumber.format(salesAmount - pontaRedeemAmount - voidAmount + cashIn - cashOut));
    }

    /**
     * Builds a new adapter from all stored reconciles and swaps it into the existing
     * HeaderListView.
     */
    private void updateList() {

        controllerReconcile.open();
        ArrayList<ModelReconcile> listReconcile = controllerReconcile.getAllReconcileNew();
        controllerReconcile.close();

        sectionAdapterReconcile = new SectionAdapterReconcile(context, listReconcile);
        headerListViewReconcile.setAdapter(sectionAdapterReconcile);

    }

    /**
     * Resets all state on every view creation. It then starts the upload or computes the totals at
     * once, builds the history list and wires the inputs and the submit button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_reconcile, container, false);
        context = getContext();

        // Clearing isSending here is what allows one new send each time the view is created.
        syncFinished = false;
        isSending = false;
        mLoadingDialog = new DialogLoading(context);

        salesAmount = 0;
        pontaRedeemAmount = 0;
        voidAmount = 0;
        cashIn = 0;
        cashOut = 0;
        cashAmount = 0;
        cardAmount = 0;


        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        List<ModelOrderV2> listOrder = daoOrderV2.getOrdersToUpload(0);
        // Pending uploads delay the totals: the non-cancellable dialog stays up until an upload
        // callback calls onFinishSync. With nothing to upload, the totals are computed
        // synchronously.
        if (listOrder != null && listOrder.size() > 0) {



            mLoadingDialog.setMessage("Upload data transaksi. Silakan Tunggu.");
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {

                    if (HelperSetting.isV2User(getContext())) {
                        // HelperSetting.currentOrderUpload is a map shared with other uploaders,
                        // one entry per running upload; waiting on it only happens for V2 users.
                        boolean isNeedToWaitForPreviousTaskDone = HelperSetting.currentOrderUpload.size() > 0;
                        if (isNeedToWaitForPreviousTaskDone) {
                            int count = 0;
                            // wait up to about a minute for running uploads, then drop them
                            while (isNeedToWaitForPreviousTaskDone) {
                                try {
                                    HelperLog.d("[FragmentReconcileV2] WAIT HelperSetting.currentUploadOrder:" + HelperSetting.currentOrderUpload);
                                    Thread.sleep(1000);
                                    isNeedToWaitForPreviousTaskDone = HelperSetting.currentOrderUpload.size() > 0;
                                    // After about 60 polls of one second each, the shared map is
                                    // cleared whether or not other uploads have finished, and this
                                    // upload proceeds.
                                    if (count > 60) {
                                        isNeedToWaitForPreviousTaskDone = false;
                                        HelperSetting.currentOrderUpload.clear();
                                    }
                                    count++;
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    ControllerOrderUploadV2 controllerOrderUploadV2 = new ControllerOrderUploadV2(context);
                    HelperCallBack uploadCallBack = new HelperCallBack() {

                        @Override
                        public void run() {
                            HelperLog.d("uploadCallBack run");
                            onFinishSync(true, rootView);
                        }

                    };

                    HelperCallBack failureCallBack = new HelperCallBack() {

                        @Override
                        public void run() {
                            HelperLog.d("uploadCallBack run");
                            onFinishSync(false, rootView);
                        }

                    };
                    // Takes a task number from the shared counter and registers it, so other
                    // screens wait for this upload; onAllDone removes the entry.
                    final int idTask = HelperSetting.countOrderUpload;
                    HelperSetting.countOrderUpload++;
                    if (HelperSetting.isV2User(context)) {
                        HelperSetting.currentOrderUpload.put("" + idTask, "FragmentReconcileV2" + idTask);
                    }
                    // On success the callback runs onFinishSync(true); on failure it runs
                    // onFinishSync(false), which disables submit.
                    controllerOrderUploadV2.uploadOrder(0, uploadCallBack, failureCallBack, new CallbackUpdater() {
                        @Override
                        public void onAllDone() {
                            HelperSetting.currentOrderUpload.remove("" + idTask);
                        }
                    });


                }
            }).start();

        } else {
            // Without pending uploads the totals are ready before the button state check near the
            // end of this method.
            syncFinished = true;
            setupReconcile(rootView);
        }


        // History of previous reconciles, shown in a HeaderListView added to this layout;
        // updateList later replaces its adapter.
        LinearLayout linearLayoutReconcile = (LinearLayout) rootView.findViewById(R.id.linearLayoutReconcile);
        controllerReconcile = new ControllerReconcile(context);
        controllerReconcile.open();
        ArrayList<ModelReconcile> listReconcile = controllerReconcile.getAllReconcileNew();
        controllerReconcile.close();

        headerListViewReconcile = new HeaderListView(context);
        sectionAdapterReconcile = new SectionAdapterReconcile(context, listReconcile);
        headerListViewReconcile.setAdapter(sectionAdapterReconcile);
        linearLayoutReconcile.addView(headerListViewReconcile);

        final EditText editTextCashAmount = (EditText) rootView.findViewById(R.id.editTextCashAmount);
        final EditText editTextCardAmount = (EditText) rootView.findViewById(R.id.editTextCardAmount);
        final TextView textViewCashCard = (TextView) rootView.findViewById(R.id.textViewCashCard);

        final TextView textViewTotal = (TextView) rootView.findViewById(R.id.textViewTotal);
        textViewCashCard.setText(HelperNumber.format(0.0));
        // In the upload branch the totals are still zero here, so 0 is shown until onFinishSync
        // recomputes them.
        textViewTotal.setText(HelperNumber.format(salesAmount - pontaRedeemAmount - voidAmount + cashIn - cashOut));

        // Shows the live sum of the cash and card fields. Empty or non-numeric text counts as 0.
        // Example: "150000" and "" display 150000.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long amountCash = 0;
                try {
                    amountCash = Long.parseLong(editTextCashAmount.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                long amountCard = 0;
                try {
                    amountCard = Long.parseLong(editTextCardAmount.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                long amountTotal = amountCash + amountCard;
                textViewCashCard.setText(HelperNumber.format(amountTotal));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        };
        editTextCashAmount.addTextChangedListener(textWatcher);
        editTextCardAmount.addTextChangedListener(textWatcher);

        // The click checks internet access, reads the counted amounts and requires at least one
        // field, then confirms open orders before reconcile runs.
        buttonSubmit = (Button) rootView.findViewById(R.id.buttonSubmit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperLog.d("[buttonSubmit click]");
                if (!HelperConnection.isInternetAvailable(context)) {
                    Toast.makeText(context, "Koneksi internet Anda sedang tidak aktif.\nMohon cek internet Anda terlebih dahulu.", Toast.LENGTH_LONG).show();
                    return;
                }

                EditText editTextCashAmount = (EditText) rootView.findViewById(R.id.editTextCashAmount);
                EditText editTextCardAmount = (EditText) rootView.findViewById(R.id.editTextCardAmount);
                String editTextCashAmountValue = editTextCashAmount.getText().toString();
                String editTextCardAmountValue = editTextCardAmount.getText().toString();

                cashAmount = 0;
                cardAmount = 0;
                // The click time becomes the reconcile timestamp even if the user later declines
                // the confirmation dialog.
                timestamp = System.currentTimeMillis();
                try {
                    cashAmount = Long.parseLong(editTextCashAmountValue);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    cardAmount = Long.parseLong(editTextCardAmountValue);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The check is for empty text only. A field with non-numeric text passes, and its
                // amount stays 0.
                if (TextUtils.isEmpty(editTextCashAmountValue) && TextUtils.isEmpty(editTextCardAmountValue)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Perhatian");
                    builder.setMessage("Salah satu dari tunai dan kartu harus diisi");
                    builder.setPositiveButton("OK", null);
                    builder.create().show();
                } else {


                    // Orders with status "p" need an explicit yes before reconcile; with none,
                    // reconcile runs right away.
                    ControllerOrder controllerOrder = new ControllerOrder(context);
                    List<ModelOrder> modelOrder = controllerOrder.getOrdersByStatus("p");
                    if (modelOrder != null && modelOrder.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Perhatian");
                        builder.setMessage("Ada order yang belum diselesaikan. Anda yakin untuk tetap melakukan rekap kas?");
                        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reconcile(rootView);
                            }

                        });
                        builder.setNegativeButton(getResources().getString(R.string.no), null);
                        builder.create();
                        builder.show();
                    } else {
                        reconcile(rootView);
                    }
                }
            }

        });

        RelativeLayout relativeLayoutReconcileDetail = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutReconcileDetail);
        relativeLayoutReconcileDetail.setVisibility(View.GONE);

        // Applies only when totals were computed synchronously; in the upload branch onFinishSync
        // sets the button state instead.
        if (syncFinished) {
            if (orderIds.length() <= 0 && cashIn <= 0 && cashOut <= 0) {
                buttonSubmit.setEnabled(false);
            } else {
                buttonSubmit.setEnabled(true);
            }
        }

        LinearLayout layoutTotal = (LinearLayout) rootView.findViewById(R.id.layoutTotal);
        // The net-total section is shown only when the reconcile-balance-recorded setting is on.
        if (HelperSetting.getReconcileBalanceRecordedEnabled(context)) {
            layoutTotal.setVisibility(View.VISIBLE);
        } else {
            layoutTotal.setVisibility(View.GONE);
        }

        return rootView;
    }

}
