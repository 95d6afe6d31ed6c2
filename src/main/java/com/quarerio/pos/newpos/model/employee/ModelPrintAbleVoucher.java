package com.quarerio.pos.newpos.model.employee;

import lombok.Data;

import x5.c_2;

@Data
public class ModelPrintAbleVoucher {
    /**
     * Lombok only strips an "is" prefix, so the getter is isHasPrintableVouchers().
     */
    @c_2("has_printable_vouchers")
    private boolean hasPrintableVouchers;
}
