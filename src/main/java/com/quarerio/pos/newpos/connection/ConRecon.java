/*
 * Posts reconciliation data wrapped as a BaseModelResponse of String to the fixed
 * HelperSetting.RECON address and expects a ResponseRecon; ConReconNew sends a list to a separate
 * address.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.response.ResponseRecon;

public class ConRecon extends HttpRequest<BaseModelResponse<String>, ResponseRecon>{

    public ConRecon(BaseModelResponse<String> mInput, Context context) {
        super(mInput, context, ResponseRecon.class, HelperSetting.RECON, 1);
    }


}
