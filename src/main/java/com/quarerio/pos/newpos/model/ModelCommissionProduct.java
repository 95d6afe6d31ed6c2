/*
 * Describes one product's commission setup as read by Gson: the product id, a text, whether a
 * choice is mandatory, and the staff who can be chosen.
 */
package com.quarerio.pos.newpos.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ModelCommissionProduct implements Serializable {
    @SerializedName("product_id")
    private String productUuid;
    @SerializedName("text")
    private String text;
    /**
     * Because the name starts with "is", Lombok names the accessors isMandatory() and
     * setMandatory().
     */
    @SerializedName("is_mandatory")
    private boolean isMandatory;
    @SerializedName("staffs")
    private ArrayList<ModelCommissionStaffs> staffsList;

    /**
     * Prints every field, and nested staff entries print through their own toString.
     */
    @Override
    @NonNull
    public String toString() {
        return "ModelCommissionProduct{productUuid=" + productUuid + ", text=" + text + ", isMandatory=" + isMandatory
                + ", staffsList=" + staffsList + "}";
    }
}
