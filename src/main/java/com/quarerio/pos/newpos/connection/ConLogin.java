/*
 * Sends a RequestLogin body to the fixed HelperSetting.LOGIN address and expects a ResponseLogin,
 * the same result type that ConRefreshToken and ConRegister use.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.request.RequestLogin;
import com.quarerio.pos.newpos.model.response.ResponseLogin;

public class ConLogin extends HttpRequest<RequestLogin , ResponseLogin> {

    public ConLogin(RequestLogin mInput, Context context) {
        super(mInput, context, ResponseLogin.class , HelperSetting.LOGIN, 1);
    }
}
