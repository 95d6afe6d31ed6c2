/*
 * Serializable id-and-name item used as a base for list entries.
 */
package com.quarerio.waiterlibs.model.content;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelBaseList implements Serializable {

    public long id;
    public String name;

    /**
     * Because this method exists, Lombok does not generate its own setName; returning this lets
     * calls be chained.
     */
    public ModelBaseList setName(String name) {
        this.name = name;
        return this;
    }
}
