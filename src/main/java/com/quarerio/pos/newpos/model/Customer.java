package com.quarerio.pos.newpos.model;

import com.quarerio.pos.helper.HelperMisc;

import java.io.Serializable;

import lombok.Data;

import x5.c_2;

@Data
public class Customer implements Serializable {
    private String address;
    @c_2("birth_date")
    private String birthDate;
    private String email;
    @c_2("first_order")
    private String firstOrder;
    private HelperMisc.GENDER gender;
    /**
     * The annotation key "id" differs from the field name serverID, so renaming the field leaves
     * the key unchanged.
     */
    @c_2("id")
    private String serverID;
    @c_2("member_id")
    private String memberId;
    private String name;
    private String note;
    @c_2("order_amount")
    private String orderAmount;
    @c_2("order_count")
    private String orderCount;
    private String phone;
    /**
     * Stored as int, so leading zeros are lost and an unset code reads 0.
     */
    @c_2("postal_code")
    private int postalCode;
}
