package com.quarerio.pos.newpos.model.request.reconciliations;

import com.quarerio.pos.newpos.model.recon.ModelSendReconNew;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps a list of ModelSendReconNew under the SerializedName key data; its accessors are written by hand.
 */
public class RequestReconNew {

	@SerializedName("data")
	private List<ModelSendReconNew> data;

	public List<ModelSendReconNew> getData() {
		return data;
	}

	public void setData(List<ModelSendReconNew> data) {
		this.data = data;
	}
}
