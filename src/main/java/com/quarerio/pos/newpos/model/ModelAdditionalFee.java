/*
 * Fee with a title, a type string and a double amount, via Lombok @Data.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

@Data
public class ModelAdditionalFee {
    private String title;
    private String type;
    private double amount;
}
