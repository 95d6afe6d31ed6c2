package com.quarerio.pos.bean;

import com.quarerio.pos.model.ModelCart;

/**
 * A modifier (extra, topping) of a product in the V1 cart: the product row it stands for, its
 * name on the menu and on the receipt, its price, tax and the discount of the cart item it belongs
 * to.
 */
public class BeanModifier {
    private int id;
    private int server_id;
    private String name;
    private String displayName;
    private double price;
    private long tax;
    private double discount;
    private ModelCart.DiscountUnit discountUnit;

    public BeanModifier() {
        this.discountUnit = ModelCart.DiscountUnit.PERCENT;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServer_id() {
        return server_id;
    }

    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getTax() {
        return tax;
    }

    public void setTax(long tax) {
        this.tax = tax;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public ModelCart.DiscountUnit getDiscountUnit() {
        return discountUnit;
    }

    public void setDiscountUnit(ModelCart.DiscountUnit discountUnit) {
        this.discountUnit = discountUnit;
    }
}
