package com.quarerio.waiterlibs.model.content;

import java.io.Serializable;

import lombok.Data;

import x5.c_2;

/**
 * Public fields still get Lombok accessors, and equals and hashCode compare all eight fields.
 */
@Data
public class ModelProductModifiers implements Serializable {
    @c_2("id")
    public String uuid;
    public String name;
    public long price;
    @c_2("modifiers_group_uuid")
    public String  modifiersGroupId;
    public int qty_value;
    public int qty;
    public int itemId;
    private int position_qty;
    private int qtyOrder;
}
