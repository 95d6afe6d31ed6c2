package com.quarerio.pos.newpos.model.request.reconciliations;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * Holds only the recon code under the SerializedName key recon_code.
 */
@Data
public class RequestGetDetailReconciliationReconCode {

	@SerializedName("recon_code")
	private String reconCode;
}
