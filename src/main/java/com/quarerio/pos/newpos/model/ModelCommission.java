/*
 * Groups a named commission with its list of waiters, for Gson and for Java serialization.
 */
package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ModelCommission implements Serializable {
    /**
     * Lombok gives this field no getter or setter, so Gson fills it from the commission_id key.
     */
    @SerializedName("commission_id")
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private String commissionId;
    private String commissionName;
    private ArrayList<ModelWaiter> listWaiter;
}
