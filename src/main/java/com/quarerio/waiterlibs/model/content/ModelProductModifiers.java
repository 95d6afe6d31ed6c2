/*
 * Holds one product modifier, filled by Gson from JSON and serializable so it can be written out
 * as bytes.
 */
package com.quarerio.waiterlibs.model.content;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelProductModifiers implements Serializable {
    /**
     * The JSON key id lands in uuid.
     */
    @SerializedName("id")
    public String uuid;
    public String name;
    public long price;
    @SerializedName("modifiers_group_uuid")
    public String  modifiersGroupId;
    public int qty_value;
    public int qty;
    public int itemId;
    private int position_qty;
    private int qtyOrder;
}
