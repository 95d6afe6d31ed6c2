/*
 * Plain holder linking a modifier group uuid to a product uuid, plus an int id. Its fields are
 * public and are also reached through matching getters and setters, and toString prints all three
 * values for logging.
 */
package com.quarerio.pos.newpos.model;

public class ModelProductModifierGroups {

    public String modifier_group_uuid;
    public String product_uuid;
    public int id;

    public int getId() {
        return id;
    }

    public String getModifier_group_uuid() {
        return modifier_group_uuid;
    }

    public String getProduct_uuid() {
        return product_uuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifier_group_uuid(String modifier_group_uuid) {
        this.modifier_group_uuid = modifier_group_uuid;
    }

    public void setProduct_uuid(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    @Override
    public String toString() {
        return "ModelProductModifierGroups{" +
                "modifier_group_uuid='" + modifier_group_uuid + '\'' +
                ", product_uuid='" + product_uuid + '\'' +
                ", id=" + id +
                '}';
    }
}
