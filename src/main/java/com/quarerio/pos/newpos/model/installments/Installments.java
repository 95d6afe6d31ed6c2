package com.quarerio.pos.newpos.model.installments;

import lombok.Data;

import x5.c_2;

@Data
public class Installments {
    @c_2("id") private Long mId;
    @c_2("transaction_id") private String mTransactionId;
    @c_2("payment_date") private String mPaymentDate;
    @c_2("due_at") private String mDueAt;
    @c_2("title") private String mTitle;
    @c_2("method") private String mMethod;
    @c_2("amount") private double mAmount;
    @c_2("amount_markup") private double mAmountMarkup;
    @c_2("details") private String mDetails;
    @c_2("status") private String mStatus;
    @c_2("note") private String mNote;
    @c_2("reconciliation_id") private String mReconciliationId;
    @c_2("company_payment_method_id") private String mCompanyPaymentMethodId;
    @c_2("cashier_name") private String cashierName;
    /**
     * The name differs from its key "billed_amount", so search by the key when tracing this value.
     */
    @c_2("billed_amount") private double mInstallmentAmount;
    @c_2("billed_amount_markup") private double mBilledAmountMarkup;

    private double change;
    private double mInstallmentAmountBase;
}
