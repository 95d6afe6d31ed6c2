package com.quarerio.pos.main.data.model;

import com.quarerio.pos.model.ModelReconciliationPonta;
import com.quarerio.pos.newpos.model.PaymentReconciliationType;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Generated;

import com.google.gson.annotations.SerializedName;

public class ModelReconcile implements Serializable {

    private int id;
    @SerializedName("cash_in_amount")
    private long cashIn;
    @SerializedName("void_amount")
    private long voidAmount;
    @SerializedName("cashier_id")
    private String operator;
    @SerializedName("sales_amount")
    private long salesAmount;
    @SerializedName("cash_out_amount")
    private long cashOut;
    @SerializedName("total_cash")
    private long cash;
    @SerializedName("total_non_cash")
    private long card;
    @SerializedName("device_timestamp")
    private long timestamp;
    @SerializedName("total_pending_transaction")
    private int totalSavedOrder;

    @SerializedName("device_id")
    private String mDeviceId;
    @SerializedName("transactions")
    private List<String> mTransactions;
    @SerializedName("cash_flows")
    private List<String> mCashFlows;
    @SerializedName("outlet_id")
    private String mOutletId;

    private long orderBegin;
    private long orderEnd;

    private ModelReconciliationPonta ponta;

    private long ecash;
    private long bniYap;

    private String serverId;

    //payment breakdown
    private ArrayList<PaymentReconciliationType> paymentReconciliationTypes;

    private ArrayList<ModelInstallments> installmentsReconList;

    private long installmentIncomeAmount;

    private int totalOnGoingInstallments;

    public ModelReconcile() {

    }

    public void setValuesFromOldModel(com.quarerio.pos.model.ModelReconcile modelReconcile){
        this.id = modelReconcile.getId();
        this.cashIn = modelReconcile.getCashIn();
        this.voidAmount = modelReconcile.getVoidAmount();
        this.operator = modelReconcile.getOperator();
        this.salesAmount = modelReconcile.getSalesAmount();
        this.cashOut = modelReconcile.getCashOut();
        this.cash = modelReconcile.getCash();
        this.card = modelReconcile.getCard();
        this.timestamp = modelReconcile.getTimestamp();
        this.totalSavedOrder = modelReconcile.getTotalSavedOrder();
        this.mDeviceId = modelReconcile.getMDeviceId();
        this.mTransactions = modelReconcile.getMTransactions();
        this.mCashFlows = modelReconcile.getMCashFlows();
        this.mOutletId = modelReconcile.getMOutletId();

        this.orderBegin = modelReconcile.getOrderBegin();
        this.orderEnd = modelReconcile.getOrderEnd();

        this.ponta = modelReconcile.getPonta();

        this.serverId = modelReconcile.getServerId();
        this.ecash = modelReconcile.getEcash();
        this.bniYap = modelReconcile.getBniYap();

        this.paymentReconciliationTypes = modelReconcile.getPaymentReconciliationTypes();
        this.installmentsReconList = modelReconcile.getInstallmentsReconList();

        this.installmentIncomeAmount = modelReconcile.getInstallmentIncomeAmount();
        this.totalOnGoingInstallments = modelReconcile.getTotalOnGoingInstallments();
    }

    public ModelReconcile(int id, String operator, long timestamp) {
        this.id = id;
        this.operator = operator;
        this.timestamp = timestamp;
    }

    public long getCashIn() {
        return cashIn;
    }

    public long getVoidAmount() {
        return voidAmount;
    }

    public String getOperator() {
        return operator;
    }

    public long getSalesAmount() {
        return salesAmount;
    }

    public long getCashOut() {
        return cashOut;
    }

    public long getCash() {
        return cash;
    }

    public long getCard() {
        return card;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotalSavedOrder() {
        return totalSavedOrder;
    }

    public int getId() {
        return id;
    }

    public void setCashIn(long CashIn) {
        this.cashIn = CashIn;
    }

    public void setVoidAmount(long VoidAmount) {
        this.voidAmount = VoidAmount;
    }

    public void setOperator(String Operator) {
        this.operator = Operator;
    }

    public void setSalesAmount(long SalesAmount) {
        this.salesAmount = SalesAmount;
    }

    public void setCashOut(long CashOut) {
        this.cashOut = CashOut;
    }

    public void setCash(long Cash) {
        this.cash = Cash;
    }

    public void setCard(long Card) {
        this.card = Card;
    }

    public void setTimestamp(long Timestamp) {
        this.timestamp = Timestamp;
    }

    public void setTotalSavedOrder(int TotalSavedOrder) {
        this.totalSavedOrder = TotalSavedOrder;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Generated // lombok
    public String getMDeviceId() {
        return mDeviceId;
    }

    @Generated // lombok
    public void setMDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    @Generated // lombok
    public List<String> getMTransactions() {
        return mTransactions;
    }

    @Generated // lombok
    public void setMTransactions(List<String> mTransactions) {
        this.mTransactions = mTransactions;
    }

    @Generated // lombok
    public List<String> getMCashFlows() {
        return mCashFlows;
    }

    @Generated // lombok
    public void setMCashFlows(List<String> mCashFlows) {
        this.mCashFlows = mCashFlows;
    }

    @Generated // lombok
    public String getMOutletId() {
        return mOutletId;
    }

    @Generated // lombok
    public void setMOutletId(String mOutletId) {
        this.mOutletId = mOutletId;
    }

    public long getOrderBegin() {
        return orderBegin;
    }

    public long getOrderEnd() {
        return orderEnd;
    }

    public void setOrderBegin(long orderBegin) {
        this.orderBegin = orderBegin;
    }

    public void setOrderEnd(long orderEnd) {
        this.orderEnd = orderEnd;
    }

    public ModelReconciliationPonta getPonta() {
        return ponta;
    }

    public void setPonta(ModelReconciliationPonta ponta) {
        this.ponta = ponta;
    }

    @Generated // lombok
    public String getServerId() {
        return serverId;
    }

    @Generated // lombok
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Generated // lombok
    public ArrayList<PaymentReconciliationType> getPaymentReconciliationTypes() {
        return paymentReconciliationTypes;
    }

    @Generated // lombok
    public void setPaymentReconciliationTypes(ArrayList<PaymentReconciliationType> paymentReconciliationTypes) {
        this.paymentReconciliationTypes = paymentReconciliationTypes;
    }

    @Generated // lombok
    public long getInstallmentIncomeAmount() {
        return installmentIncomeAmount;
    }

    @Generated // lombok
    public void setInstallmentIncomeAmount(long installmentIncomeAmount) {
        this.installmentIncomeAmount = installmentIncomeAmount;
    }

    @Generated // lombok
    public ArrayList<ModelInstallments> getInstallmentsReconList() {
        return installmentsReconList;
    }

    @Generated // lombok
    public void setInstallmentsReconList(ArrayList<ModelInstallments> installmentsReconList) {
        this.installmentsReconList = installmentsReconList;
    }

    @Generated // lombok
    public int getTotalOnGoingInstallments() {
        return totalOnGoingInstallments;
    }

    @Generated // lombok
    public void setTotalOnGoingInstallments(int totalOnGoingInstallments) {
        this.totalOnGoingInstallments = totalOnGoingInstallments;
    }

    @Generated // lombok
    public long getBniYap() {
        return bniYap;
    }

    @Generated // lombok
    public void setBniYap(long bniYap) {
        this.bniYap = bniYap;
    }

    @Generated // lombok
    public long getEcash() {
        return ecash;
    }

    @Generated // lombok
    public void setEcash(long ecash) {
        this.ecash = ecash;
    }
}
