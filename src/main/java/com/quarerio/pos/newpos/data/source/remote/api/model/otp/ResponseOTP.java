/*
 * Binds the shared base response's generic type to a single OTP data object.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.otp;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality includes the superclass fields, which hold all the state.
 */
@EqualsAndHashCode(callSuper = true)
public @Data
class ResponseOTP extends BaseModelResponse<ResponseOTPData> {
}
