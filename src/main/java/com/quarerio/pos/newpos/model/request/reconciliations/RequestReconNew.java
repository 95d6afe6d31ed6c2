package com.quarerio.pos.newpos.model.request.reconciliations;

import com.quarerio.pos.newpos.model.recon.ModelSendReconNew;

import java.util.List;

import x5.c_2;

/**
 * Wraps a list of ModelSendReconNew under the c_2 key data; its accessors are written by hand.
 */
public class RequestReconNew {

	@c_2("data")
	private List<ModelSendReconNew> data;

	public List<ModelSendReconNew> getData() {
		return data;
	}

	public void setData(List<ModelSendReconNew> data) {
		this.data = data;
	}
}
