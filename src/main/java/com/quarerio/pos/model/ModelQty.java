/*
 * Lombok data holder that pairs an item id with its current and previous quantities.
 */
package com.quarerio.pos.model;

import lombok.Data;

@Data
public class ModelQty {

    private long itemId;
    private double currentQty, prevQty;

}
