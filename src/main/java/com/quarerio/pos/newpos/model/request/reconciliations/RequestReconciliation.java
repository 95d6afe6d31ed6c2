package com.quarerio.pos.newpos.model.request.reconciliations;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps a single DataItemReconciliations under the SerializedName key data, unlike the list in
 * RequestReconNew.
 */
@Data
public class RequestReconciliation {

	@SerializedName("data")
	private DataItemReconciliations data;
}
