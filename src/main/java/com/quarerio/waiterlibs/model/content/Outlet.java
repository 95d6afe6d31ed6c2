/*
 * Outlet record decoded from JSON by Gson, with Lombok-generated accessors; company, addresses and
 * tax-and-service data each arrive inside a nested BaseModelResponse, so callers unwrap them
 * through that type.
 */
package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.address.Addresses;
import com.quarerio.waiterlibs.model.employee.ModelCompany;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Outlet {
    @SerializedName("created_at")
    private String createdAt;
    private String id;
    private String name;
    private String note;
    private String[] modules;
    /**
     * A primitive int, so a missing v1_outlet_id key leaves it at 0.
     */
    @SerializedName("v1_outlet_id")
    private int v1OutletId;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("company")
    private BaseModelResponse<ModelCompany> companyV2s;
    @SerializedName("addresses")
    private BaseModelResponse<Addresses> addresses;
    @SerializedName("tax_and_service")
    private BaseModelResponse<OutletTax> taxAndService;
    /**
     * No annotation, so Gson reads key "loyalty"; absent means false.
     */
    private boolean loyalty;
}
