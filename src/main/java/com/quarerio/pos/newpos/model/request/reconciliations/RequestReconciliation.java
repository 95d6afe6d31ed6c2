package com.quarerio.pos.newpos.model.request.reconciliations;

import lombok.Data;

import x5.c_2;

/**
 * Wraps a single DataItemReconciliations under the c_2 key data, unlike the list in
 * RequestReconNew.
 */
@Data
public class RequestReconciliation {

	@c_2("data")
	private DataItemReconciliations data;
}
