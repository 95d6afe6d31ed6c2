/*
 * Sends a RequestRefreshToken body to the /oauth/token path under HelperSetting.baseUrlV2 and
 * reads the reply as a ResponseLogin, the same type that ConLogin and ConRegister use.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.request.RequestRefreshToken;
import com.quarerio.pos.newpos.model.response.ResponseLogin;

public class ConRefreshToken extends HttpRequest<RequestRefreshToken , ResponseLogin> {

    public ConRefreshToken(RequestRefreshToken input, Context context) {
        super(input, context, ResponseLogin.class , HelperSetting.baseUrlV2+"/oauth/token", 1);
    }
}
