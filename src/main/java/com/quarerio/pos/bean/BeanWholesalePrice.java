/*
 * Pairs a product id with a price and a minimum quantity. The price is rounded to a whole unit in
 * both the constructor and the setter, e.g. 1200.7 becomes 1201; the other fields are stored as
 * given.
 */
package com.quarerio.pos.bean;

public class BeanWholesalePrice {
    private int id;
    private int product_id;
    private double price;
    private int min_qty;


    public BeanWholesalePrice(int id, int product_id, double price, int min_qty) {
        this.id = id;
        this.product_id = product_id;
        this.price = Math.round(price);
        this.min_qty = min_qty;

    }

    public int getId() {
        return id;
    }

    public int getMin_qty() {
        return min_qty;
    }

    public double getPrice() {
        return price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * No range check: zero or negative minimums are kept.
     */
    public void setMin_qty(int min_qty) {
        this.min_qty = min_qty;
    }

    public void setPrice(double price) {
        this.price = Math.round(price);
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
