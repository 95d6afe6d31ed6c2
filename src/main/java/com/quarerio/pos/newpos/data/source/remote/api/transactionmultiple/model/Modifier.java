/*
 * Describes one modifier applied to an Item, read by Gson and exposed through plain getters and
 * setters.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model;

import com.google.gson.annotations.SerializedName;

public class Modifier {

    @SerializedName("modifier_id")
    private String modifierId;

    @SerializedName("modifier_name")
    private String modifierName;

    /**
     * Price and qty are kept as strings, unlike the Long values on Item, so callers must parse
     * them before doing any arithmetic; their JSON keys are the field names.
     */
    private String price;

    private String qty;

    public String getModifierId() {
        return modifierId;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

}
