/*
 * Sends a generic FormDataRequest as the body of one HttpRequest and maps the reply to
 * ResponseAbsencesUploadImage.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import model.FormDataRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.absences.ResponseAbsencesUploadImage;

public class ConAbsencesUploadImage extends HttpRequest<FormDataRequest, ResponseAbsencesUploadImage>{
    public ConAbsencesUploadImage(FormDataRequest request, Context context) {
        // The response class and mode 1 are fixed here, so callers supply only the form and the
        // context.
        super(request, context, ResponseAbsencesUploadImage.class, HelperSetting.urlAbsencesUploadImage(), 1);
    }
}
