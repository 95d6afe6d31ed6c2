/*
 * Holds one serializable order: who placed it and where, the payment split into cash and card with
 * change, customer details, status flags, items, cart discount, rounding amount, location tax rate
 * and a Ponta transaction. Every accessor except getOrder_number reads or writes its field
 * unchanged. Unlike ModelItem, nothing is rounded on set, so values arrive here already in their
 * final form. Boxed Boolean fields can be null, while primitive fields default to zero.
 */
package com.quarerio.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, Java serialization also writes items and ponta, so their
 * types must be serializable for that to succeed.
 */
public class ModelOrder implements Serializable {
    private int id;
    private long timestamp;
    private int userId;
    private int operatorId;
    private int table_number;
    /**
     * Separate from id and number; a value of zero or less counts as unset, as getOrder_number
     * shows.
     */
    private int order_number;
    private int deviceId;
    private int serverId;
    private int locationId;
    private String note;
    /**
     * Change, payment, cash and card are longs, so these amounts carry no fraction.
     */
    private long change;
    private long payment;
    private String paymentType;
    private long cash;
    private long card;
    private int customerId;
    private String customerName;
    private String customerEmail;
    private String customerPhone;
    /**
     * A char status; when never set it holds the char with value 0.
     */
    private char status;
    /**
     * Boxed Boolean, so it is null until set, and unboxing it in a condition while it is null
     * throws NullPointerException.
     */
    private Boolean uploaded;
    private List<ModelItem> items;
    private String uuid;
    private int number;
    private String receiptCode;
    private String cardNumber;
    private String traceNumber;
    /**
     * A double stored as given, unlike ModelItem.setDiscount, which rounds; how it applies depends
     * on cartDiscountUnit.
     */
    private double cartDiscount;
    private ModelCart.DiscountUnit cartDiscountUnit;
    /**
     * Also a nullable Boolean, so null, true and false are three distinct states.
     */
    private Boolean reconciled;
    private int settlement;
    /**
     * An int kept beside the long payment amounts and stored as given.
     */
    private int roundAmount;
    /**
     * An int stored as given, with no conversion to a fraction here.
     */
    private int locationTaxRate;
    private ModelTransactionPonta ponta;

    public ModelOrder() {
    }

    public long getCard() {
        return card;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public double getCartDiscount() {
        return cartDiscount;
    }

    public ModelCart.DiscountUnit getCartDiscountUnit() {
        return cartDiscountUnit;
    }

    public long getCash() {
        return cash;
    }

    public long getChange() {
        return change;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public List<ModelItem> getItems() {
        return items;
    }

    public int getLocationId() {
        return locationId;
    }

    public int getLocationTaxRate() {
        return locationTaxRate;
    }

    public String getNote() {
        return note;
    }

    public int getNumber() { return number; }

    public int getOperatorId() {
        return operatorId;
    }

    public int getOrder_number() {
        // Falls back to the local id when no order number was set. With order_number 0 and id 57
        // it returns 57; with order_number 12 it returns 12 whatever the id.
        return order_number > 0 ? order_number : id;
    }

    public long getPayment() {
        return payment;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public ModelTransactionPonta getPonta() {
        return ponta;
    }

    public String getReceiptCode() {
        return receiptCode;
    }

    public Boolean getReconciled() {
        return reconciled;
    }

    public int getRoundAmount() {
        return roundAmount;
    }

    public int getServerId() {
        return serverId;
    }

    public int getSettlement() {
        return settlement;
    }

    public char getStatus() { return status; }

    public int getTable_number() { return table_number; }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTraceNumber() {
        return traceNumber;
    }

    public Boolean getUploaded() { return uploaded; }

    public int getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCard(long card) {
        this.card = card;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCartDiscount(double cartDiscount) {
        this.cartDiscount = cartDiscount;
    }

    public void setCartDiscountUnit(ModelCart.DiscountUnit cartDiscountUnit) {
        this.cartDiscountUnit = cartDiscountUnit;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public void setChange(long change) {
        this.change = change;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the order.
     */
    public void setItems(List<ModelItem> items) {
        this.items = items;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLocationTaxRate(int locationTaxRate) {
        this.locationTaxRate = locationTaxRate;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumber(int number) { this.number = number; }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * Setting 0 or a negative value makes getOrder_number report the id instead.
     */
    public void setOrder_number(int order_number) { this.order_number = order_number; }

    public void setPayment(long payment) {
        this.payment = payment;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPonta(ModelTransactionPonta ponta) {
        this.ponta = ponta;
    }

    public void setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
    }

    /**
     * Accepts null, which getReconciled then returns as is.
     */
    public void setReconciled(Boolean reconciled) {
        this.reconciled = reconciled;
    }

    public void setRoundAmount(int roundAmount) {
        this.roundAmount = roundAmount;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setSettlement(int settlement) {
        this.settlement = settlement;
    }

    public void setStatus(char status) {
        this.status = status;
    }

    public void setTable_number(int table_number) { this.table_number = table_number; }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTraceNumber(String traceNumber) {
        this.traceNumber = traceNumber;
    }

    /**
     * Accepts null, which getUploaded then returns as is.
     */
    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
