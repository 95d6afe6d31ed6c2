package com.quarerio.pos.newpos.model;

import com.quarerio.waiterlibs.model.address.Addresses;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;

import java.util.ArrayList;

import lombok.Data;

import x5.c_2;

/**
 * Lombok generates accessors, equals and hashCode over every field, nested responses included.
 */
@Data
public class Outlet {
	@c_2("created_at")
	private String createdAt;
	private String id;
	private String name;
	private String note;
	private String[] modules;
	@c_2("v1_outlet_id")
	private int v1OutletId;
	@c_2("updated_at")
	private String updatedAt;
	@c_2("company_id")
	private String companyId;
	@c_2("company")
	private BaseModelResponse<ModelCompanyV2> companyV2s;
	@c_2("addresses")
	private BaseModelResponse<Addresses> addresses;
	@c_2("tax_and_service")
	private BaseModelResponse<OutletTax> taxAndService;
	/**
	 * A list of tax entries, separate from the single taxAndService above; both are kept.
	 */
	@c_2("taxes_and_services")
	private BaseModelResponse<ArrayList<ModelOutletTax>> taxesAndServices;
	private boolean loyalty;
}
