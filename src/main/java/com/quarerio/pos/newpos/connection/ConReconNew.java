/*
 * Sends a list of ModelSendReconNew entries as one request body to HelperSetting.RECONNEW and
 * expects a ResponseReconNew; the constructor does not check the list, so an empty or null list
 * reaches HttpRequest as it is.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.recon.ModelSendReconNew;
import com.quarerio.pos.newpos.model.response.ResponseReconNew;

import java.util.List;

public class ConReconNew extends HttpRequest<List<ModelSendReconNew>, ResponseReconNew> {
    public ConReconNew(List<ModelSendReconNew> mInput, Context context) {
        super(mInput, context, ResponseReconNew.class, HelperSetting.RECONNEW, 1);
    }
}
