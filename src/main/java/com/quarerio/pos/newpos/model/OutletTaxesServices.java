package com.quarerio.pos.newpos.model;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

import x5.c_2;

@Data
@EqualsAndHashCode(callSuper = true)
public class OutletTaxesServices extends BaseModelResponse {
	private String id;
	private String name;
	private String note;
	@c_2("v1_outlet_id")
	private int v1OutletId;
	@c_2("taxes_and_services")
	private BaseModelResponse<ArrayList<ModelOutletTax>> taxesAndServices;
}
