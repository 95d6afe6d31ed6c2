/*
 * Holds one option of a variant matrix. Gson reads its uuid from the JSON key id; callers set the
 * selection, size and result fields through Lombok accessors.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

import com.google.gson.annotations.SerializedName;

public class ModelVariantDetails implements Serializable {

    @SerializedName("id")
    private String uuid;
    @SerializedName("name")
    private String name;
    private String variant_uuid;
    @Getter
    @Setter
    private String productId;
    @Getter
    @Setter
    private boolean select;
    @Getter
    @Setter
    private int size;
    /**
     * Starts as null, unlike resultVariantDetails below, which starts as an empty string.
     */
    @Getter
    @Setter
    private ArrayList<String> resultDetails = null;
    @Getter
    @Setter
    private String resultVariantDetails = "";

    /**
     * Returns the value Gson read from the JSON key id.
     */
    public String get_uuid() {
        return uuid;
    }

    public void set_uuid(String _uuid) {
        this.uuid = _uuid;
    }

    public String getVariant_uuid() {
        return variant_uuid;
    }

    public void setVariant_uuid(String variant_uuid) {
        this.variant_uuid = variant_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
