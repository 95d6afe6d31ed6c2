/*
 * Gathers the data of a finished order payment: order id, paid and billed amounts, payment method,
 * receipt code, timestamp, note, and Ponta, installment, order and point details. Lombok @Data
 * supplies accessors and Serializable allows Java serialization.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class ModelFinishTransaction implements Serializable {

    private int orderId;
    private long paidAmount;
    private String paymentMethod;
    private PaymentCustomOrder paymentCustomOrder;
    private long billedAmount;
    private String receiptCode;
    /**
     * Boxed Long, so an unset timestamp stays null, while the primitive amounts default to 0.
     */
    private Long timeStamp;
    private String note;
    private ModelTransactionPonta modelTransactionPonta;
    private ArrayList<ModelInstallments> installments;
    private ModelOrderV2 modelOrderV2;
    private ModelPoint modelPoint;
}
