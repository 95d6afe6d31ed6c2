package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.address.Addresses;
import com.quarerio.waiterlibs.model.employee.ModelCompany;

import lombok.Data;

import x5.c_2;

@Data
public class Outlet {
    @c_2("created_at")
    private String createdAt;
    private String id;
    private String name;
    private String note;
    private String[] modules;
    /**
     * Primitive int, so an outlet without this value reads as 0, never null.
     */
    @c_2("v1_outlet_id")
    private int v1OutletId;
    @c_2("updated_at")
    private String updatedAt;
    @c_2("company")
    private BaseModelResponse<ModelCompany> companyV2s;
    @c_2("addresses")
    private BaseModelResponse<Addresses> addresses;
    @c_2("tax_and_service")
    private BaseModelResponse<OutletTax> taxAndService;
    /**
     * Primitive boolean, so it is false unless explicitly set.
     */
    private boolean loyalty;
}
