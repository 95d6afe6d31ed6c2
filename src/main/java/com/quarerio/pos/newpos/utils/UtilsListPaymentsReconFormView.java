/*
 * Builds, on a background thread, the deduplicated list of payment entries other than cash and
 * card for the recon form, and hands it to a callback on the UI thread. doInBackground reads three
 * lists from the local database: custom payment methods, integration orders and installments. It
 * closes its controllers, then turns each qualifying row into a PaymentCustomOrder appended to the
 * listPayments field. getNewPaymentMethodList then drops duplicates through filterRedundantData.
 * onPostExecute forwards that result together with the typeFlow given to the constructor, so the
 * caller can tell which flow asked for it.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.ResultAsyncGetPayments;
import com.quarerio.pos.newpos.callback.CallbackResultAsyncGetPayments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.util.ArrayList;

public class UtilsListPaymentsReconFormView extends AsyncTask<Void, Void, ResultAsyncGetPayments> {

    private Context context;
    /**
     * Not used in the query; it is passed back unchanged with the result so the callback can route
     * it.
     */
    public byte typeFlow;
    private CallbackResultAsyncGetPayments callbackResultAsyncGetPayments;
    /**
     * Collects entries from all three sources during doInBackground, before duplicates are
     * removed.
     */
    private ArrayList<PaymentCustomOrder> listPayments = new ArrayList<>();

    public UtilsListPaymentsReconFormView(byte typeFlow, Context context, CallbackResultAsyncGetPayments callbackResultAsyncGetPayments) {
        this.typeFlow = typeFlow;
        this.context = context;
        this.callbackResultAsyncGetPayments = callbackResultAsyncGetPayments;
    }

    /**
     * Returns true when the list already holds an entry equal to payment. An existing entry with a
     * method is matched on method only. One without a method is matched on payment-method id. An
     * existing entry with neither never matches.
     */
    private boolean filterRedundantData(ArrayList<PaymentCustomOrder> listPayments, PaymentCustomOrder payment) {
        for (PaymentCustomOrder model : listPayments) {
            if (model.getMethod() != null) {
                if (model.getMethod().equals(payment.getMethod())) {
                    return true;
                }
            } else {
                if (model.getMPaymentMethodId() != null) {
                    if (model.getMPaymentMethodId().equals(payment.getMPaymentMethodId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps the first occurrence of each entry in input order, testing each item against the
     * entries kept so far. For example, entries without a method whose ids are 5, 7, 5 give a list
     * with ids 5 and 7.
     */
    public ArrayList<PaymentCustomOrder> getNewPaymentMethodList(ArrayList<PaymentCustomOrder> listIncome) {
        ArrayList<PaymentCustomOrder> newListIncome = new ArrayList<>();
        for (int i = 0; i < listIncome.size(); i++) {
            PaymentCustomOrder item = listIncome.get(i);
            // The first item is added without a check because nothing has been kept yet.
            if (newListIncome.size() > 0) {
                boolean hasRedundant = filterRedundantData(newListIncome, item);
                if (!hasRedundant) {
                    newListIncome.add(item);
                }
            } else {
                newListIncome.add(item);
            }
        }
        return newListIncome;
    }

    @Override
    public ResultAsyncGetPayments doInBackground(Void... params) {
        // A task cancelled before it starts returns null, which onPostExecute treats as no result.
        if (isCancelled()) {
            return null;
        }
        ResultAsyncGetPayments resultAsyncGetPayments = new ResultAsyncGetPayments();
        ControllerPaymentMethodOrder controllerPaymentMethodOrder = new ControllerPaymentMethodOrder(context);
        ControllerIntegrationsOrder controllerIntegrationsOrder = new ControllerIntegrationsOrder(context);
        ControllerInstallments controllerInstallments = new ControllerInstallments(context);
        // The controllers are opened before reading and closed right after the three lists are
        // fetched, so the conversion below works only on in-memory lists.
        controllerPaymentMethodOrder.open();
        controllerIntegrationsOrder.open();
        controllerInstallments.read();
        ArrayList<PaymentCustomOrder> listPayment = controllerPaymentMethodOrder.getListPaymentCustomOrderGroupByName();
        ArrayList<IntegrationsOrder> listIntegrationOrder = controllerIntegrationsOrder.getListIntegrationOrderGroupByName();
        ArrayList<ModelInstallments> listInstallments = controllerInstallments.getAllPaymentMethodByName();
        controllerPaymentMethodOrder.close();
        controllerIntegrationsOrder.close();
        controllerInstallments.closeDatabase();
        if (listPayment != null) {
            for (PaymentCustomOrder model : listPayment) {
                // Cash and card are left out; every other custom method becomes an entry whose
                // type is the R.string.custom text.
                if (!model.getMethod().equals("cash")
                        && !model.getMethod().equals("card")) {
                    PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
                    paymentCustomOrder.setMPaymentMethodId(model.getMPaymentMethodId());
                    paymentCustomOrder.setMName(model.getMName()); // Name of the custom payment method
                    paymentCustomOrder.setType(context.getString(R.string.custom));
                    listPayments.add(paymentCustomOrder);
                }
            }
        }

        if (listIntegrationOrder != null) {
            for (IntegrationsOrder integrationsOrder : listIntegrationOrder) {
                // Integration orders whose method matches the R.string.ponta text, ignoring case,
                // are skipped. The rest take their method as the name and the
                // R.string.integrations text as the type.
                if (!integrationsOrder.getMethod().equalsIgnoreCase(context.getResources().getString(R.string.ponta))) {
                    PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
                    paymentCustomOrder.setMPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
                    paymentCustomOrder.setMName(integrationsOrder.getMethod()); // Integration method used as name
                    paymentCustomOrder.setType(context.getString(R.string.integrations));
                    listPayments.add(paymentCustomOrder);
                }
            }
        }

        if (listInstallments != null) {
            for (ModelInstallments modelInstallments : listInstallments) {
                // An installment entry needs a non-empty payment method name and a non-zero
                // installment number; it keeps the type stored on the installment row.
                if (modelInstallments.getPaymentMethodName() != null) {
                    if (modelInstallments.getPaymentMethodName().length() > 0) {
                        if (modelInstallments.getInstallmentNumber() != 0) {
                            PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
                            paymentCustomOrder.setMPaymentMethodId(modelInstallments.getPaymentMethodId());
                            paymentCustomOrder.setMName(modelInstallments.getPaymentMethodName());
                            paymentCustomOrder.setType(modelInstallments.getPaymentMethodType());
                            listPayments.add(paymentCustomOrder);
                        }
                    }
                }
            }
        }

        // Duplicates across the three sources are removed here, after all of them have been
        // appended.
        resultAsyncGetPayments.setListPayments(getNewPaymentMethodList(listPayments));
        return resultAsyncGetPayments;
    }

    @Override
    public void onPostExecute(ResultAsyncGetPayments result) {
        // A null result, from a cancelled task, reaches no callback.
        if (result != null) {
            callbackResultAsyncGetPayments.resultAsyncPayments(result, typeFlow);
        }
    }
}
