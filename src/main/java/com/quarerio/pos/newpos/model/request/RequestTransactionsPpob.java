/*
 * Gson request body for a PPOB sale, carrying transaction, receipt, customer, cashier, device and
 * outlet identifiers plus a list of items, each of which may hold a nested ppob_data object with a
 * phone number.
 */
package com.quarerio.pos.newpos.model.request;

import java.util.List;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class RequestTransactionsPpob {

    @SerializedName("local_id")
    private long localId;
    @SerializedName("device_timestamp")
    private String deviceTimeStamp;
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("receipt_code")
    private String receiptCode;
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("cashier_id")
    private String cashierId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("outlet_id")
    private String outletId;
    private List<ItemsBean> items;

    @Data
    public static class ItemsBean {

        @SerializedName("product_id")
        private String productId;
        private String title;
        private float price;
        private float qty;
        private float amount;
        private float subtotal;
        @SerializedName("ppob_data")
        private PpobDataBean ppobData;

    }

    @Data
    public static class PpobDataBean {
        private String phone;
    }
}
