/*
 * Holds one modifier attached to an item: identifiers, title and display name, price, discount
 * with its unit, and tax. Only setPrice changes its input, rounding it to a whole number; every
 * other setter stores the value as given.
 */
package com.quarerio.pos.model;

public class ModelModifier {
    private int id, itemId, productId, serverId;
    private String title, displayName;
    /**
     * Both amounts are doubles, but only price is rounded on set, so discount can keep a fraction
     * such as 2.5.
     */
    private double price, discount;
    private long tax;
    private ModelCart.DiscountUnit discountUnit;

    public ModelModifier() {
    }

    public double getDiscount() {
        return discount;
    }

    public ModelCart.DiscountUnit getDiscountUnit() {
        return discountUnit;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public double getPrice() {
        return price;
    }

    public int getProductId() {
        return productId;
    }

    public int getServerId() {
        return serverId;
    }

    public long getTax() {
        return tax;
    }

    public String getTitle() {
        return title;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscountUnit(ModelCart.DiscountUnit discountUnit) {
        this.discountUnit = discountUnit;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setPrice(double price) {
        // Math.round rounds half up and returns a long that widens to double. For example, 1499.5
        // becomes 1500.0 and -0.5 becomes 0.0.
        this.price = Math.round(price);
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setTax(long tax) {
        this.tax = tax;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
