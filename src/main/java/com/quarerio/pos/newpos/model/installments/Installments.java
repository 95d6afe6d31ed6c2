/*
 * Holds one installment payment as a Gson-mapped record: each annotated field reads and writes the
 * JSON key named in its @SerializedName, and Lombok's @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.quarerio.pos.newpos.model.installments;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Installments {
    @SerializedName("id") private Long mId;
    @SerializedName("transaction_id") private String mTransactionId;
    @SerializedName("payment_date") private String mPaymentDate;
    @SerializedName("due_at") private String mDueAt;
    @SerializedName("title") private String mTitle;
    @SerializedName("method") private String mMethod;
    @SerializedName("amount") private double mAmount;
    @SerializedName("amount_markup") private double mAmountMarkup;
    @SerializedName("details") private String mDetails;
    @SerializedName("status") private String mStatus;
    @SerializedName("note") private String mNote;
    @SerializedName("reconciliation_id") private String mReconciliationId;
    @SerializedName("company_payment_method_id") private String mCompanyPaymentMethodId;
    @SerializedName("cashier_name") private String cashierName;
    /**
     * The JSON key billed_amount fills mInstallmentAmount, so the Java name differs from the wire
     * name.
     */
    @SerializedName("billed_amount") private double mInstallmentAmount;
    @SerializedName("billed_amount_markup") private double mBilledAmountMarkup;

    private double change;
    private double mInstallmentAmountBase;
}
