/*
 * Mutable holder for an id, a category, an order_by field name, an asc_dsc direction string and a
 * custom flag, set and read through hand-written accessors with no checks on the values.
 */
package com.quarerio.pos.model;

public class ModelProductPosition {

    private int id;
    /**
     * All three strings stay null until they are set; nothing here limits order_by or asc_dsc to
     * particular values.
     */
    private String order_by, asc_dsc, category;
    private boolean is_custom;

    public String getAsc_dsc() {
        return asc_dsc;
    }

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public String getOrder_by() {
        return order_by;
    }

    public boolean is_custom() {
        return is_custom;
    }

    public void setAsc_dsc(String asc_dsc) {
        this.asc_dsc = asc_dsc;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_custom(boolean is_custom) {
        this.is_custom = is_custom;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }
}
