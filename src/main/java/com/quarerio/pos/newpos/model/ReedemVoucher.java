/*
 * Models a redeemed voucher: its id, voucher type and outlet id come from snake_case JSON keys,
 * plus a status and the nested voucher content.
 */
package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.SerializedName;
import com.quarerio.pos.newpos.model.content.ModelVoucher;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReedemVoucher implements Serializable {

    @SerializedName("id")
    private String uuid;

    @SerializedName("voucher_type")
    private String voucherType;

    @SerializedName("merchant_outlet_id")
    private String merchantOutletId;

    private String status;

    private ModelVoucher voucher;

}
