package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ReedemVoucher;

/**
 * Answer to a voucher redeem: the redeemed voucher.
 */
public class ResponseRedeemVoucher extends BaseModelResponse<ReedemVoucher> {
}
