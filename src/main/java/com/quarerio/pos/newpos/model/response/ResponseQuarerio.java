package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import json.JsonKey;

/**
 * Three String fields, each bound by its own JsonKey; any of them can be null.
 */
@Data
public class ResponseQuarerio {

    @JsonKey("quarerio")
    private String quarerio;

    @JsonKey("quarerio_a")
    private String quarerioA;

    @JsonKey("quarerio_ac")
    private String quarerioAc;

}
