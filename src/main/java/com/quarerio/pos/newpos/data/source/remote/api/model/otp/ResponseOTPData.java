/*
 * Gson model for the OTP response, telling the client when it may request another code.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.otp;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseOTPData {
    @SerializedName("phone")
    @Expose
    private String phone;

    /**
     * Kept as the raw text the server sends, with no parsing here.
     */
    @SerializedName("allow_to_resend_at")
    @Expose
    private String allowToResendAt;

    /**
     * A primitive long, so a missing key reads as zero.
     */
    @SerializedName("allow_to_resend_in")
    @Expose
    private long allowToResendIn;
}
