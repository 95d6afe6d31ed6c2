/*
 * Presenter that collects PIN digits, checks them off the UI thread against the stored PIN of the
 * employee whose id is in the settings, and on a match posts one PPOB item as a transaction to the
 * outlet's transactions endpoint. The digit list and the box id list are kept side by side:
 * checkClick ticks one box per digit and starts the check when both lists have the same length.
 * The network outcome comes back through onError or onSuccessWithData. A failure shows a message
 * with a print action and resets the pad, and a success goes to the view. productPPOB must be set
 * before a match, because both the request and the failure slip are built from it.
 */
package com.quarerio.pos.newpos.ppob.transaction.pin;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.base.BaseImpl;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.model.ModelTransactionsPpobError;
import com.quarerio.pos.newpos.model.employee.User;
import com.quarerio.pos.newpos.model.request.RequestTransactionsPpob;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpobError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DialogPinPPOBImpl extends BaseImpl<DialogPinPPOBContract.DialogPinPPOBView> implements DialogPinPPOBContract.DialogPinPPOBPresenter {

    /**
     * Digits in the order entered; its size decides how many boxes are ticked.
     */
    private ArrayList<String> inputs = new ArrayList<>();

    /**
     * Null until setCheckBox runs, and checkClick reads it, so setCheckBox must be called first.
     */
    private ArrayList<Integer> checkBoxesID;

    @Setter
    public ModelProduct productPPOB;

    /**
     * Rebuilt on each submission from the base URL and the outlet id.
     */
    public String url;


    @Override
    public void addPin(String pin, View view) {
        // Each digit refreshes the boxes and, once the count reaches the number of boxes, starts
        // the PIN check.
        inputs.add(pin);
        checkClick();
    }

    @Override
    public void removePin() {
        // On an empty list this does nothing, so backspace on an empty pad changes nothing.
        if(inputs.size()>0) {
            inputs.remove(inputs.size() - 1);
            checkClick();
        }
    }

    @Override
    public void setCheckBox() {
        checkBoxesID = new ArrayList<>();
        checkBoxesID.add(R.id.cb1);
        checkBoxesID.add(R.id.cb2);
        checkBoxesID.add(R.id.cb3);
        checkBoxesID.add(R.id.cb4);

    }

    @Override
    public void checkClick() {
        // For example, with two digits the boxes at index 0 and 1 are ticked and those at 2 and 3
        // are cleared.
        for (int i = 0; i < checkBoxesID.size(); i++) {
            boolean isCheck = i < inputs.size();
            viewAct.setChecked(checkBoxesID.get(i), isCheck);
        }
        // The test is equality, not at-least, so the check starts exactly when the fourth digit
        // arrives.
        if (checkBoxesID.size() == inputs.size()) {
            matchingPin();
        }
    }

    @Override
    public void clearInputs() {
        inputs.clear();
    }

    // Compares the entered digits with the current cashier's stored PIN off the UI thread
    private void matchingPin() {
        new AsyncTask<Void, Void, Boolean>() {

            public ProgressDialog progressDialog;

            @Override
            public void onPreExecute() {
                viewAct.showProgress();
            }

            @Override
            public Boolean doInBackground(Void... voids) {
                // Joins the digits with no separator, so 1, 2, 3, 4 becomes "1234", which is then
                // compared with the stored PIN string.
                String input = TextUtils.join("", inputs);
                ControllerUserV2 controllerUserV2 = new ControllerUserV2(activity);
                User user = controllerUserV2.getUserById(HelperSetting
                        .getEmployeeId(activity)).getUser().getData();
                return input.equals(user.getPin());
            }

            @Override
            public void onPostExecute(Boolean match) {
                // On a mismatch the view clears and resets the pad; in both cases the progress
                // dialog is closed afterwards.
                if (match) {
                    execTransactionPpob();
                } else {
                    viewAct.wrongPin();
                }
                viewAct.dismissProgress();
            }
        }.execute();
    }

    public void execTransactionPpob() {
        // In debug mode type=success is added as a query parameter to the same path.
        url = HelperSetting.baseUrlV2 + "/v2/outlets/" + HelperSetting.getOutletId(activity);
        if (HelperSetting.isDebug()) {
            url += "/transactions-ppob?type=success";
        }else {
            url += "/transactions-ppob";
        }


        HttpConnectionManager httpConnectionManager = new HttpConnectionManager();

        // This presenter is passed as the listener, so the outcome arrives in onError or
        // onSuccessWithData below.
        httpConnectionManager.setShowError(false).setConnectionListener(this).setContext(activity).showDialog(true);

        RequestTransactionsPpob requestTransactionsPpob = new RequestTransactionsPpob();


        // The stored current order id is used, unless the new-version flag is on and the
        // transaction repository holds an order, in which case that order's id is used.
        int id = HelperSetting.currentOrderId;
        if (HelperSetting.isNewVersion) {
            ModelOrderV2 order = DataRepository.getInstance(activity).getTransactionRepository().getTransaction(false).modelOrder.getValue();
            if (order != null){
                id = order.getId();
            }
        }
        DaoOrderV2 daoOrder = new DaoOrderV2(activity);
        ModelOrderV2 modelOrderV2 = daoOrder.getOrderById(id);
        // An existing order supplies its local and server ids, plus a freshly encoded receipt code
        // if it has none. With no order, a new one is built from owner, device and current time
        // only to produce a receipt code and timestamp, and the local and transaction ids stay
        // unset.
        if (modelOrderV2 != null) {
            requestTransactionsPpob.setLocalId(modelOrderV2.getId());
            requestTransactionsPpob.setTransactionId(modelOrderV2.getServerId());
            if (modelOrderV2.getReceiptCode() == null) {
                DaoOrderV2 daoOrderV2 = new DaoOrderV2(activity);
                modelOrderV2.setReceiptCode(daoOrderV2.encodeReceiptCode(modelOrderV2));
            }
        } else {
            modelOrderV2 = new ModelOrderV2();
            modelOrderV2.setUserId(HelperSetting.getOwnerId(activity));
            modelOrderV2.setDeviceId((int) HelperSetting.getDevice(activity));
            modelOrderV2.setTimestamp(System.currentTimeMillis());
            DaoOrderV2 daoOrderV2 = new DaoOrderV2(activity);
            modelOrderV2.setReceiptCode(daoOrderV2.encodeReceiptCode(modelOrderV2));
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        // Formats the order's millisecond timestamp in the device's time zone.
        requestTransactionsPpob.setDeviceTimeStamp(sdf.format(modelOrderV2.getTimestamp()));
        requestTransactionsPpob.setReceiptCode(modelOrderV2.getReceiptCode());
        requestTransactionsPpob.setCustomerId(modelOrderV2.getCustomerIdV2());
        requestTransactionsPpob.setCashierId(HelperSetting.getEmployeeId(activity));
        requestTransactionsPpob.setDeviceId(HelperSetting.getDeviceIdV2(activity));
        requestTransactionsPpob.setOutletId(HelperSetting.getOutletId(activity));

        // The request always carries exactly one item with quantity 1, so the subtotal equals the
        // price; for example, price 10000 gives subtotal 10000.
        List<RequestTransactionsPpob.ItemsBean> itemsBeans = new ArrayList<>();
        RequestTransactionsPpob.ItemsBean itemsBean = new RequestTransactionsPpob.ItemsBean();
        itemsBean.setProductId(productPPOB.getId());
        itemsBean.setTitle(productPPOB.getName());
        itemsBean.setPrice(productPPOB.getPrice());
        itemsBean.setQty((float) 1);
        itemsBean.setAmount(productPPOB.getAmount());
        itemsBean.setSubtotal(productPPOB.getPrice() * itemsBean.getQty());
        RequestTransactionsPpob.PpobDataBean ppobDataBean = new RequestTransactionsPpob.PpobDataBean();
        ppobDataBean.setPhone(productPPOB.getPhoneNumber());
        itemsBean.setPpobData(ppobDataBean);
        itemsBeans.add(itemsBean);
        requestTransactionsPpob.setItems(itemsBeans);



        // The request is turned into pretty-printed JSON and wrapped as the data string of a
        // response-shaped model, which is what createTransactionPpob takes.
        String dataJson = new GsonBuilder().setPrettyPrinting().create().toJson(requestTransactionsPpob);
        BaseModelResponse<String> modelRequest = new BaseModelResponse<>();
        modelRequest.setData(dataJson);

        httpConnectionManager.createTransactionPpob(modelRequest, url);

    }

    /**
     * Queues a background print job for a failed-purchase slip, built from the product and the
     * message that was shown.
     */
    public void printPpobFailed(String msg){
        ModelPpob modelPpob = new ModelPpob();
        modelPpob.setAmount(productPPOB.getAmount());
        modelPpob.setPhone(productPPOB.getPhoneNumber());
        modelPpob.setPrice(productPPOB.getPrice());
        modelPpob.setProductId(productPPOB.getId());
        modelPpob.setQty(productPPOB.getWholeQty1());
        modelPpob.setTitle(productPPOB.getName());
        modelPpob.setMessage(msg);
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.PPOB_FAILED, modelPpob));

    }

    @Override
    public void onError(Object object, HttpRequest request) {

        // The message is read from the nested error body, and any exception along that chain,
        // including a null link, falls back to the generic failure string.
        String msg = null;
        try {
            Gson gson  = new Gson();
            ResponseTransactionsPpobError responseTransactionsPpobError = gson.fromJson(object.toString(), ResponseTransactionsPpobError.class);
            ModelTransactionsPpobError modelTransactionsPpobError = responseTransactionsPpobError.getData();
            msg = modelTransactionsPpobError.getErrors().getPpobException().getData().getDivaMsg();
        }catch (Exception e){
            msg = activity.getResources().getString(R.string.ppob_transaksi_gagal);
        }


        // If a well-formed body gives a null message, the manager's error text is tried next and
        // the generic string last.
        if(msg == null){
            msg = HttpConnectionManager.getErrorMessage(object);
        }

        if (msg == null)
            msg = activity.getResources().getString(R.string.ppob_transaksi_gagal);


        final String messageDialog = msg;
        // An empty message is shown as the generic string, but the print job still receives the
        // empty message itself.
        new AlertDialog.Builder(activity)
                .setMessage(messageDialog.length()>0 ? messageDialog : activity.getResources().getString(R.string.ppob_transaksi_gagal))
                .setPositiveButton(activity.getResources().getString(R.string.cetak_struk), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        printPpobFailed(messageDialog);
                    }
                }).show();

        // Resetting the pad lets the cashier enter the PIN again for another attempt.
        clearInputs();
        checkClick();


    }


    @Override
    public void onSuccessWithData(Object object) {
        // Any other object type is ignored, and the pad stays as it is.
        if (object instanceof ResponseTransactionsPpob) {
            ResponseTransactionsPpob ppob = (ResponseTransactionsPpob) object;
            viewAct.setSuccessView(ppob);
        }
    }

}
