/*
 * Holds an int total with two lists, custom-order payments and integration orders; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CountTransactionPayment implements Serializable {
    private int total;
    private List<PaymentCustomOrder> paymentCustomOrders;
    private List<IntegrationsOrder> integrationsOrders;
}
