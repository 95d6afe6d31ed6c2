package com.quarerio.pos.newpos.model.integrations;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

/**
 * Lombok builds equals and hashCode from every field below, configurations included, so two rows
 * that differ only in that string are unequal.
 */
@ToString
@Getter
@Setter
@EqualsAndHashCode
public class Integrations implements Serializable {
    /**
     * id is the only field here without a c_2 name.
     */
    private int id;

    @c_2("method")
    private String method;
    @c_2("type")
    private String type;
    @c_2("name")
    private String name;
    /**
     * is_active and is_hide are ints, not booleans.
     */
    @c_2("is_active")
    private int is_active;
    @c_2("is_hide")
    private int is_hide;
    @c_2("outlet_id")
    private String outletId;

    @c_2("configurations")
    private String configurations;

}
