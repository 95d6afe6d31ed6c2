package com.quarerio.pos.newpos.data.source.remote.api.model.otp;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import x5.a_2;
import x5.c_2;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseOTPData {
    @c_2("phone")
    @a_2
    private String phone;

    @c_2("allow_to_resend_at")
    @a_2
    private String allowToResendAt;

    /**
     * Primitive long: reads 0 when unset, while the String fields stay null.
     */
    @c_2("allow_to_resend_in")
    @a_2
    private long allowToResendIn;
}
