/*
 * Serializable record for one product modifier: its identity, name, long price, owning group uuid
 * and several quantity counters. Gson fills it from JSON, reading uuid from the "id" key as
 * @SerializedName directs, while the other fields use their own names. qtyOrder and basePrice get
 * their accessors from Lombok, the other fields have hand-written ones, and toString lists every
 * field.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

import com.google.gson.annotations.SerializedName;

public class ModelProductModifiersV2 implements Serializable {
    /**
     * Gson reads and writes this field under the key "id", so a JSON key named "uuid" is not read
     * into it.
     */
    @SerializedName("id")
    public String uuid;
    public String name;
    public long price;
    public String modifiers_group_uuid;
    private int position_qty;
    public int qty_value;
    public int qty;
    public int itemId;
    /**
     * Lombok generates getQtyOrder/setQtyOrder here and getBasePrice/setBasePrice below; because
     * both fields are private, these accessors are the only way to reach them.
     */
    @Getter
    @Setter
    private int qtyOrder;
    @Getter
    @Setter
    private long basePrice;


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getModifiers_group_uuid() {
        return modifiers_group_uuid;
    }

    public void setModifiers_group_uuid(String modifiers_group_uuid) {
        this.modifiers_group_uuid = modifiers_group_uuid;
    }


    public int getQty_value() {
        return qty_value;
    }

    public void setQty_value(int qty_value) {
        this.qty_value = qty_value;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getPosition_qty() {
        return position_qty;
    }

    public void setPosition_qty(int position_qty) {
        this.position_qty = position_qty;
    }

    @Override
    public String toString() {
        return "ModelProductModifiersV2{" +
                "uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", modifiers_group_uuid='" + modifiers_group_uuid + '\'' +
                ", qty_value=" + qty_value +
                ", qty=" + qty +
                ", itemId=" + itemId +
                ", position_qty=" + position_qty +
                ", qtyOrder=" + qtyOrder +
                ", basePrice=" + basePrice +
                '}';
    }
}
