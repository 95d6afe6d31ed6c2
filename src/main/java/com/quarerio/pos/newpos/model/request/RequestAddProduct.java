/*
 * Carries a name, category, whole-number long price and img string, with accessors generated by
 * Lombok.
 */
package com.quarerio.pos.newpos.model.request;

import lombok.Data;

@Data
public class RequestAddProduct {
    private String name;
    private String category;
    private long price;
    private String img;
}
