/*
 * Holds the data block of a BNI QRIS response as Gson-bound strings, with accessors generated by
 * Lombok @Data.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class DataResponseBNIQRIS {

    /**
     * A missing JSON key leaves these fields null, not empty.
     */
    @SerializedName("mid") private String mid;
    @SerializedName("tid") private String tid;
    @SerializedName("provider") private String provider;
    @SerializedName("trx_id") private String trxId;
    @SerializedName("qr") private String qr;
    @SerializedName("qr_content") private String qrContent;
    @SerializedName("reff_no") private String reffNo;

}
