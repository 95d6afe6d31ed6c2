package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelUpdateReedemVoucher;

/**
 * Answer to an update of a redeemed voucher.
 */
public class ResponseUpdateRedeemVoucher extends BaseModelResponse<ModelUpdateReedemVoucher> {
}
