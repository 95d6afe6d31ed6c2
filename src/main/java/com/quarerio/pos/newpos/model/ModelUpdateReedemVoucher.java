/*
 * Serializable Gson model pairing a status and merchant outlet ID with a voucher.
 */
package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.SerializedName;
import com.quarerio.pos.newpos.model.content.ModelVoucher;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelUpdateReedemVoucher implements Serializable {

    /**
     * The JSON id key maps to uuid.
     */
    @SerializedName("id")
    private String uuid;

    @SerializedName("merchant_outlet_id")
    private String merchantOutletId;

    private String status;

    private ModelVoucher voucher;
}
