package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelOutletTax;

import java.util.ArrayList;

import lombok.Data;

import json.JsonKey;

@Data
public class OutletData {

    @JsonKey("id")
    private String mId;

    @JsonKey("name")
    private String mName;

    /**
     * The note is an untyped Object, so callers must check its runtime type before use.
     */
    @JsonKey("note")
    private Object mNote;

    @JsonKey("taxes_and_services")
    private BaseModelResponse<ArrayList<ModelOutletTax>> taxesAndServices;

    /**
     * A boxed Long, so it can be null when the key is absent.
     */
    @JsonKey("v1_outlet_id")
    private Long mV1OutletId;

}
