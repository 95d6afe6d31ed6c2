package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import json.JsonKey;

@Data
public class ResponseIntegrationYap {

    @JsonKey("integration_yap")
    private IntegrationYap mIntegrationYap;

    @JsonKey("message")
    private String mMessage;

    @JsonKey("status")
    private Boolean mStatus;

    @JsonKey("token")
    private String mToken;
}
