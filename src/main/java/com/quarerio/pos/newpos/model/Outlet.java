/*
 * Gson maps this outlet record from JSON, using the snake_case keys named in the annotations.
 * Lombok @Data generates its accessors, equals, hashCode and toString. Nested objects arrive
 * wrapped in BaseModelResponse.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.waiterlibs.model.address.Addresses;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;

import java.util.ArrayList;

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
	@SerializedName("v1_outlet_id")
	private int v1OutletId;
	@SerializedName("updated_at")
	private String updatedAt;
	@SerializedName("company_id")
	private String companyId;
	/**
	 * The JSON key is company, so Gson needs this annotation to fill a field with a different
	 * name.
	 */
	@SerializedName("company")
	private BaseModelResponse<ModelCompanyV2> companyV2s;
	@SerializedName("addresses")
	private BaseModelResponse<Addresses> addresses;
	/**
	 * Holds one tax entry. The taxes_and_services key below holds a list and is read separately.
	 */
	@SerializedName("tax_and_service")
	private BaseModelResponse<OutletTax> taxAndService;
	@SerializedName("taxes_and_services")
	private BaseModelResponse<ArrayList<ModelOutletTax>> taxesAndServices;
	private boolean loyalty;
}
