/*
 * Holds one product's catalogue data: a string id and uuid, name, description, category, price,
 * tax, image, barcode, sku, stock count, item discount and a modifier list. The constructor takes
 * the core fields and fills the rest with empty strings, zeros and an empty list. Price and
 * discount are rounded to whole units both there and in their setters.
 */
package com.quarerio.pos.bean;

import java.util.ArrayList;
import java.util.List;

public class BeanProduct {
    private String id;
    private String uuid;
    private String name;
    private String description;
    private double price;
    private int tax;
    private String image;
    private String category;
    private String barcode;
    private String sku;
    private long qty;               /* check availability */
    private double discount;        /* item discount */
    private List<BeanModifier> modifier;  /* Additional modifiers (Custom fields) */

    /**
     * image, barcode and sku start as empty strings rather than null, and tax, qty and discount
     * start at 0, so reads of these fields after construction return non-null values.
     */
    public BeanProduct(String id, String uuid, String name, String description, double price, String category){
        this.id          = id;
        this.uuid        = uuid;
        this.name        = name;
        this.description = description;
        // Rounded via Math.round, e.g. 9999.6 becomes 10000.
        this.price       = Math.round(price);
        this.tax         = 0;
        this.image       = "";
        this.category    = category;
        this.barcode     = "";
        this.sku         = "";
        this.qty         = 0;
        this.discount    = 0;
        // A new empty list, so modifiers can be added right away; setModifier later replaces it by
        // reference and accepts null.
        this.modifier    = new ArrayList<>();
    }

    public String getBarcode() {
        return barcode;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public double getDiscount() {
        return discount;
    }

    public String getId() { return id; }

    public String getImage() {
        return image;
    }

    public List<BeanModifier> getModifier() {
        return modifier;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public long getQty() {
        return qty;
    }

    public String getSku() {
        return sku;
    }

    public int getTax() {
        return tax;
    }

    public String getUuid() { return uuid; }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(double discount) {
        this.discount = Math.round(discount);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setModifier(List<BeanModifier> modifier) {
        this.modifier = modifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Rounds like the constructor, so prices stay whole after updates too.
     */
    public void setPrice(double price) {
        this.price = Math.round(price);
    }

    /**
     * Stored as given: negative counts are not rejected.
     */
    public void setQty(long qty) { this.qty = qty; }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTax(int tax) {
        this.tax = Math.round(tax);
    }

    public void setUuid(String uuid) { this.uuid = uuid; }
}
