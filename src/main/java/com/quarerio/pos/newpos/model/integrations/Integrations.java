/*
 * Holds one integration's settings as Gson maps them to and from JSON by the SerializedName keys,
 * with Lombok generating accessors, equality, hash code and toString, and Serializable so the
 * whole object can be passed intact.
 */
package com.quarerio.pos.newpos.model.integrations;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@ToString
@Getter
@Setter
@EqualsAndHashCode
public class Integrations implements Serializable {
    /**
     * id is the only field here without a SerializedName name.
     */
    private int id;

    @SerializedName("method")
    private String method;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    /**
     * is_active and is_hide are ints, not booleans, so JSON numeric flags map straight in.
     */
    @SerializedName("is_active")
    private int is_active;
    @SerializedName("is_hide")
    private int is_hide;
    @SerializedName("outlet_id")
    private String outletId;

    /**
     * configurations stays one String, so any structured content in it is kept as raw text and not
     * parsed here.
     */
    @SerializedName("configurations")
    private String configurations;

}
