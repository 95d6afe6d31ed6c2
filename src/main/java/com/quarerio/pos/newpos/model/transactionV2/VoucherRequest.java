/*
 * Plain voucher data; with no annotations, Gson uses the field names as the JSON keys.
 */
package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

@Data
public class VoucherRequest {
    private String id;
    private String name;
    private String code;
    private String type;
}
