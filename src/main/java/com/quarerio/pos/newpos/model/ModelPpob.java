/*
 * Serializable data holder whose getters, setters, equals, hashCode and toString all come from
 * Lombok's @Data; it has no logic of its own.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelPpob implements Serializable {
    private String productId;
    private String title;
    private long price;
    private int qty;
    private float amount;
    private long subTotal;
    private String phone;
    private String message;
}
