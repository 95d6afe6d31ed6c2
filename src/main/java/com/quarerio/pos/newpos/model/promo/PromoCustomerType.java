package com.quarerio.pos.newpos.model.promo;

import lombok.Data;

/**
 * Row of the promo_customer_type table: one customer type allowed for one promo.
 */
@Data
public class PromoCustomerType {

    private String promoId;

    private String customerTypeId;

    private String customerTypeName;
}
