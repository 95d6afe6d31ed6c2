/*
 * Holds the details of one payment order as a Serializable object whose setters each return this,
 * so a caller can fill it in one chained expression. Lombok's @Data supplies getters, equals,
 * hashCode and toString, while the class-level @Setter(AccessLevel.NONE) stops it from generating
 * setters, so the hand-written fluent ones below are used instead.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
@Setter(AccessLevel.NONE)
public class ModelBniMopayTransaction implements Serializable {

    private long amount;
    private int orderId;
    private String receiptCode;
    private PaymentCustomOrder paymentCustomOrder;
    private String paymentMethod;
    /**
     * This field and modelPoint keep Lombok's void setters, setModelTransactionPonta and
     * setModelPoint, alongside the chaining setPonta and setPoint, so either style can assign
     * them.
     */
    @Setter
    private ModelTransactionPonta modelTransactionPonta;
    @Setter
    private ModelPoint modelPoint;

    public ModelBniMopayTransaction setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public ModelBniMopayTransaction setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }

    public ModelBniMopayTransaction setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
        return this;
    }

    public ModelBniMopayTransaction setPaymentCustomOrder(PaymentCustomOrder paymentCustomOrder) {
        this.paymentCustomOrder = paymentCustomOrder;
        return this;
    }

    public ModelBniMopayTransaction setPaymentMethod(String paymentCode) {
        this.paymentMethod = paymentCode;
        return this;
    }

    public ModelBniMopayTransaction setPonta(ModelTransactionPonta ponta) {
        this.modelTransactionPonta = ponta;
        return this;
    }

    public ModelBniMopayTransaction setPoint(ModelPoint point) {
        this.modelPoint = point;
        return this;
    }
}
