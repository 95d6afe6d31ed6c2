/*
 * Holds a commission response in which the product key gives per-product staff entries and the
 * transaction key gives a flat staff list, with Lombok accessors.
 */
package com.quarerio.pos.newpos.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ModelCommissionList {
    @SerializedName("product")
    private ArrayList<ModelCommissionProduct> products;
    @SerializedName("transaction")
    private ArrayList<ModelCommissionStaffs> transaction;

    /**
     * Prints both lists, and each nested entry prints through its own toString.
     */
    @Override
    @NonNull
    public String toString() {
        return "ModelCommissionList{products=" + products + ", transaction=" + transaction + "}";
    }
}
