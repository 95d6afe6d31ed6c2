/*
 * One ordered product in a multiple-transaction reply, with its price, quantity, name, notes and
 * list of modifiers. The hand-written getters and setters drop the m prefix of the JSON-mapped
 * fields, giving names such as getPrice and setQty.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class Item {

    @SerializedName("price")
    private Long mPrice;

    @SerializedName("product_id")
    private String mProductId;

    @SerializedName("qty")
    private Long mQty;

    @SerializedName("product_name")
    private String productName;

    private String notes;

    private List<Modifier> modifiers;

    public Long getPrice() {
        return mPrice;
    }

    public void setPrice(Long mPrice) {
        this.mPrice = mPrice;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public Long getQty() {
        return mQty;
    }

    public void setQty(Long mQty) {
        this.mQty = mQty;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<Modifier> getModifiers() {
        return modifiers;
    }

    public void setModifiers(List<Modifier> modifiers) {
        this.modifiers = modifiers;
    }
}
