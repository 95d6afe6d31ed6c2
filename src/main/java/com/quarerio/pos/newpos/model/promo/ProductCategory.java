package com.quarerio.pos.newpos.model.promo;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ProductCategory implements Serializable {

    @SerializedName("id")
    private String id;
}
