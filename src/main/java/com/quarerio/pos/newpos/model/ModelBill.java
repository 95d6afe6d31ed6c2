/*
 * Plain holder bundling a ModelItem with type, bill number and payment method; all fields are
 * public and mutable.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.model.ModelItem;

public class ModelBill {
    public ModelItem item;
    public int type, billNumber;
    public String type_payment;

    /**
     * The paymentMethod argument is stored in type_payment.
     */
    public ModelBill(ModelItem item, int type, int billNumber, String paymentMethod){
        this.item = item;
        this.type = type;
        this.billNumber = billNumber;
        this.type_payment = paymentMethod;
    }
}
