/*
 * Holds one payment's point and money figures, which Gson maps to and from JSON through the
 * snake_case key on each field. Lombok's @Data generates the getters, setters, equals, hashCode
 * and toString.
 */
package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class PontaPaymentMethod {
    @SerializedName("balance_point")
    private long mBalancePoint;

    @SerializedName("issue_fee")
    private long mIssueFee;

    @SerializedName("issue_point")
    private long mIssuePoint;

    @SerializedName("issue_tax")
    private long mIssueTax;

    @SerializedName("issue_total")
    private long mIssueTotal;

    @SerializedName("member_id")
    private String mMemberId;

    @SerializedName("member_name")
    private String mMemberName;

    @SerializedName("redeem_fee")
    private long mRedeemFee;

    @SerializedName("redeem_point")
    private long mRedeemPoint;

    @SerializedName("redeem_tax")
    private long mRedeemTax;

    @SerializedName("redeem_total")
    private long mRedeemTotal;

    /**
     * Every figure here is a long, so fractional amounts cannot be held, and Gson leaves any key
     * absent from the JSON at zero.
     */
    @SerializedName("transaction_amount_exclude_tax")
    private long mTransactionAmountExcludeTax;

    @SerializedName("transaction_amount_include_tax")
    private long mTransactionAmountIncludeTax;
}
