/*
 * Describes one modifier option tied to an item through itemId, with whole-number price, cost, tax
 * and base price, plus discount, quantity and previous quantity. It also carries flags for the
 * selected, deleted and saved-order states. Lombok generates the accessors. Two modifiers count as
 * equal when their product_modifier_uuid and product_uuid match, and hashCode uses the same pair.
 * This lets lists and hash collections find a modifier even after its quantity or state has
 * changed.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

public class ModelModifierV2 implements Serializable {
    @Setter
    @Getter
    private int id;
    @Setter
    @Getter
    private int itemId;
    @Setter
    @Getter
    private String name;
    @Getter
    @Setter
    private String displayName;
    @Setter
    @Getter
    private long price;
    @Setter
    @Getter
    private long cost;
    @Setter
    @Getter
    private long tax;
    @Setter
    @Getter
    private String product_uuid;
    @Setter
    @Getter
    private double discount;
    @Setter
    @Getter
    private int qty;
    @Setter
    @Getter
    private ModelCartV2.DiscountUnit discountUnit;
    @Setter
    @Getter
    private String product_modifier_uuid;
    @Setter
    @Getter
    private boolean selected;
    @Setter
    @Getter
    private int prevQty;
    /**
     * The "is" prefix is stripped when Lombok names the accessors, so they become isDeleted() and
     * setDeleted(boolean) instead of isIsDeleted().
     */
    @Setter
    @Getter
    @Accessors(prefix = {"is"})
    private boolean isDeleted = false;
    @Setter
    @Getter
    private long basePrice;
    /**
     * The same prefix rule yields isInSavedOrder() and setInSavedOrder(boolean).
     */
    @Getter
    @Setter
    @Accessors(prefix = {"is"})
    private boolean isInSavedOrder = false;

    public void setPrice(long price) {
        this.price = price;
    }

    public void setTax(long tax) {
        this.tax = tax;
    }

    @Override
    public String toString() {
        return "ModelModifierV2{" +
                "id=" + id +
                ", itemId=" + itemId +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", price=" + price +
                ", basePrice=" + basePrice +
                ", cost=" + cost +
                ", tax=" + tax +
                ", product_uuid='" + product_uuid + '\'' +
                ", discount=" + discount +
                ", qty=" + qty +
                ", discountUnit=" + discountUnit +
                ", product_modifier_uuid='" + product_modifier_uuid + '\'' +
                ", selected=" + selected +
                ", prevQty=" + prevQty +
                ", isDeleted=" + isDeleted +
                ", isInSavedOrder=" + isInSavedOrder +
                ", basePrice=" + basePrice +
                '}';
    }

    /**
     * Uses only the two uuids that equals compares, and a null uuid counts as 0. Changing either
     * uuid while the object sits in a HashSet or HashMap stops lookups from finding it.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
                product_modifier_uuid,
                product_uuid
        });
    }

    /**
     * Compares only those two uuids. Modifiers with the same uuids are equal even if their qty,
     * price or deleted state differ, so List.remove and contains match by uuid.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ModelModifierV2)) return false;
        ModelModifierV2 other = (ModelModifierV2) o;
        return Objects.equals(product_modifier_uuid, other.product_modifier_uuid)
                && Objects.equals(product_uuid, other.product_uuid);
    }
}
