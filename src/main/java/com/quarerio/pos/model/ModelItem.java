/*
 * Holds one line of an order: product references, title, price, tax, quantity, a discount with its
 * unit, status, note, uuid and a list of modifiers. Most setters store values as given. setPrice
 * and setDiscount round to the nearest whole number, so a price or discount set through them
 * carries no fractional part. toString prints every field for logging.
 */
package com.quarerio.pos.model;

import com.quarerio.pos.newpos.model.ModelCartV2;

import java.util.List;

public class ModelItem {

    private int id;
    private int orderId;
    private String type;
    private String title;
    private double price;
    /**
     * Tax is a long, while price and discount are doubles that their setters keep whole.
     */
    private long tax;
    /**
     * Quantity is a double and is never rounded, so fractional amounts such as 0.5 are kept.
     */
    private double qty;
    private int productId;
    private int productServerId;
    private int promoId;
    private double discount;
    /**
     * Two discount unit fields exist side by side, one typed by ModelCart and one by ModelCartV2;
     * setDiscountUnit writes only the first.
     */
    private ModelCart.DiscountUnit discountUnit;
    private ModelCartV2.DiscountUnit discountUnitV2;
    private int revision;
    private String status;
    private String note;
    private String uuid;
    /**
     * Held by reference: the setter stores the caller's list and the getter returns that same
     * list.
     */
    private List<ModelModifier> modifiers;

    public ModelItem() {
    }

    public double getDiscount() {
        return discount;
    }

    public ModelCart.DiscountUnit getDiscountUnit() {
        return discountUnit;
    }

    public ModelCartV2.DiscountUnit getDiscountUnitV2() {
        return discountUnitV2;
    }

    public int getId() {
        return id;
    }

    public List<ModelModifier> getModifiers() {
        return modifiers;
    }

    public String getNote() {
        return note;
    }

    public int getOrderId() {
        return orderId;
    }

    public double getPrice() { return price; }

    public int getProductId() {
        return productId;
    }

    public int getProductServerId() {
        return productServerId;
    }

    public int getPromoId() {
        return promoId;
    }

    public double getQty() {
        return qty;
    }

    public int getRevision() {
        return revision;
    }

    public String getStatus() {
        return status;
    }

    public long getTax() {
        return tax;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDiscount(double discount) {
        // Math.round returns a long that widens back to double, rounding half up. For example,
        // 12.5 becomes 13.0, 12.4 becomes 12.0 and -2.5 becomes -2.0.
        this.discount = Math.round(discount);
    }

    public void setDiscountUnit(ModelCart.DiscountUnit discountUnit) {
        this.discountUnit = discountUnit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifiers(List<ModelModifier> modifiers) {
        this.modifiers = modifiers;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrderId(int orderId) { this.orderId = orderId; }

    /**
     * Rounded the same way as setDiscount, so 9999.6 is stored as 10000.0. Rounding happens only
     * on set, not in the getter.
     */
    public void setPrice(double price) { this.price = Math.round(price); }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductServerId(int productServerId) {
        this.productServerId = productServerId;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTax(long tax) {
        this.tax = tax;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Fields print in the order listed here, with discountUnitV2 and modifiers placed after
        // uuid rather than in declaration order.
        return "ModelItem{" +
                "id=" + id +
                ", orderId=" + orderId +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", price=" + price +
                ", tax=" + tax +
                ", qty=" + qty +
                ", productId=" + productId +
                ", productServerId=" + productServerId +
                ", promoId=" + promoId +
                ", discount=" + discount +
                ", discountUnit=" + discountUnit +
                ", revision=" + revision +
                ", status='" + status + '\'' +
                ", note='" + note + '\'' +
                ", uuid='" + uuid + '\'' +
                ", discountUnitV2=" + discountUnitV2 +
                ", modifiers=" + modifiers +
                '}';
    }
}
