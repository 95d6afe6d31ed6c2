package com.quarerio.pos.model;

/**
 * Row of the "custom_product_position" table: where the cashier placed a product in a category
 * of the product grid (product_order counts from the top).
 */
public class ModelCustomProductPosition {
    private int id;
    private String category;
    private int product_id;
    private int product_order;

    public ModelCustomProductPosition() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getProduct_order() {
        return product_order;
    }

    public void setProduct_order(int product_order) {
        this.product_order = product_order;
    }
}
