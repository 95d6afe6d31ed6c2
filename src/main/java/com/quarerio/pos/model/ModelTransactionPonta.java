/*
 * Points transaction for one member: member id and name, the transaction amount with and without
 * tax, then the point, tax, fee and total for both issuing and redeeming, and the resulting
 * balance, all as whole numbers in long. Gson maps each of these to the snake_case key given. The
 * local id and orderId are transient, so Gson (by default) and Java serialization both leave them
 * out, and they read back as 0 after either kind of deserialization. toString builds its text by
 * reflection over the fields.
 */
package com.quarerio.pos.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.SerializedName;

public class ModelTransactionPonta implements Serializable {
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("member_name")
    private String memberName;
    /**
     * The two amounts are stored side by side; nothing here derives one from the other.
     */
    @SerializedName("transaction_amount_exclude_tax")
    private long transactionAmountExcludeTax;
    @SerializedName("transaction_amount_include_tax")
    private long transactionAmountIncludeTax;
    /**
     * The issue_* fields form one group and the redeem_* fields a parallel one. This class only
     * stores their values and does not check that a total matches its point, tax and fee.
     */
    @SerializedName("issue_point")
    private long issuePoint;
    @SerializedName("issue_tax")
    private long issueTax;
    @SerializedName("issue_fee")
    private long issueFee;
    @SerializedName("issue_total")
    private long issueTotal;
    @SerializedName("redeem_point")
    private long redeemPoint;
    @SerializedName("redeem_tax")
    private long redeemTax;
    @SerializedName("redeem_fee")
    private long redeemFee;
    @SerializedName("redeem_total")
    private long redeemTotal;
    /**
     * Stored as received; the class does not update it when issue or redeem points change.
     */
    @SerializedName("balance_point")
    private long balancePoint;

    /**
     * Transient, so these are not part of the JSON or the serialized form. After parsing a server
     * response, set them again before they are relied on.
     */
    private transient int id;
    private transient int orderId;

    public long getBalancePoint() {
        return balancePoint;
    }

    public void setBalancePoint(long balancePoint) {
        this.balancePoint = balancePoint;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getIssueFee() {
        return issueFee;
    }

    public void setIssueFee(long issueFee) {
        this.issueFee = issueFee;
    }

    public long getIssuePoint() {
        return issuePoint;
    }

    public void setIssuePoint(long issuePoint) {
        this.issuePoint = issuePoint;
    }

    public long getIssueTax() {
        return issueTax;
    }

    public void setIssueTax(long issueTax) {
        this.issueTax = issueTax;
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    public void setIssueTotal(long issueTotal) {
        this.issueTotal = issueTotal;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * Local link to an order that exists only in memory. Because of transient, it is lost when the
     * object goes through Gson or Java serialization.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public long getRedeemFee() {
        return redeemFee;
    }

    public void setRedeemFee(long redeemFee) {
        this.redeemFee = redeemFee;
    }

    public long getRedeemPoint() {
        return redeemPoint;
    }

    public void setRedeemPoint(long redeemPoint) {
        this.redeemPoint = redeemPoint;
    }

    public long getRedeemTax() {
        return redeemTax;
    }

    public void setRedeemTax(long redeemTax) {
        this.redeemTax = redeemTax;
    }

    public long getRedeemTotal() {
        return redeemTotal;
    }

    public void setRedeemTotal(long redeemTotal) {
        this.redeemTotal = redeemTotal;
    }

    public long getTransactionAmountExcludeTax() {
        return transactionAmountExcludeTax;
    }

    public void setTransactionAmountExcludeTax(long transactionAmountExcludeTax) {
        this.transactionAmountExcludeTax = transactionAmountExcludeTax;
    }

    public long getTransactionAmountIncludeTax() {
        return transactionAmountIncludeTax;
    }

    public void setTransactionAmountIncludeTax(long transactionAmountIncludeTax) {
        this.transactionAmountIncludeTax = transactionAmountIncludeTax;
    }

    @Override
    public String toString() {
        // ReflectionToStringBuilder leaves out transient fields by default, so id and orderId do
        // not appear in this text.
        return ToStringBuilder.reflectionToString(this);
    }
}
