/*
 * Gson maps the body object of a Response onto this Lombok data class, binding scalar fields and
 * its three nested objects by the key given in each annotation.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Body {
    @SerializedName("merchantTransId")
    private String merchantTransId;
    @SerializedName("acquirementId")
    private String acquirementId;
    @SerializedName("checkoutUrl")
    private String checkoutUrl;
    @SerializedName("resultInfo")
    private ResultInfo resultInfo;
    @SerializedName("statusDetail")
    private StatusDetail statusDetail;
    @SerializedName("timeDetail")
    private TimeDetail timeDetail;
    /**
     * Kept as a raw string with no date parsing, and left null when the key is absent.
     */
    @SerializedName("cancelledTime")
    private String cancelledTime;

}
