/*
 * Models one sale: its cart items, customer and operator ids, status, payment split and a
 * cart-level percentage discount. getDiscountTotal walks the cart items to add up item discounts,
 * then adds a cart discount taken from the net total. clone produces a copy whose items carry
 * negated price and quantity. The money setters round to whole units, so amounts written through
 * them are whole numbers.
 */
package com.quarerio.pos.bean;

import android.util.Log;

import com.quarerio.pos.model.ModelCart;

import java.util.ArrayList;
import java.util.List;

public class BeanOrder implements Cloneable{
    private int id;
    private int serverId;
    private int number;
    private Status status;
    private boolean isRemoved;
    private int reconciled;
    private List<BeanCartItem> cartItemList;

    /* Customer */
    private int customerId;

    /* Operator */
    private int operatorId;

    private long timestamp;

    /* 0 <= cartDiscount <= 100 */
    private double cartDiscount;

    /* Payment Method */
    private double card;
    private double cash;
    private PaymentMethod paymentMethod;

    private double pay;
    private double change;

    /**
     * number is derived as id + 1, so id 0 becomes order number 1. Status starts PENDING and
     * payment CASH, and the list is kept by reference; serverId, operatorId, reconciled,
     * cartDiscount, pay and change stay 0.
     */
    public BeanOrder(int id, List<BeanCartItem> cartItemList) {
        Log.d("Quarerio", "[BeanOrder] [BeanOrder] id : " + id);
        this.id            = id;
        this.number        = id+1;
        this.status        = BeanOrder.Status.PENDING;
        this.cartItemList  = cartItemList;
        this.isRemoved     = false;
        this.customerId    = 0;
        this.timestamp     = 0;
        this.card          = 0;
        this.cash          = 0;
        this.paymentMethod = PaymentMethod.CASH;
    }

    /**
     * super.clone copies fields shallowly, so the item list would be shared; a fresh list is
     * filled with each item's own clone with price and qty negated, e.g. qty 2 at 15000 becomes
     * qty -2 at -15000. id, number, status and payment fields keep the source values, and the cart
     * list must be non-null.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        BeanOrder cloned = (BeanOrder) super.clone();
        List<BeanCartItem> newBeanCartItems = new ArrayList<>();
        for(BeanCartItem bci: cloned.getCartItemList()){
            BeanCartItem newBci = (BeanCartItem) bci.clone();
            newBci.setPrice(newBci.getPrice() * -1);
            newBci.setQty(newBci.getQty() * -1);
            newBeanCartItems.add(newBci);
        }
        cloned.setCartItemList(newBeanCartItems);
        return cloned;
    }

    /**
     * Returns item discounts plus the cart discount as one amount; cartItemList must be non-null,
     * and an empty list with no cart discount gives 0.0.
     */
    public Double getDiscountTotal(){
        Double discount    = 0.0;
        Double priceTotal = 0.0;

        ModelCart.DiscountUnit discountUnit;

        for(BeanCartItem bci : cartItemList){
            Double itemDiscount = 0.0;

            discountUnit = bci.getDiscountUnit();
            // RUPIAH discounts are flat amounts; any other unit is a percentage of the special
            // price, rounded, e.g. 10 on 25000 gives 2500.
            if(discountUnit == ModelCart.DiscountUnit.RUPIAH){
                itemDiscount = bci.getDiscount();
            }else{
                itemDiscount = (double) Math.round((bci.getDiscount()/100) * bci.getSpecialPrice());
            }

            discount += itemDiscount;
            // Net total of taxed price minus item discount, rounded per item; it serves only as
            // the base for the cart discount, e.g. 27500 - 2500 adds 25000.
            priceTotal += Math.round((bci.getTaxedPrice() - itemDiscount));

            Log.d("Quarerio", "itemDiscount: " + itemDiscount);
            Log.d("Quarerio", "priceTotal: " + priceTotal);
        }

        // Cart discount is a percentage of that net total, e.g. 5 on 25000 adds 1250 for a result
        // of 3750; zero or negative values add nothing.
        if(this.getCartDiscount() > 0){
            Log.d("Quarerio", "this.getCartDiscount(): " + this.getCartDiscount());
            Double cartDisc = (double) Math.round((this.getCartDiscount()/100) * priceTotal);
            discount += cartDisc;
        }

        return discount;
    }

    public double getCard() {
        return card;
    }

    public double getCartDiscount() {
        return cartDiscount;
    }

    public List<BeanCartItem> getCartItemList() {
        return cartItemList;
    }

    public double getCash() {
        return cash;
    }

    public double getChange() {
        return change;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getId() {
        return id;
    }

    public boolean getIsRemoved(){
        return isRemoved;
    }

    public int getNumber() {
        return number;
    }

    public int getOperatorId() { return operatorId; }

    public double getPay() {
        return pay;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public int getReconciled() {
        return reconciled;
    }

    public int getServerId() {
        return serverId;
    }

    public Status getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Money setters round via Math.round, so 1500.5 becomes 1501 and -0.5 becomes 0.
     */
    public void setCard(double card) {
        this.card = Math.round(card);
    }

    /**
     * The percentage is rounded too, so 12.5 becomes 13.
     */
    public void setCartDiscount(double cartDiscount) {
        this.cartDiscount = Math.round(cartDiscount);
    }

    public void setCartItemList(List<BeanCartItem> cartItemList) {
        this.cartItemList = cartItemList;
    }

    public void setCash(double cash) {
        this.cash = Math.round(cash);
    }

    public void setChange(double change) {
        this.change = Math.round(change);
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRemoved(boolean isRemoved){
        this.isRemoved = isRemoved;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOperatorId(int operatorId) { this.operatorId = operatorId; }

    public void setPay(double pay) {
        this.pay = Math.round(pay);
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setReconciled(int reconciled) {
        this.reconciled = reconciled;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public enum PaymentMethod {
        CASH,
        CARD,
        PAYUP,
        KARTUKU,
        PayByQR,
        ECash,
        Cashlez,
        BNI_YAP,
        QUARERIO_LOYALTY,
        OTHER,
        GOPAY,
        OVO,
        DANA,
        LINKAJA,
        SHOPEEPAY,
        MANDIRI_QRIS,
        BNI_QRIS,
        BRI_QRIS,
        BCA_QRIS,
        ECR_BRI,
        ECR_BCA,
        ECR_BCA_QRIS,
        ECR_BCA_FLAZZ,
        DKI_QRIS,
        YUKK_QRIS,
        ECR_APOS_BCA,
        ECR_APOS_BCA_QRIS,
        ECR_APOS_BCA_FLAZZ
    }

    public enum Status {
        PENDING,
        PAID,
        VOID,
    }
}
