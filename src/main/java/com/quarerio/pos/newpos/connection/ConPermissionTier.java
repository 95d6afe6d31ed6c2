/*
 * Requests permission tier data from the fixed HelperSetting.PERMISSION_TIER address, needing only
 * a context, with ResponsePermissionTier as the result type.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponsePermissionTier;

public class ConPermissionTier extends HttpRequest<Object, ResponsePermissionTier> {
    public ConPermissionTier(Context context) {
        super(context, ResponsePermissionTier.class, HelperSetting.PERMISSION_TIER, 2);
    }
}
