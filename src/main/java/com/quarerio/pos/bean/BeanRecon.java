/*
 * Holds one reconciliation record: sales amount and cash on hand, a timestamp, an
 * order_begin/order_end pair, and device, location and user ids. Both money fields are rounded to
 * whole units in the constructor and in their setters; every other field is stored as given.
 */
package com.quarerio.pos.bean;

public class BeanRecon {
    /**
     * All nine fields are set here, with sales_amount and cash_on_hand passed through Math.round,
     * e.g. 150000.4 becomes 150000.
     */
    public BeanRecon(int id, double sales_amount, double cash_on_hand, long timestamp, long order_begin, long order_end, int device_id, int location_id, int user_id){
        this.id               = id;
        this.sales_amount     = Math.round(sales_amount);
        this.cash_on_hand     = Math.round(cash_on_hand);
        this.timestamp        = timestamp;
        this.order_begin      = order_begin;
        this.order_end        = order_end;
        this.device_id        = device_id;
        this.location_id      = location_id;
        this.user_id          = user_id;
    }

    private int id;
    /**
     * Held as double but whole-valued after construction or a setter call, since both routes
     * round.
     */
    private double sales_amount;
    private double cash_on_hand;
    private long timestamp;
    private long order_begin;
    private long order_end;
    private int device_id;
    private int location_id;
    private int user_id;

    public double getCash_on_hand() {
        return cash_on_hand;
    }

    public int getDevice_id() {
        return device_id;
    }

    public int getId() {
        return id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public long getOrder_begin() {
        return order_begin;
    }

    public long getOrder_end() {
        return order_end;
    }

    public double getSales_amount() {
        return sales_amount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * Rounds like the constructor, so 0.5 becomes 1.
     */
    public void setCash_on_hand(double cash_on_hand) {
        this.cash_on_hand = Math.round(cash_on_hand);
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    /**
     * No check ties order_begin to order_end; a begin later than the end is stored as given.
     */
    public void setOrder_begin(long order_begin) {
        this.order_begin = order_begin;
    }

    public void setOrder_end(long order_end) {
        this.order_end = order_end;
    }

    public void setSales_amount(double sales_amount) {
        this.sales_amount = Math.round(sales_amount);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
