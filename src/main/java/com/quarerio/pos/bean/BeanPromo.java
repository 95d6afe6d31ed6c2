/*
 * Holds one promotion's settings: type strings, a date range and time-of-day strings, title,
 * minimum purchase and free quantity. The discount, multiple and product ids are set separately.
 * Nothing here validates or combines these values; fields are read and written one by one through
 * plain getters and setters.
 */
package com.quarerio.pos.bean;

public class BeanPromo {
    private int id;
    private int discount;
    /**
     * Dates are longs and times are strings, kept apart; no check ensures the start comes before
     * the end.
     */
    private long start_date;
    private long end_date;
    private int multiple;
    private String start_time;
    private String end_time;
    private int product_id;
    private int free_prod_id;
    /**
     * promo_type, disc_type and purchase_type are free text, with no allowed set of values
     * enforced here.
     */
    private String promo_type;
    private String disc_type;
    private String purchase_type;
    private String title;
    /**
     * min_purchase and get_free are plain ints; zero or negative values are accepted.
     */
    private int min_purchase;
    private int get_free;

    /**
     * Sets eleven of the fifteen fields; discount, multiple, product_id and free_prod_id are not
     * parameters and stay 0 until their setters run, so 0 there can mean never set.
     */
    public BeanPromo(int id, String promo_type, long start_date, long end_date, String start_time, String end_time, String title, String disc_type, int min_purchase, String purchase_type, int get_free){
        this.id = id;
        this.promo_type = promo_type;
        this.start_date = start_date;
        this.end_date = end_date;
        this.start_time = start_time;
        this.end_time = end_time;
        this.title = title;
        this.disc_type = disc_type;
        this.min_purchase = min_purchase;
        this.purchase_type = purchase_type;
        this.get_free = get_free;
    }

    public String getDisc_type() {
        return disc_type;
    }

    public int getDiscount() {
        return discount;
    }

    public long getEnd_date() {
        return end_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getFree_prod_id() {
        return free_prod_id;
    }

    public int getGet_free() {
        return get_free;
    }

    public int getId() {
        return id;
    }

    public int getMin_purchase() {
        return min_purchase;
    }

    public int getMultiple() {
        return multiple;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getPromo_type() {
        return promo_type;
    }

    public String getPurchase_type() {
        return purchase_type;
    }

    public long getStart_date() {
        return start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public void setDisc_type(String disc_type) {
        this.disc_type = disc_type;
    }

    /**
     * discount is an int stored without rounding, unlike the double discounts in the product
     * beans.
     */
    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFree_prod_id(int free_prod_id) {
        this.free_prod_id = free_prod_id;
    }

    public void setGet_free(int get_free) {
        this.get_free = get_free;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMin_purchase(int min_purchase) {
        this.min_purchase = min_purchase;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setPromo_type(String promo_type) {
        this.promo_type = promo_type;
    }

    public void setPurchase_type(String purchase_type) {
        this.purchase_type = purchase_type;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
