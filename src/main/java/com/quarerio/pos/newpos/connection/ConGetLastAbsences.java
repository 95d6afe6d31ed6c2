/*
 * Fetches ResponseLastAbsences with no body from a URL built out of the staffUuid.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.absences.ResponseLastAbsences;

public class ConGetLastAbsences extends HttpRequest<Object, ResponseLastAbsences>{
    public ConGetLastAbsences(Context context, String staffUuid) {
        // HelperSetting.urlGetLastAbsences receives only staffUuid. Unlike the commission lookups,
        // the context is not passed to the URL helper.
        super(context, ResponseLastAbsences.class, HelperSetting.urlGetLastAbsences(staffUuid), 2);
    }
}
