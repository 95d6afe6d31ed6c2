/*
 * Carries the fields posted to trxrequest by PontaApiInterface.transaction and postTransaction:
 * card, invoice, amounts, store identity, points, date, token and checksum. It only stores values,
 * and nothing here validates them or computes the checksum, so callers set each needed field
 * through the setters before posting.
 */
package com.quarerio.pos.newpos.rest.request.ponta;

import com.quarerio.pos.model.ModelBase;

import com.google.gson.annotations.SerializedName;

public class TransactionRequest extends ModelBase {
    @SerializedName("trx_request")
    private String trxRequest;
    private String terminal;
    private String card;
    private String invoice;
    /**
     * amount and item are primitive longs, like unit, gram, point, bonusPoint and trxDate, so a
     * field that was never set is sent as 0 rather than left out.
     */
    private long amount;
    private long item;
    @SerializedName("company_code")
    private String companyCode;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("branch_code")
    private String branchCode;
    @SerializedName("branch_name")
    private String branchName;
    @SerializedName("store_code")
    private String storeCode;
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("store_type")
    private String storeType;
    private long unit;
    private long gram;
    private long point;
    @SerializedName("bonus_point")
    private long bonusPoint;
    /**
     * trxDate is a plain long and nothing here converts a date into it, so the caller picks the
     * value the endpoint expects.
     */
    @SerializedName("trx_date")
    private long trxDate;
    /**
     * Under Gson's default settings, a String field left null, such as token before it is set, is
     * omitted from the JSON instead of being sent as null.
     */
    private String token;
    private String checksum;

    /**
     * The accessors below read and write the fields as given, with no checks; a negative amount or
     * an empty card is stored unchanged.
     */
    public long getAmount() {
        return amount;
    }

    public long getBonusPoint() {
        return bonusPoint;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCard() {
        return card;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getGram() {
        return gram;
    }

    public String getInvoice() {
        return invoice;
    }

    public long getItem() {
        return item;
    }

    public long getPoint() {
        return point;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getToken() {
        return token;
    }

    public long getTrxDate() {
        return trxDate;
    }

    public String getTrxRequest() {
        return trxRequest;
    }

    public long getUnit() {
        return unit;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setBonusPoint(long bonusPoint) {
        this.bonusPoint = bonusPoint;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setGram(long gram) {
        this.gram = gram;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setItem(long item) {
        this.item = item;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrxDate(long trxDate) {
        this.trxDate = trxDate;
    }

    public void setTrxRequest(String trxRequest) {
        this.trxRequest = trxRequest;
    }

    public void setUnit(long unit) {
        this.unit = unit;
    }
}
