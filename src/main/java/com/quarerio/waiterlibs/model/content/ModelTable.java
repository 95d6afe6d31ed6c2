/*
 * Holds one table's state as read from JSON, with Gson filling orderId from the order_number key.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelTable {
    private String uuid;
    private String name;
    private int rowId;
    @SerializedName("order_number")
    private int orderId;
    private boolean isLocked;
    private long version;

}
