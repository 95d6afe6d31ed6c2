package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import json.JsonKey;

@Data
public class IntegrationYap {
    @JsonKey("company_id")
    private String mCompanyId;

    @JsonKey("id")
    private String mId;

    @JsonKey("merchant_id")
    private String mMerchantId;

}
