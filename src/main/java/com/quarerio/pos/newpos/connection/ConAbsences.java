/*
 * Wraps one HttpRequest that sends a RequestAbsences body and parses the reply into
 * ResponseAbsences.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.absences.RequestAbsences;
import com.quarerio.pos.newpos.model.absences.ResponseAbsences;

public class ConAbsences extends HttpRequest<RequestAbsences, ResponseAbsences> {
    public ConAbsences(RequestAbsences requestAbsences, Context context) {
        // The URL comes from HelperSetting.urlAbsences(), which takes no context. Mode 1 is the
        // same value the absences image upload passes.
        super(requestAbsences, context, ResponseAbsences.class, HelperSetting.urlAbsences(), 1);
    }
}
