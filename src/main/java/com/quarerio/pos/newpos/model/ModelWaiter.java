package com.quarerio.pos.newpos.model;

import lombok.Getter;
import lombok.Setter;

import x5.c_2;

public class ModelWaiter {

    @c_2("waiter_id")
    @Getter
    @Setter
    private String waiterId;
    /**
     * The key keeps the capital N in "waiter_Name"; match it exactly.
     */
    @c_2("waiter_Name")
    @Getter
    @Setter
    private String waiterName;
    @Getter
    @Setter
    private boolean selected;
}
