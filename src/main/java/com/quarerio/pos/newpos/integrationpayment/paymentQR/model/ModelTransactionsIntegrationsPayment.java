/*
 * Serializable holder for one QR payment transaction: its amounts, order identifiers, split and
 * point details, and the integration response text. Lombok @Data supplies accessors, equals,
 * hashCode and toString.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model;

import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelTransactionsIntegrationsPayment implements Serializable {
    @SerializedName(value = "gross_amount")
    private Long grossAmount;
    /**
     * Gson maps the JSON key order_id to receiptCode, not to the int orderId, which has no
     * annotation and keeps its own field name.
     */
    @SerializedName(value = "order_id")
    public String receiptCode;

    private int orderId;
    private PaymentCustomOrder paymentCustomOrder;
    private String paymentMethod;
    private String serverKey;
    private boolean split;
    private long orderTimestamp;
    private ModelSplitPayment modelSplitPayments;
    private ModelOrderV2 modelOrderV2;
    private double finalAmount;
    private String sResponseTransactionIntegration;
    private ModelPoint modelPoint;
}
