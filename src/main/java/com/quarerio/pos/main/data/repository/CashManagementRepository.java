package com.quarerio.pos.main.data.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.controller.ControllerReconciliationPonta;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.data.source.remote.api.cash_management.CashManagementAPI;
import com.quarerio.pos.main.util.livedata.vo.APIResponse;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconciliationPonta;
import com.quarerio.pos.newpos.callback.CallBackTransaction;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.recon.ModelSendRecon;
import com.quarerio.pos.newpos.model.request.RequestCashFlow;
import com.quarerio.pos.newpos.utils.AsyncCalculateOrderUpload;
import com.quarerio.pos.newpos.utils.updater.CallbackUpdater;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

/**
 * This class is responsible to expose cash management data to the UI.
 */
public class CashManagementRepository implements CallBackTransaction{

    /**
     * The CallBackTransaction methods below are called by the AsyncCalculateOrderUpload tasks that
     * uploadOrder and checkOrderLeft start with this instance.
     */
    private static final String TAG = CashManagementRepository.class.getSimpleName();

    private static volatile CashManagementRepository mInstance;
    private final Context mApplicationContext;

    /**
     * cursorToReconcile reads these columns back by name. They must match the reconcile table
     * exactly, spelling included, and list every column that method reads.
     */
    private String[] allColumns = { "id", "operator", "sales_amount", "void_amount", "cash_in",
            "cash_out", "cash", "card", "timestamp", "order_begin", "order_end",
            "total_saved_order", "bni_yap", "ecash", "intallment_income_amount",
            "total_ongoing_installment_order"};

    private DaoCashFlow daoCashFlow;

    /**
     * Rows read by the last sendDataCashFlow call.
     */
    private ArrayList<ModelCashFlow> listInOuts;

    /**
     * Last batch fetched for upload. checkOrderLeft reads the id of its final element to find the
     * next batch.
     */
    private List<ModelOrderV2> orders = null;

    /**
     * Public and overwritten by every uploadOrder call, so a second upload replaces the callbacks
     * of one still running.
     */
    public HelperCallBack successCallBack;
    public HelperCallBack errorCallBack;

    public CallbackUpdater callbackUpdater;

    /**
     * result sums the counts reported through result(), and size sums the orders handed to upload
     * tasks. dataSize is the size of the latest batch. result goes back to 0 whenever it reaches
     * size.
     */
    private int result;
    private int size;
    private int dataSize;


    private CashManagementRepository(@NonNull Context context) {
        mApplicationContext = context;
        daoCashFlow = new DaoCashFlow(mApplicationContext);
    }

    /**
     * Gets this {@link CashManagementRepository} instance. This method can be run throughout all
     * threads.
     * @param applicationContext this {@link CashManagementRepository} context
     * @return this {@link CashManagementRepository} instance.
     */
    public static CashManagementRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (CashManagementRepository.class) {
                if (mInstance == null) {
                    mInstance = new CashManagementRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * = This method run when there is a fail result after request uploading the orders to the
     * server.
     */
    @Override
    public void fail() {
        // Runs the error callback and then onAllDone, so the updater is released on failure too.
        // The success callback is not run.
        HelperLog.d("[ControllerOrderUpload][fail]");

        if(errorCallBack != null) {
            errorCallBack.run();
        }

        if(callbackUpdater != null){
            callbackUpdater.onAllDone();
        }
    }

    /**
     * Gets all data tax of an order.
     * @param orderId order id
     * @param startTax start tax
     * @param businessType business type
     * @return data tax in database {@link LiveData} holder.
     */
    public MutableLiveData<ArrayList<ModelTaxServiceOrder>> getAllDataTaxUsingOrderId(int orderId,
                                                                                      String startTax,
                                                                                      String businessType) {
        // The query runs synchronously on the calling thread.
        ControllerTaxServiceOrder controllerTaxServiceOrder =
                new ControllerTaxServiceOrder(mApplicationContext);
        ArrayList<ModelTaxServiceOrder> data =
                controllerTaxServiceOrder.getAllDataTaxUsingOrderId(orderId, startTax, businessType);

        // postValue delivers on the main thread later, so an observer added right after this
        // returns still receives the data. A null from the controller is posted as null. The
        // getters below follow the same pattern.
        MutableLiveData<ArrayList<ModelTaxServiceOrder>> result = new MutableLiveData<>();
        result.postValue(data);
        return result;
    }

    /**
     * Gets all data to reconcile.
     * @return data to reconcile in database {@link LiveData} holder.
     */
    public MutableLiveData<ArrayList<ModelInstallments>> getAllDataToReconcile() {
        ControllerInstallments controllerInstallments =
                new ControllerInstallments(mApplicationContext);
        ArrayList<ModelInstallments> data = controllerInstallments.getAllDataToReconcile();

        MutableLiveData<ArrayList<ModelInstallments>> result = new MutableLiveData<>();
        result.postValue(data);
        return result;
    }

    /**
     * = This method get all reconcile data from database.
     * @return all reconcile data from database in {@link LiveData} holder.
     */
    public MutableLiveData<ArrayList<ModelReconcile>> getAllReconcile() {
        ControllerReconcile controllerReconcile = new ControllerReconcile(mApplicationContext);
        ArrayList<ModelReconcile> data = controllerReconcile.getAllReconcile();

        MutableLiveData<ArrayList<ModelReconcile>> result = new MutableLiveData<>();
        result.postValue(data);
        return result;
    }

    /**
     * Gets the new reconcile data.
     * @return List of reconcile data {@link LiveData} holder.
     */
    public MutableLiveData<ArrayList<ModelReconcile>> getAllReconcileNew() {
        ControllerReconcile controllerReconcile = new ControllerReconcile(mApplicationContext);
        ArrayList<ModelReconcile> data = controllerReconcile.getAllReconcileNew();

        MutableLiveData<ArrayList<ModelReconcile>> result = new MutableLiveData<>();
        result.postValue(data);
        return result;
    }

    /**
     * = This method is to get the mutable live data list of cash in out.
     * @param reconcileId reconcile id
     * @param userId server id to filter by
     * @return a mutable live data list of cash in out.
     */
    public MutableLiveData<ArrayList<ModelCashFlow>> getCashInOut(
            int reconcileId,
            int userId
    ) {
        ControllerCashFlow controllerCashFlow = new ControllerCashFlow(mApplicationContext);
        // The last two filters are passed as null.
        ArrayList<ModelCashFlow> data =
                controllerCashFlow.getCashInOutByReconcileIdAndServerId(
                        reconcileId,
                        userId,
                        null,
                        null
                );

        MutableLiveData<ArrayList<ModelCashFlow>> result = new MutableLiveData<>();
        result.postValue(data);
        return result;
    }

    /**
     * = This method is to get items data which come from an order.
     * @param orderId order id
     * @return the items data set of an order.
     */
    public MutableLiveData<List<ModelItemV2>> getItemsByOrderId(int orderId) {
        ControllerItemV2 controllerItem = new ControllerItemV2(mApplicationContext);
        List<ModelItemV2> data = controllerItem.getItemsByOrderId(orderId);

        MutableLiveData<List<ModelItemV2>> result = new MutableLiveData<>();
        result.postValue(data);
        return result;
    }

    /**
     * = This method is to get modifiers data of an item.
     * @param itemId item id
     * @return list of the modifiers data of an item
     */
    public MutableLiveData<ArrayList<ModelModifierV2>> getModifiersByItemId(int itemId) {
        ControllerModifierV2 controllerModifier = new ControllerModifierV2(mApplicationContext);
        ArrayList<ModelModifierV2> data = controllerModifier.getModifiersByItemId(itemId);

        MutableLiveData<ArrayList<ModelModifierV2>> result = new MutableLiveData<>();
        result.postValue(data);
        return result;
    }

    /**
     * = This method is to get not reconciled orders from database with filter from and to date.
     * @param fromDateInMillis start of the date range
     * @param toDateInMillis end of the date range
     * @return orders which has not reconciled status.
     */
    public MutableLiveData<List<ModelOrderV2>> getOrdersNotReconciled(
            long fromDateInMillis, long toDateInMillis
    ) {
        DaoOrderV2 daoOrder = new DaoOrderV2(mApplicationContext);
        List<ModelOrderV2> data =
                daoOrder.getOrdersNotReconciled(fromDateInMillis, toDateInMillis);

        MutableLiveData<List<ModelOrderV2>> result = new MutableLiveData<>();
        result.postValue(data);
        return result;
    }

    /**
     * Gets unuploaded orders data from database.
     * @param limit the result limiter.
     * @return list of orders {@link LiveData} holder.
     */
    public MutableLiveData<List<ModelOrderV2>> getOrdersToUpload(int limit) {
        DaoOrderV2 daoOrder = new DaoOrderV2(mApplicationContext);
        List<ModelOrderV2> data = daoOrder.getOrdersToUpload(limit);

        MutableLiveData<List<ModelOrderV2>> result = new MutableLiveData<>();
        result.postValue(data);
        return result;
    }

    /**
     * = This method is to get orders to upload for reconciling with the limit result = limit.
     * @param limit result limit
     * @return mutable list of orders for uploading.
     */
    public MutableLiveData<List<ModelOrderV2>> getOrdersToUploadReconcile(int limit) {
        DaoOrderV2 daoOrder = new DaoOrderV2(mApplicationContext);
        List<ModelOrderV2> data = daoOrder.getOrdersToUploadReconcile(limit);

        MutableLiveData<List<ModelOrderV2>> result = new MutableLiveData<>();
        result.postValue(data);
        return result;
    }

    /**
     * = This method get reconcile data from database with certain id.
     * @param id unique id from the app
     * @return reconcile data with certain id.
     */
    public MutableLiveData<ModelReconcile> getReconcileById(int id) {
        // Stays null, and is posted as null, when no reconcile row has this id.
        ModelReconcile modelReconcile = null;

        SQLiteDatabase database = HelperDb.openDB(mApplicationContext);

        String selection = "id = ?";
        String[] selectionArgs = { String.valueOf(id) };

        // With limit "1", at most one row is read even if the id matched more.
        Cursor cursor = database.query(
                "reconcile",
                allColumns,
                selection,
                selectionArgs,
                null,
                null,
                null,
                "1"
        );

        Cursor reconciliationPontaCursor = null;

        if (cursor != null && cursor.moveToFirst()) {
            modelReconcile = cursorToReconcile(cursor);

            String reconciliationPontaSelection = "reconciliation_id = ?";
            String[] reconciliationPontaSelectionArgs = {
                    String.valueOf(modelReconcile.getId())
            };

            try {
                // Only the first ponta row for this reconcile id is attached.
                reconciliationPontaCursor = database.query(
                        "reconciliation_ponta",
                        ControllerReconciliationPonta.allColumns,
                        reconciliationPontaSelection,
                        reconciliationPontaSelectionArgs,
                        null,
                        null,
                        null,
                        "1"
                );

                if (reconciliationPontaCursor.moveToFirst()) {
                    ModelReconciliationPonta modelReconciliationPonta =
                            ControllerReconciliationPonta.cursorToReconciliationPonta(
                                    reconciliationPontaCursor
                            );

                    HelperLog.d("[ControllerReconcile]" +
                            " [getReconcileById] ponta: "
                            + modelReconciliationPonta);

                    modelReconcile.setPonta(modelReconciliationPonta);
                }
            } catch (Exception e) {
                // A failure in the ponta lookup is logged and swallowed. The reconcile is still
                // returned, without ponta.
                e.printStackTrace();
            } finally {
                if (reconciliationPontaCursor != null) {
                    reconciliationPontaCursor.close();
                }

                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        MutableLiveData<ModelReconcile> result = new MutableLiveData<>();
        result.postValue(modelReconcile);
        return result;
    }

    /**
     * This method get result of the uploading orders, adds it to the result counter, checks for
     * orders left to upload and notifies the updater once all uploaded orders are counted.
     * @param newData is the result of uploading orders to the server.
     */
    @Override
    public void result(int newData) {
        // checkOrderLeft runs before the count is added, so the next batch is already counted in
        // size when result is compared. Otherwise onAllDone could fire between batches. Example: a
        // first batch of 10 gives size 10. On result(10) a second batch of 4 is found and size
        // becomes 14. Since 10 is not 14, onAllDone waits for result(4) to bring result to 14.
        checkOrderLeft();
        result += newData;
        HelperLog.d("[SYNC][ControllerOrderUpload][result] size " + newData);
        HelperLog.d("[SYNC][ControllerOrderUpload][result] this.result: " + result);
        HelperLog.d("[SYNC][ControllerOrderUpload][result] this.size: " + size);
        if (result == size) {
            result = 0;
            if (successCallBack != null) {
                successCallBack.run();
            }
            if(callbackUpdater != null){
                callbackUpdater.onAllDone();
            }
        }
    }

    /**
     * Does nothing once a batch comes back empty. dataSize > 0 also guarantees that orders has a
     * last element.
     */
    private void checkOrderLeft() {
        if (dataSize > 0) {
            int endId = orders.get(orders.size() - 1).getId();
            // Example: a last uploaded id of 57 passes 57 and 67, with a limit of 10.
            int startId = endId + 10;
            orders = new DaoOrderV2(mApplicationContext).getOrdersToUploadBeetween(10, endId, startId);
            dataSize = orders.size();

            HelperLog.d("[SYNC][ControllerOrderUploadV2][checkOrderLeft]: " + endId);
            HelperLog.d("[SYNC][ControllerOrderUploadV2][checkOrderLeft]: " + startId);
            HelperLog.d("[SYNC][ControllerOrderUploadV2][checkOrderLeft]: " + dataSize);
            if (dataSize > 0) {
                size += dataSize;
                // Each new batch starts its own task that reports back to this instance, which
                // chains batches until none remain.
                new AsyncCalculateOrderUpload(mApplicationContext, orders, this).execute();
            }
        }
    }

    /**
     * Uploads the orders to the server.
     *
     * At most 10 orders are uploaded at a time. After each result the next orders following the
     * last uploaded id are uploaded with the method
     * {@link CashManagementRepository#checkOrderLeft()}, until none are left.
     *
     * {@link HelperCallBack} success will be used if the orders were successfully uploaded to the
     * server.
     * {@link HelperCallBack} error will be used if there was an error during uploading orders to
     * the server.
     *
     * @param maxOrder number written to the log
     * @param success {@link HelperCallBack} success
     * @param error {@link HelperCallBack} error
     * @param updater {@link CallbackUpdater} updater
     */
    public void uploadOrder(
            int maxOrder,
            final HelperCallBack success,
            final HelperCallBack error,
            final CallbackUpdater updater) {
        successCallBack = success;
        errorCallBack = error;
        callbackUpdater = updater;
        // The first batch holds at most 10 orders. The list must be non-null because its size is
        // read next.
        orders = new DaoOrderV2(mApplicationContext).getOrdersToUpload(10);

        dataSize = orders.size();

        // Assigned, and result restarted, so counts from an earlier upload on this singleton do
        // not remain.
        result = 0;
        size = dataSize;
        HelperLog.d("[SYNC][ControllerOrderUpload][uploadOrder] IN, number: "
                + maxOrder + ", dataSize:" + dataSize + ", size:" + size);

        // The task is started even when the batch is empty.
        new AsyncCalculateOrderUpload(mApplicationContext, orders, this).execute();
    }

    @Override
    public void resultNull() {
        // Counts as success: runs the success callback and then onAllDone.
        HelperLog.d("[ControllerOrderUpload][resultNull]");

        if(successCallBack != null) {
            successCallBack.run();
        }

        if(callbackUpdater != null){
            callbackUpdater.onAllDone();
        }
    }

    /**
     * = This method is to send cash in out data to the server. To get the data the method will
     * be using {@link BaseDao} daoCashFlow.
     * @return the api result from server in LiveData holder with an data list method cash in out,
     * and id from the server.
     */
    public LiveData<APIResponse<ArrayList<ModelResponseId>>> sendDataCashFlow() {
        daoCashFlow.read();

        try {
            // Picks rows that are not yet uploaded or that have no server id.
            listInOuts = daoCashFlow.getAllData(
                    daoCashFlow.allColumn, "uploaded=0 OR server_id IS NULL", null, null);

            // With no pending rows, or on any exception, an empty LiveData that never receives a
            // value here is returned.
            if (listInOuts.size() > 0) {
                String s = new Gson().toJson(listInOuts);

                return CashManagementAPI.getInstance(
                        mApplicationContext
                ).cashflow(new RequestCashFlow().setData(s));
            }
        } catch (Exception e) {
            e.printStackTrace();
            daoCashFlow.closeDatabase();
        }
        return new MutableLiveData<>();
    }

    /**
     * = This method is to send the reconciled data to the server.
     * @param reconcileData the reconciles data to be sent.
     * @return the result of sending reconcile data to the server with format of APIResponse.
     */
    public LiveData<APIResponse<ArrayList<ModelResponseId>>> sendReconcile(
            ArrayList<ModelSendRecon> reconcileData) {
        return CashManagementAPI.getInstance(mApplicationContext)
                .sendReconcile(reconcileData);
    }

    /**
     * Each name must be among the queried columns. getColumnIndex returns -1 for a missing one.
     */
    private ModelReconcile cursorToReconcile(Cursor cursor) {
        ModelReconcile reconcile = new ModelReconcile();
        reconcile.setId(cursor.getInt(cursor.getColumnIndex("id")));
        reconcile.setOperator(cursor.getString(cursor.getColumnIndex("operator")));
        reconcile.setSalesAmount(cursor.getLong(cursor.getColumnIndex("sales_amount")));
        reconcile.setVoidAmount(cursor.getLong(cursor.getColumnIndex("void_amount")));
        reconcile.setCashIn(cursor.getLong(cursor.getColumnIndex("cash_in")));
        reconcile.setCashOut(cursor.getLong(cursor.getColumnIndex("cash_out")));
        reconcile.setCash(cursor.getLong(cursor.getColumnIndex("cash")));
        reconcile.setCard(cursor.getLong(cursor.getColumnIndex("card")));
        reconcile.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        reconcile.setOrderBegin(cursor.getLong(cursor.getColumnIndex("order_begin")));
        reconcile.setOrderEnd(cursor.getLong(cursor.getColumnIndex("order_end")));
        reconcile.setTotalSavedOrder(cursor.getInt(cursor.getColumnIndex("total_saved_order")));
        reconcile.setBniYap(cursor.getLong(cursor.getColumnIndex("bni_yap")));
        reconcile.setEcash(cursor.getLong(cursor.getColumnIndex("ecash")));
        reconcile.setInstallmentIncomeAmount(cursor.getLong(cursor.getColumnIndex("intallment_income_amount")));
        reconcile.setTotalOnGoingInstallments(cursor.getInt(cursor.getColumnIndex("total_ongoing_installment_order")));
        return reconcile;
    }

    /**
     * = This method is to get the cash in out data from the database by reconcile id.
     * @param idArg reconcile id
     * @return cash in out data in the database filtered by the reconcile id.
     */
    public MutableLiveData<ArrayList<ModelCashFlow>> getCashInOut(int idArg) {
        // This overload filters by reconcile id only, unlike getCashInOut(reconcileId, userId).
        ControllerCashFlow controllerCashFlow = new ControllerCashFlow(mApplicationContext);
        ArrayList<ModelCashFlow> data = controllerCashFlow.getCashInOutByReconcileId(idArg);

        MutableLiveData<ArrayList<ModelCashFlow>> result = new MutableLiveData<>();
        result.postValue(data);
        return result;
    }

    /**
     * = This method to create cash flow.
     * @param modelCashFlow the model cash flow with data to be created.
     * @return the created cash flow data.
     */
    public ModelCashFlow createCashFlow(final ModelCashFlow modelCashFlow) {
        // Returns whatever the controller returns for the created row.
        ControllerCashFlow controllerCashFlow = new ControllerCashFlow(mApplicationContext);
        return controllerCashFlow.createCashFlow(modelCashFlow);
    }

    /**
     * Gets the name of user with certain id.
     * @param id user id
     * @return the name of user with certain id.
     */
    public String getUserNameById(String id) {
        ControllerUserV2 controllerUserV2 = new ControllerUserV2(mApplicationContext);
        return controllerUserV2.getNameById(id);
    }

}
