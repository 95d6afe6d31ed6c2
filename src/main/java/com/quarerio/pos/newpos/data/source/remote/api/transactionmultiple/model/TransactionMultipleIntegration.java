/*
 * Holds a transaction record spanning multiple orders, in the shape that Gson reads from and
 * writes to JSON. Each annotated field is bound to a snake_case JSON key. The order, line items
 * and tax-and-service entries are kept together in one object. Lombok's @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model;

import com.google.gson.annotations.SerializedName;
import com.quarerio.pos.newpos.data.model.SalesType;

import java.util.List;

import lombok.Data;

@Data
public class TransactionMultipleIntegration {
    @SerializedName("cashier_id")
    private String mCashierId;
    @SerializedName("device_id")
    private String mDeviceId;

    /**
     * Each entry is deserialized into an Item, and a JSON array maps to this list.
     */
    @SerializedName("items")
    private List<Item> mItems;

    @SerializedName("name")
    private String mName;

    @SerializedName("online_order_status")
    private String mOnlineOrderStatus;

    @SerializedName("order_id")
    private String mOrderId;

    @SerializedName("order_multiple_id")
    private String mOrderMultipleId;

    @SerializedName("outlet_id")
    private String mOutletId;

    @SerializedName("phone")
    private String mPhone;

    @SerializedName("receipt_code")
    private String mReceiptCode;

    @SerializedName("sales_type")
    private SalesType mSalesType;

    @SerializedName("tax_and_services")
    private List<TaxAndService> mTaxAndServices;

    private String notes;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("update_at")
    private String updatedAt;
}
