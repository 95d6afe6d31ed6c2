/*
 * Holds one transaction as decoded by Gson from a remote API response, with each field bound to
 * its JSON key by @SerializedName. Scalar values such as amounts, timestamps and identifiers stay
 * as strings. Line items, promos, taxes and services, installments, payment, delivery, loyalty,
 * additional fees and detail decode into their own model types. The class has no logic of its own,
 * so callers read the decoded values and convert them as they need.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transaction.model;

import com.google.gson.annotations.SerializedName;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelAdditionalFee;
import com.quarerio.pos.newpos.model.ModelItemTransactionGet;
import com.quarerio.pos.newpos.model.installments.Installments;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.transactionV2.TaxAndService;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, so a new field
 * is exposed automatically and also joins equality checks.
 */
@Data
public class TransactionsResponse {

    @SerializedName("cashier_id")
    private String cashierId;

    @SerializedName("customer_email")
    private String customerEmail;

    @SerializedName("customer_id")
    private String customerId;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("customer_phone")
    private String customerPhone;

    /**
     * Boxed Long, so a missing or null customer_v1_id stays null rather than turning into 0 as the
     * primitive fields do.
     */
    @SerializedName("customer_v1_id")
    private Long customerV1Id;

    @SerializedName("customer_type")
    private CustomerType customerType;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_timestamp")
    private String deviceTimestamp;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("deleted_at")
    private String deletedAt;

    /**
     * Monetary and percentage values arrive as strings, so callers must parse them before doing
     * arithmetic, and a missing key leaves the field null.
     */
    @SerializedName("discount_amount")
    private String discountAmount;

    @SerializedName("discount_percentage")
    private String discountPercentage;

    @SerializedName("discount_title")
    private String discountTitle;

    @SerializedName("final_amount")
    private String finalAmount;

    @SerializedName("id")
    private String id;

    @SerializedName("note")
    private String note;

    @SerializedName("outlet_id")
    private String outletId;

    @SerializedName("promo_id")
    private String promoId;

    @SerializedName("receipt_code")
    private String receiptCode;

    @SerializedName("receipt_total_discount")
    private String receiptTotalDiscount;

    @SerializedName("reconciliation_id")
    private String reconciliationId;

    @SerializedName("round_amount")
    private String roundAmount;

    @SerializedName("status")
    private String status;

    @SerializedName("subtotal")
    private String subtotal;

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("total_change")
    private String totalChange;

    @SerializedName("total_discount")
    private String totalDiscount;

    @SerializedName("total_item_amount")
    private String totalItemAmount;

    @SerializedName("total_item_cost")
    private String totalItemCost;

    @SerializedName("total_item_discount")
    private String totalItemDiscount;

    @SerializedName("total_payment")
    private String totalPayment;

    @SerializedName("total_service")
    private String totalService;

    @SerializedName("total_tax")
    private String totalTax;

    /**
     * Primitive int, so an absent void_id reads as 0, while the companion voidUUID reads as null
     * in the same case.
     */
    @SerializedName("void_id")
    private int voidId;

    @SerializedName("void_uuid")
    private String voidUUID;

    /**
     * Installments sit inside a BaseModelResponse envelope, so the list is one level deeper than
     * promos or items, which decode as bare arrays.
     */
    @SerializedName("installments")
    private BaseModelResponse<ArrayList<Installments>> installments;

    @SerializedName("promos")
    private ArrayList<PromoTransaction> promos;

    @SerializedName("taxes_and_services")
    private ArrayList<TaxAndService> taxAndServices;

    @SerializedName("items")
    private List<ModelItemTransactionGet> items;

    /**
     * Also a primitive, so 0 is what callers see both when the key is absent and when it is
     * explicitly zero.
     */
    @SerializedName("installment_period")
    private int installmentPeriod;

    @SerializedName("online_order_status")
    private String onlineOrderStatus;

    @SerializedName("integration_order_id")
    private String integrationOrderId;

    @SerializedName("grab_short_order_number")
    private String grabShortOrderNumber;

    @SerializedName("sales_type")
    private SalesType salesType;

    /**
     * The Payment, Delivery and Detail types come from this package without imports, and each
     * stays null when its key is missing from the JSON.
     */
    @SerializedName("payment")
    private Payment payment;

    @SerializedName("delivery")
    private Delivery delivery;

    @SerializedName("loyalty")
    private ModelPoint loyalty;

    @SerializedName("additional_fees")
    private ArrayList<ModelAdditionalFee> additionalFees;

    @SerializedName("detail")
    private Detail detail;
}
