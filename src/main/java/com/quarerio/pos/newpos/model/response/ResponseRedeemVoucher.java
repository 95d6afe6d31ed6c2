package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ReedemVoucher;

public class ResponseRedeemVoucher extends BaseModelResponse<ReedemVoucher> {
}
