/*
 * Wraps a single JSON flag, has_printable_vouchers, which stays false when the key is absent.
 */
package com.quarerio.pos.newpos.model.employee;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelPrintAbleVoucher {
    @SerializedName("has_printable_vouchers")
    private boolean hasPrintableVouchers;
}
