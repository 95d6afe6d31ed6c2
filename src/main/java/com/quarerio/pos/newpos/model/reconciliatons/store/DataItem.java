package com.quarerio.pos.newpos.model.reconciliatons.store;

import lombok.Data;

import x5.c_2;

/**
 * The primitive exist reads false when never set.
 */
@Data
public class DataItem {
    @c_2("exist")
    private boolean exist;
    @c_2("id")
    private String id;
    @c_2("recon_code")
    private String reconCode;
}
