package com.quarerio.pos.newpos.model.promo;

import java.io.Serializable;

import lombok.Data;

/**
 * Row of the promo_customer_types table: a customer type (id and name) a promo applies to.
 */
@Data
public class PromoCustomerType implements Serializable {
    private String promoId;
    private String customerTypeId;
    private String customerTypeName;
}
