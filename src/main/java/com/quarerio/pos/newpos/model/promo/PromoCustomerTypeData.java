package com.quarerio.pos.newpos.model.promo;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * A customer type a promo is limited to.
 */
@Data
public class PromoCustomerTypeData implements Serializable {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;
}
