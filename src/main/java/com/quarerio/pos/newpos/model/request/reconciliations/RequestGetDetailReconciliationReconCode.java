package com.quarerio.pos.newpos.model.request.reconciliations;

import lombok.Data;

import x5.c_2;

/**
 * Holds only the recon code under the c_2 key recon_code.
 */
@Data
public class RequestGetDetailReconciliationReconCode {

	@c_2("recon_code")
	private String reconCode;
}
