/*
 * Fetches ResponseLinkPage from HelperSetting.urlGetLink() without a body.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseLinkPage;

public class ConGetLinkPage extends HttpRequest<Object, ResponseLinkPage> {
    public ConGetLinkPage(Context context) {
        // Needs only a context because the URL helper takes no arguments. Mode is 2.
        super(context, ResponseLinkPage.class, HelperSetting.urlGetLink(), 2);
    }
}
