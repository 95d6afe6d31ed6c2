/*
 * Groups one order with its related lists (items, installments, custom payments, integrations and
 * tax or service entries) in a single package-private holder, so they can be passed together as
 * one transaction.
 */
package com.quarerio.pos.newpos.utils;

import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.util.List;

class TransactionBundle {
    private ModelOrderV2 modelOrderV2;
    private List<ModelItemV2> modelItemV2s;
    private List<ModelInstallments> modelInstallments;
    private List<PaymentCustomOrder> paymentCustomOrders;
    private List<IntegrationsOrder> integrationsOrders;
    private List<ModelTaxServiceOrder> modelTaxServiceOrders;

    /**
     * Keeps the given references as they are, with no copying or null checks, so later changes to
     * the caller's lists show through here.
     */
    public TransactionBundle(ModelOrderV2 modelOrderV2, List<ModelItemV2> modelItemV2s, List<ModelInstallments> modelInstallments, List<PaymentCustomOrder> paymentCustomOrders, List<IntegrationsOrder> integrationsOrders, List<ModelTaxServiceOrder> modelTaxServiceOrders) {
        this.modelOrderV2 = modelOrderV2;
        this.modelItemV2s = modelItemV2s;
        this.modelInstallments = modelInstallments;
        this.paymentCustomOrders = paymentCustomOrders;
        this.integrationsOrders = integrationsOrders;
        this.modelTaxServiceOrders = modelTaxServiceOrders;
    }
}
