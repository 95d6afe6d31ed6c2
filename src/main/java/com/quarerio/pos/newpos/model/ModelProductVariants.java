/*
 * Plain holder linking a variants uuid to a product id, with public string fields, matching
 * accessors and a toString that prints all three.
 */
package com.quarerio.pos.newpos.model;

public class ModelProductVariants{
    public String uuid;
    public String variantsUUID;
    public String productId;

    /**
     * Named getId but returns uuid; setId likewise writes uuid.
     */
    public String getId() {
        return uuid;
    }

    public String getProductId() {
        return productId;
    }

    public String getVariantsUUID() {
        return variantsUUID;
    }

    public void setId(String uuid) {
        this.uuid = uuid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVariantsUUID(String variantsUUID) {
        this.variantsUUID = variantsUUID;
    }

    @Override
    public String toString() {
        return "ModelProductVariants{" +
                "uuid='" + uuid + '\'' +
                ", variantsUUID='" + variantsUUID + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
