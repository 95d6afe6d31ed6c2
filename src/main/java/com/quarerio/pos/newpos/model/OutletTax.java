package com.quarerio.pos.newpos.model;

import lombok.Data;

import x5.c_2;

@Data
public class OutletTax {
	@c_2("id")
	private String id;
	private String name;
	/**
	 * Stored as a float, so a percentage may not be held exactly.
	 */
	private float percentage;
	private String type;
}
