package com.quarerio.pos.newpos.model;

import lombok.Data;

import x5.c_2;

@Data
public class ModelResponseIdNew {

    /**
     * As a primitive boolean, this reads false when never set, never null.
     */
    @c_2("exist")
    private boolean exist;
    @c_2("id")
    private String id;
}
