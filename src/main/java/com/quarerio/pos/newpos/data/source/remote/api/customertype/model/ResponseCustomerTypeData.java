package com.quarerio.pos.newpos.data.source.remote.api.customertype.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import x5.a_2;
import x5.c_2;

@EqualsAndHashCode
public class ResponseCustomerTypeData {

	@a_2
	@c_2("id")
	@Getter @Setter
	private String id;

	@a_2
	@c_2("name")
	@Getter @Setter
	private String name;

	@a_2
	@c_2("deleted")
	@Getter @Setter
	private boolean deleted;

	@Override
	public String toString() {
		return "ResponseCustomerTypeData(id=" + getId() +
				", name=" + getName() +
				", deleted=" + isDeleted() +
				")";
	}

	public ResponseCustomerTypeData() {
	}

	/**
	 * Lombok adds null checks here, so a null id or name throws NullPointerException; the no-arg
	 * constructor and setters still accept nulls.
	 */
	public ResponseCustomerTypeData(@NonNull String id, @NonNull String name, boolean deleted) {
		this.id = id;
		this.name = name;
		this.deleted = deleted;
	}
}
