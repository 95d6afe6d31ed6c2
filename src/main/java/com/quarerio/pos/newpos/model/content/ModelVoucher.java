package com.quarerio.pos.newpos.model.content;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelVoucher implements Serializable {
    private int id;
    private String uuid;
    private String code;
    private double amount;
    /**
     * Only this field carries SerializedName. It is a free string that is never checked against amount.
     */
    @SerializedName("amount_type")
    private String amountType;
    private String name;
}
