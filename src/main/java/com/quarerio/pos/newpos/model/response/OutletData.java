/*
 * Outlet record filled by Gson, where taxes_and_services arrives as a nested BaseModelResponse
 * wrapping a ModelOutletTax list, one level deeper than the other fields.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelOutletTax;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class OutletData {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    /**
     * Typed Object, so Gson keeps whatever JSON value arrives, such as a string, map or list.
     */
    @SerializedName("note")
    private Object mNote;

    @SerializedName("taxes_and_services")
    private BaseModelResponse<ArrayList<ModelOutletTax>> taxesAndServices;

    /**
     * Boxed Long stays null when v1_outlet_id is absent.
     */
    @SerializedName("v1_outlet_id")
    private Long mV1OutletId;

}
