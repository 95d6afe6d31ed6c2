/*
 * Moves older orders into per-order tax-service, payment-method and integration records. On a
 * background thread it first creates an outlet tax record from stored settings when needed. It
 * then walks every order, adding a tax-service row when one is missing and, for orders whose
 * status is not 'p', a payment-method or integration row chosen by payment type. The controllers
 * and DAO are passed in, and lookups use SQL where clauses built from order values. The number of
 * orders visited goes to the callback on the main thread.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.callback.CallBackTransaction;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.util.ArrayList;

public class AsyncMigrationTransaction extends AsyncTask<Void,  Void, Integer> {

    private Context context;
    private ArrayList<ModelOrderV2> orderList;
    private final ControllerTaxServiceOrder migrationTaxServices;
    private final ControllerTaxServices controllerTaxServices;
    private CallBackTransaction callBackTransaction;
    private final ControllerPaymentMethodOrder controllerPaymentMethodOrder;
    private final ControllerIntegrationsOrder controllerIntegrationsOrder;
    private final DaoOrderV2 daoOrderV2;


    public AsyncMigrationTransaction(Context context, ArrayList<ModelOrderV2> orderList, CallBackTransaction callBackTransaction, ControllerTaxServices controllerTaxServices
            , ControllerTaxServiceOrder migrationTaxServices, ControllerPaymentMethodOrder controllerPaymentMethodOrder, ControllerIntegrationsOrder controllerIntegrationsOrder
            , DaoOrderV2 daoOrderV2) {
        this.context = context;
        this.orderList = orderList;
        this.callBackTransaction = callBackTransaction;
        this.controllerTaxServices = controllerTaxServices;
        this.migrationTaxServices = migrationTaxServices;
        this.controllerPaymentMethodOrder = controllerPaymentMethodOrder;
        this.controllerIntegrationsOrder = controllerIntegrationsOrder;
        this.daoOrderV2 = daoOrderV2;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        int index = 0;
        HelperLog.d("[Do in background async migration]");
        // The outlet tax record is created only when no record exists for the stored id and a
        // positive rate is stored. Setting the rate to 0 afterwards keeps this block from running
        // again.
        ModelOutletTax modelOutletTax = controllerTaxServices.getTaxServiceByID(HelperSetting.getOutletTaxServiceId(context));
        if (modelOutletTax == null && HelperSetting.getOutletTaxServiceRate(context) > 0) {
            ArrayList<ModelOutletTax> modelOutletTaxList = new ArrayList<>();
            ModelOutletTax modelTax = new ModelOutletTax();
            modelTax.setName(HelperSetting.getLocationTaxName(context));
            modelTax.setType("tax");
            modelTax.setId(HelperSetting.getOutletTaxServiceId(context));
            modelTax.setPercentage(HelperSetting.getOutletTaxServiceRate(context));
            modelOutletTaxList.add(modelTax);
            controllerTaxServices.createOutletTax(modelOutletTaxList);
            HelperSetting.setOutletTaxServiceRate(context, 0);
        }
        for (ModelOrderV2 modelOrder : orderList) {
            try {
                //migration order for migration tax services
                ModelTaxServiceOrder modelTaxServiceOrder = new ModelTaxServiceOrder();
                // A tax-service row is keyed by outlet tax id and order id, and a zero tax amount
                // or an existing row skips creation, so a rerun adds no duplicate.
                String whereAnd = "id = '" + HelperSetting.getOutletTaxServiceId(context) + "' AND order_id = " + modelOrder.getId();
                if(modelOrder.getTotalTaxAmount() != 0 && migrationTaxServices.getData(whereAnd) == null) {
                    modelTaxServiceOrder.setName(HelperSetting.getLocationTaxName(context));
                    modelTaxServiceOrder.setType("tax");
                    modelTaxServiceOrder.setId(HelperSetting.getOutletTaxServiceId(context));
                    // The rate comes from the order itself, while the name and id come from
                    // current settings.
                    modelTaxServiceOrder.setPercentage(modelOrder.getLocationTaxRate());
                    modelTaxServiceOrder.setOrderId(modelOrder.getId());
                    modelTaxServiceOrder.setAmount(modelOrder.getTotalTaxAmount());
                    migrationTaxServices.createData(modelTaxServiceOrder);
                }

                // Orders with status 'p' get no payment record.
                if (modelOrder.getStatus() != 'p'){
                    //migration order for migration payment method tables
                    PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
                    paymentCustomOrder.setOrderID(modelOrder.getId());
                    paymentCustomOrder.setMethod(modelOrder.getPaymentType());
                    paymentCustomOrder.setMName(modelOrder.getPaymentType());
                    // Cash orders record the cash amount, and every other type records the card
                    // amount.
                    paymentCustomOrder.setMAmount(modelOrder.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.CASH.name()) ? modelOrder.getCash() : modelOrder.getCard());
                    paymentCustomOrder.setChange(modelOrder.getChange());
                    boolean isCash = modelOrder.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.CASH.name());
                    // quotes in the name are doubled so they stay inside the SQL string literal
                    String escapedName = paymentCustomOrder.getMName() == null ? null : paymentCustomOrder.getMName().replace("'", "''");
                    String whereAnd1 =  "order_id = " + paymentCustomOrder.getOrderID() + " AND " + "title" + " = '" + escapedName + "' AND " + "amount" + " = " + paymentCustomOrder.getMAmount();
                    // Cash always goes to the payment-method table, as does a card payment with no
                    // matching row yet. A card payment that already has a matching row, or any
                    // other payment type, takes the integration path.
                    if(!isCash && (!modelOrder.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.CARD.name()) || controllerPaymentMethodOrder.getData(whereAnd1) != null)){
                        String whereAnd2 =  "order_id = " + paymentCustomOrder.getOrderID() + " AND title = '" + escapedName + "' AND amount = " + paymentCustomOrder.getMAmount();
                        // The integration row is created, and the order is flagged and saved, only
                        // when no payment-method row with the same order, title and amount exists.
                        // Example: a non-cash, non-card order with no such row gets an integration
                        // and has integrations set to true.
                        if(controllerPaymentMethodOrder.getData(whereAnd2) == null){
                            controllerIntegrationsOrder.createTransactionIntegrationsMigration(paymentCustomOrder);
                            modelOrder.setIntegrations(true);
                            daoOrderV2.updateOrder(modelOrder);
                        }
                    }else{
                        controllerPaymentMethodOrder.createPaymentMethodsMigration(paymentCustomOrder);
                    }
                }
            } catch (Exception e) {
                // A failure on one order is printed and the loop moves on, so the count also
                // includes orders that failed.
                e.printStackTrace();
            }
            index++;
        }
        return index;
    }

    @Override
    protected void onPostExecute(Integer o) {
        // The callback is called without a null check, so it must be supplied.
        callBackTransaction.result(o);
    }
}
