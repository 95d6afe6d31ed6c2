package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris;

import lombok.Data;

import x5.c_2;

/**
 * All seven fields are Strings and stay null until set; Lombok's toString includes each one.
 */
@Data
public class DataResponseBNIQRIS {

    @c_2("mid") private String mid;
    @c_2("tid") private String tid;
    @c_2("provider") private String provider;
    @c_2("trx_id") private String trxId;
    @c_2("qr") private String qr;
    @c_2("qr_content") private String qrContent;
    @c_2("reff_no") private String reffNo;

}
