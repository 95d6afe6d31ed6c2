/*
 * Sends a FormDataRequest to the fixed HelperSetting.UPLOAD_IMAGE url and reads the reply as
 * ResponseUploadImage.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import model.FormDataRequest;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseUploadImage;

public class ConUploadImage extends HttpRequest<FormDataRequest, ResponseUploadImage> {
    public ConUploadImage(FormDataRequest body, Context context) {
        // Unlike the database upload, the url is a constant field rather than one built from the
        // context, so it is the same for every context.
        super(body, context, ResponseUploadImage.class, HelperSetting.UPLOAD_IMAGE, 1);
    }
}
