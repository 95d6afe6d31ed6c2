package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok skips generating setName because an explicit one is declared.
 */
@Data
public class ModelBaseList implements Serializable {

    public String id, name, alias;

    // Only this setter is chainable; the others stay void.
    public ModelBaseList setName(String name) {
        this.name = name;
        return this;
    }
}
