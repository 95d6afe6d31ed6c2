package com.quarerio.pos.newpos.model.content;

import java.io.Serializable;

import lombok.Data;

import x5.c_2;

@Data
public class ModelVoucher implements Serializable {
    private int id;
    private String uuid;
    private String code;
    private double amount;
    /**
     * Only this field carries c_2. It is a free string that is never checked against amount.
     */
    @c_2("amount_type")
    private String amountType;
    private String name;
}
