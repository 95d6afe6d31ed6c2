/*
 * Serializable area record with Lombok accessors, toString, and equals and hashCode over every
 * field.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ModelAreaV2 implements Serializable {
	private int id;
	private String serverId;
	private String name;
	private String status;
	private int totalRow;
	/**
	 * Starts false; Lombok names its accessors isSelected() and setSelected(), and it counts in
	 * equals and hashCode.
	 */
	private boolean isSelected = false;

	public ModelAreaV2() {
	}

	public ModelAreaV2(String serverId, String name, String status) {
		this.serverId = serverId;
		this.name = name;
		this.status = status;
	}
}
