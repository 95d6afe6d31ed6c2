package com.quarerio.pos.bean;

/**
 * A table of a V1 outlet; order_id is the order seated at it, -1 when free.
 */
public class BeanTable {
    private int id;
    private int location_id;
    private String name;
    private int order_id;

    public BeanTable(int id, int location_id, String name) {
        this.id = id;
        this.location_id = location_id;
        this.name = name;
        this.order_id = -1;
    }

    public int getId() {
        return id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public String getName() {
        return name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
