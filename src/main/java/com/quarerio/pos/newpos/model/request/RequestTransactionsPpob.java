package com.quarerio.pos.newpos.model.request;

import java.util.List;

import lombok.Data;

import x5.c_2;

@Data
public class RequestTransactionsPpob {

    @c_2("local_id")
    private long localId;
    @c_2("device_timestamp")
    private String deviceTimeStamp;
    @c_2("transaction_id")
    private String transactionId;
    @c_2("receipt_code")
    private String receiptCode;
    @c_2("customer_id")
    private String customerId;
    @c_2("cashier_id")
    private String cashierId;
    @c_2("device_id")
    private String deviceId;
    @c_2("outlet_id")
    private String outletId;
    /**
     * Left null until assigned, since Lombok supplies no default list.
     */
    private List<ItemsBean> items;

    /**
     * Lombok equality compares all six fields, including the nested ppobData, so items differing
     * only by phone are unequal.
     */
    @Data
    public static class ItemsBean {

        @c_2("product_id")
        private String productId;
        private String title;
        private float price;
        private float qty;
        private float amount;
        private float subtotal;
        @c_2("ppob_data")
        private PpobDataBean ppobData;

    }

    @Data
    public static class PpobDataBean {
        private String phone;
    }
}
