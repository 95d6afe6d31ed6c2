package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelUpdateReedemVoucher;

public class ResponseUpdateRedeemVoucher extends BaseModelResponse<ModelUpdateReedemVoucher> {
}
