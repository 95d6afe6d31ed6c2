/*
 * Sends a RequestRegister body to the fixed HelperSetting.REGISTER address; the reply is typed as
 * ResponseLogin, so registration and login share one response model.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.request.RequestRegister;
import com.quarerio.pos.newpos.model.response.ResponseLogin;

public class ConRegister extends HttpRequest<RequestRegister , ResponseLogin> {

    public ConRegister(RequestRegister mInput, Context context) {
        super(mInput, context, ResponseLogin.class , HelperSetting.REGISTER, 1);
    }
}
