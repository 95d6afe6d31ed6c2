/*
 * Lombok variant of ModelBill holding a ModelItemV2; its generated constructor takes item, type,
 * billNumber, paymentMethod.
 */
package com.quarerio.pos.newpos.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ModelBillV2 {

    private ModelItemV2 item;
    private int type, billNumber;
    private String paymentMethod;
}
