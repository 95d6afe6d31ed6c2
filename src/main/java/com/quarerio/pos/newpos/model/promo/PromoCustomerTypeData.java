package com.quarerio.pos.newpos.model.promo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

import lombok.Data;

/**
 * A customer type a promo applies to, as the server lists it under the promo's customer_types.
 */
@Data
public class PromoCustomerTypeData implements Serializable {
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
}
