/*
 * Favorite record with Lombok accessors; canEqual limits generated equality to
 * ModelProductFavorite instances.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

@Data
public class ModelProductFavorite {
    private int id;
    private int productUUID;

    public boolean canEqual(Object o) {
        return o instanceof ModelProductFavorite;
    }
}
