/*
 * Stores a login response: token type, access and refresh tokens and expiry go into HelperSetting,
 * setInit records the outlet id, and onboarding is switched off. The session authorization is the
 * token type and access token joined by a space.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseLogin;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;

import db.AuthSession;

public class UtilsUser {
    public void setData(Context mContext, ResponseLogin responseLogin, String outletId){
        HelperSetting.setTokenTypeV2(mContext, responseLogin.getTokenType());
        HelperSetting.setAccessTokenV2(mContext, responseLogin.getAccessToken());
        HelperSetting.setRefreshTokenV2(mContext, responseLogin.getRefreshToken());
        HelperSetting.setExpiresIn(mContext, responseLogin.getExpiresIn());
        HelperSetting.setInit(mContext, outletId);
        SharedPreferenceProvider preferenceProvider = SharedPreferenceProvider.getInstance();
        preferenceProvider.setOnBoardActive(mContext,false);
        AuthSession authSession = new AuthSession(mContext);
        // For example, type "Bearer" with token "abc" gives "Bearer abc".
        authSession.setAuthorization(responseLogin.getTokenType() + " " + responseLogin.getAccessToken());
    }
}
