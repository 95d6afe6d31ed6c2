/*
 * Holds one customer type as read from the remote API: Gson fills the three fields by their JSON
 * keys through the no-argument constructor, while app code can build one directly. Equality, via
 * Lombok, compares id, name and the deleted flag.
 */
package com.quarerio.pos.newpos.data.source.remote.api.customertype.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@EqualsAndHashCode
public class ResponseCustomerTypeData {

	@Expose
	@SerializedName("id")
	@Getter @Setter
	private String id;

	@Expose
	@SerializedName("name")
	@Getter @Setter
	private String name;

	@Expose
	@SerializedName("deleted")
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

	public ResponseCustomerTypeData(@NonNull String id, @NonNull String name, boolean deleted) {
		this.id = id;
		this.name = name;
		this.deleted = deleted;
	}
}
