/*
 * Uploads locally stored orders in batches by handing each batch to AsyncCalculateOrderUpload with
 * this object as its CallBackTransaction. The four-argument uploadOrder loads the first batch,
 * sets size to its count and resets result. Each result callback first asks checkOrderLeft for the
 * next batch by id range and starts another task for it, adding that batch's count to size. It
 * then adds the reported count to result, and when result equals size it fires the success
 * callback and callbackUpdater.onAllDone. fail and resultNull each end the run at once through the
 * error or success callback plus onAllDone.
 */
package com.quarerio.pos.newpos.controller;

import android.content.Context;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.CallBackTransaction;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelItemTransaction;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.utils.AsyncCalculateOrderUpload;
import com.quarerio.pos.newpos.utils.updater.CallbackUpdater;

import java.text.SimpleDateFormat;
import java.util.List;

import lombok.Getter;

public class ControllerOrderUploadV2 implements CallBackTransaction {

    /**
     * Count of the current batch; checkOrderLeft only queries again while it is above zero, so an
     * empty batch ends the chain of tasks.
     */
    public int dataSize;
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    @Getter
    private List<ModelOrderV2> orders = null;
    private HelperCallBack successCallBack;
    private HelperCallBack errorCallBack;
    private Context context;
    private DaoOrderV2 controllerOrder;
    private CallbackUpdater callbackUpdater;
    private boolean hasError = false;
    /**
     * size is the number of orders sent to tasks so far across batches and result is the number
     * reported back; the run is complete when the two match.
     */
    private int size;
    private int result;

    public ControllerOrderUploadV2(Context context) {
        this.context = context;
    }

    /**
     * The next batch is queried between the id of the current batch's last order and that id plus
     * 10, e.g. last id 25 gives the range 25 to 35; orders and dataSize are replaced by that
     * batch.
     */
    private void checkOrderLeft() {
        if (dataSize > 0) {
            int lastId = orders.get(orders.size() - 1).getId();
            int limit = 10;
            int upperId = lastId + limit;
            orders = controllerOrder.getOrdersToUploadBeetween(10, lastId, upperId);
            dataSize = orders.size();
            HelperLog.d("[SYNC][ControllerOrderUploadV2][checkOrderLeft]: " + lastId);
            HelperLog.d("[SYNC][ControllerOrderUploadV2][checkOrderLeft]: " + upperId);
            HelperLog.d("[SYNC][ControllerOrderUploadV2][checkOrderLeft]: " + dataSize);
            if (dataSize > 0) {
                size += dataSize;
                new AsyncCalculateOrderUpload(context, orders, this).execute();
            }
        }
    }

    /**
     * The running sum is cast to int after each item, so fractions drop per step: costs 1.5 and
     * 2.7 give 1, then 3, returning 3.0.
     */
    private double getTotalCost(List<ModelItemTransaction> items) {
        int totalCost = 0;
        for (ModelItemTransaction item : items) {
            totalCost = (int) (totalCost + item.getMCost());
        }
        return totalCost;
    }

    /**
     * Writes the flag for each order of the current batch, opening a new DaoOrderV2 per order.
     */
    private void updateProgress(boolean onProgress) {
        for (ModelOrderV2 model : orders) {
            model.setOnProgress(onProgress);
            new DaoOrderV2(context).updateOrder(model);
        }
    }

    @Override
    public void fail() {
        HelperLog.d("[ControllerOrderUpload][fail]");

        if (errorCallBack != null) {
            errorCallBack.run();
        }

        if (callbackUpdater != null) {
            callbackUpdater.onAllDone();
        }
    }

    @Override
    public void result(int size) {
        checkOrderLeft();

        result = result + size;

        HelperLog.d("[SYNC][ControllerOrderUpload][result] size " + size);
        HelperLog.d("[SYNC][ControllerOrderUpload][result] this.result: " + result);
        HelperLog.d("[SYNC][ControllerOrderUpload][result] this.size: " + this.size);

        if (result == this.size) {
            result = 0;
            if (successCallBack != null) {
                successCallBack.run();
            }
            if (callbackUpdater != null) {
                callbackUpdater.onAllDone();
            }
        }


    }

    @Override
    public void resultNull() {
        HelperLog.d("[ControllerOrderUpload][resultNull]");

        if (successCallBack != null) {
            successCallBack.run();
        }

        if (callbackUpdater != null) {
            callbackUpdater.onAllDone();
        }
    }

    /**
     * size and result are reset here, so each call on one instance starts counting afresh.
     */
    public void uploadOrder(int number, HelperCallBack successCallBack, HelperCallBack errorCallBack, CallbackUpdater callbackUpdater) {
        this.successCallBack = successCallBack;
        this.errorCallBack = errorCallBack;
        this.callbackUpdater = callbackUpdater;

        controllerOrder = new DaoOrderV2(context);
        // Requests 10 just as checkOrderLeft does; the number argument is only logged.
        orders = controllerOrder.getOrdersToUpload(10);
        dataSize = orders.size();
        size = dataSize;
        result = 0;

        HelperLog.d("[SYNC][ControllerOrderUpload][uploadOrder] IN, number: " + number + ", dataSize:" + dataSize + ", size:" + size);

        new AsyncCalculateOrderUpload(context, orders, this).execute();
    }

    /**
     * Runs a single batch with the caller's callback and the task's extra flag, leaving size,
     * result and the stored callbacks untouched.
     */
    public void uploadOrder(CallBackTransaction callBackTransaction) {
        controllerOrder = new DaoOrderV2(context);
        orders = controllerOrder.getOrdersToUpload(10);
        new AsyncCalculateOrderUpload(context, orders, callBackTransaction, true).execute();
    }

    public boolean isHasError() {
        return hasError;
    }
}
