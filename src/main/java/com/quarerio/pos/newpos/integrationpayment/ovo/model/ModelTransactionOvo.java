/*
 * Holds the data for one OVO payment transaction. Lombok @Data supplies the accessors, equals,
 * hashCode and toString, and Gson renames two fields in JSON.
 */
package com.quarerio.pos.newpos.integrationpayment.ovo.model;

import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelTransactionOvo {
    @SerializedName("gross_amount")
    private Long grossAmount;

    /**
     * Gson reads and writes this field under the key order_id, so that JSON key holds the receipt
     * code and not the int orderId below.
     */
    @SerializedName("order_id")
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

}
