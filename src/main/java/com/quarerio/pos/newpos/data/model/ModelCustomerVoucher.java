/*
 * Data holder for a voucher's customer, with uuid, name, phone, email and customer type id, and
 * Lombok-generated accessors.
 */
package com.quarerio.pos.newpos.data.model;

import lombok.Data;

@Data
public class ModelCustomerVoucher {

    private String uuid;
    private String name;
    private String phone;
    private String email;
    private String customerTypeId;

}
