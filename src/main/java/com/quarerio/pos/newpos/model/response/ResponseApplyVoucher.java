/*
 * Declares no fields, so Gson reads the reply but keeps none of its keys.
 */
package com.quarerio.pos.newpos.model.response;

import lombok.Data;

@Data
public class ResponseApplyVoucher {
}
