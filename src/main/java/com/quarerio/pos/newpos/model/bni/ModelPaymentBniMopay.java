/*
 * Holds one payment record as plain mutable fields, each with a getter and a setter that only
 * reads or writes it. No field is checked, converted or derived from another, so every value is
 * exactly what the last setter call or the deserializer stored. Fields that are never set keep
 * Java defaults: zero for the numbers and null for the strings.
 */
package com.quarerio.pos.newpos.model.bni;

/**
 * None of the fields carries a SerializedName, so a Gson-based mapping would use each field name
 * itself as the JSON key, for example mVisaTransactionId.
 */
public class ModelPaymentBniMopay {
    private String accountId;
    /**
     * Kept apart from paymentAmount and paymentAmountFee; nothing here adds, subtracts or compares
     * the three, so any relation between them must be kept by whoever sets them.
     */
    private long amount;
    private String appAccountPaymentId;
    private String consumerName;
    private String consumerPan;
    private String consumerPanRaw;
    /**
     * createdDate, transactionDate and updatedDate are raw long values with no conversion or
     * ordering check between them; an unset date stays 0.
     */
    private long createdDate;
    /**
     * An int id, unlike the long amounts, so a JSON id above Integer.MAX_VALUE (2147483647) cannot
     * be stored here.
     */
    private int id;
    private String merchantName;
    private String merchantPan;
    private String merchantPanRaw;
    private String mid;
    private long paymentAmount;
    /**
     * Setting the fee does not change paymentAmount or amount; each stays as it was last set.
     */
    private long paymentAmountFee;
    private String status;
    private String terminalId;
    private String tid;
    private long transactionDate;
    private long updatedDate;
    private String mVisaTransactionId;

    public String getAccountId() {
        return accountId;
    }

    public long getAmount() {
        return amount;
    }

    public String getAppAccountPaymentId() {
        return appAccountPaymentId;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public String getConsumerPan() {
        return consumerPan;
    }

    public String getConsumerPanRaw() {
        return consumerPanRaw;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public int getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPan() {
        return merchantPan;
    }

    public String getMerchantPanRaw() {
        return merchantPanRaw;
    }

    public String getMid() {
        return mid;
    }

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public long getPaymentAmountFee() {
        return paymentAmountFee;
    }

    public String getStatus() {
        return status;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTid() {
        return tid;
    }

    public long getTransactionDate() {
        return transactionDate;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    /**
     * The accessor name keeps the lower-case m straight after get, matching the field name rather
     * than capitalising it, so callers must use exactly getmVisaTransactionId.
     */
    public String getmVisaTransactionId() {
        return mVisaTransactionId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAppAccountPaymentId(String appAccountPaymentId) {
        this.appAccountPaymentId = appAccountPaymentId;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public void setConsumerPan(String consumerPan) {
        this.consumerPan = consumerPan;
    }

    public void setConsumerPanRaw(String consumerPanRaw) {
        this.consumerPanRaw = consumerPanRaw;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantPan(String merchantPan) {
        this.merchantPan = merchantPan;
    }

    public void setMerchantPanRaw(String merchantPanRaw) {
        this.merchantPanRaw = merchantPanRaw;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPaymentAmount(long paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentAmountFee(long paymentAmountFee) {
        this.paymentAmountFee = paymentAmountFee;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTransactionDate(long transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Paired with getmVisaTransactionId above; both write and read the same single field with no
     * other side effect.
     */
    public void setmVisaTransactionId(String mVisaTransactionId) {
        this.mVisaTransactionId = mVisaTransactionId;
    }
}
