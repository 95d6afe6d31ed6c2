/*
 * Modifier record read by Gson, with Lombok @Data accessors and equality.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelModifier {
    /**
     * Read from the JSON key id, despite the field name.
     */
    @SerializedName("id") private int uuid;
    private String name;
    private String displayName;
    private double price;
    private long tax;
    private double discount;
    private int server_id;
    private boolean selected;

    private int prevQty;

    /**
     * Lombok names these accessors isDeleted and setDeleted.
     */
    private boolean isDeleted = false;
    private boolean isInSavedOrder = false;
}
