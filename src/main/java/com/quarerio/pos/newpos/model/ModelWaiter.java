/*
 * Carries a waiter's id and name from the JSON keys waiter_id and waiter_Name, plus a selected
 * flag for callers to use.
 */
package com.quarerio.pos.newpos.model;

import lombok.Getter;
import lombok.Setter;

import com.google.gson.annotations.SerializedName;

public class ModelWaiter {

    @SerializedName("waiter_id")
    @Getter
    @Setter
    private String waiterId;
    @SerializedName("waiter_Name")
    @Getter
    @Setter
    private String waiterName;
    @Getter
    @Setter
    private boolean selected;
}
