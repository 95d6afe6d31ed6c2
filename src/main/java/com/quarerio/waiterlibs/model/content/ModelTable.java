package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import x5.c_2;

@Data
public class ModelTable {
    private String uuid;
    private String name;
    private int rowId;
    @c_2("order_number")
    private int orderId;
    /**
     * Lombok names the accessors for this boolean field isLocked and setLocked.
     */
    private boolean isLocked;
    private long version;

}
