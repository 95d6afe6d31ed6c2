/*
 * An outlet summary with its list of taxes and services, read by Gson. It extends the raw
 * BaseModelResponse, and callSuper makes equals and hashCode include the inherited fields.
 */
package com.quarerio.pos.newpos.model;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

@Data
@EqualsAndHashCode(callSuper = true)
public class OutletTaxesServices extends BaseModelResponse {
	private String id;
	private String name;
	private String note;
	@SerializedName("v1_outlet_id")
	private int v1OutletId;
	@SerializedName("taxes_and_services")
	private BaseModelResponse<ArrayList<ModelOutletTax>> taxesAndServices;
}
