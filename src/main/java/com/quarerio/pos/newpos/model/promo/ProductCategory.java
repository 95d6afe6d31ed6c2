package com.quarerio.pos.newpos.model.promo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

import lombok.Data;

/**
 * The product category a promo applies to.
 */
@Data
public class ProductCategory implements Serializable {
    @SerializedName("id")
    private String id;
}
