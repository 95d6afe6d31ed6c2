/*
 * Gson-read tax or service entry with a float percentage; Lombok @Data supplies accessors and
 * equality.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class OutletTax {
	@SerializedName("id")
	private String id;
	private String name;
	private float percentage;
	private String type;
}
