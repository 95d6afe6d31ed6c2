package com.quarerio.pos.main.data.model;

import lombok.Data;

/**
 * A category of the product list on the till: id (uuid, or a fixed id for the favourite, digital,
 * all and uncategorized pseudo-categories) and name. Equal when id and name are.
 */
@Data
public class ProductCategory {

    private String id;
    private String name;

    public ProductCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
