/*
 * Plain holder tying a variant-details uuid to a product through both the product uuid and the
 * product id, all stored as strings. Its fields are public and mirrored by getters and setters,
 * and toString prints all four.
 */
package com.quarerio.pos.newpos.model;

public class ModelProductVariantDetails {
    public String uuid;
    public String variantDetailsUUID;
    public String product_uuid;
    public String product_id;

    /**
     * getId and setId read and write the uuid field; there is no getUuid, so code that uses the
     * name id is reaching uuid.
     */
    public String getId() {
        return uuid;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_uuid() {
        return product_uuid;
    }

    public String getVariantDetailsUUID() {
        return variantDetailsUUID;
    }

    public void setId(String uuid) {
        this.uuid = uuid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_uuid(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    public void setVariantDetailsUUID(String variantDetailsUUID) {
        this.variantDetailsUUID = variantDetailsUUID;
    }

    @Override
    public String toString() {
        return "ModelProductVariantDetails{" +
                "uuid='" + uuid + '\'' +
                ", variantDetailsUUID='" + variantDetailsUUID + '\'' +
                ", product_uuid='" + product_uuid + '\'' +
                ", product_id='" + product_id + '\'' +
                '}';
    }
}
