/*
 * Lombok @Data generates the getter, setter, equals, hashCode and toString for the payments list.
 */
package com.quarerio.pos.newpos;

import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.util.ArrayList;

import lombok.Data;

@Data
public class ResultAsyncGetPayments {
    private ArrayList<PaymentCustomOrder> listPayments;
}
