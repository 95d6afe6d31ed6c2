package com.quarerio.waiterlibs.model.promo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * A product of a promo detail (bought or given).
 */
@Data
public class ProductBuy implements Serializable {
    @SerializedName("id")
    private String mId;
}
