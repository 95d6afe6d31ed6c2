/*
 * Requests the permission list from the fixed HelperSetting.PERMISSION_LIST address, needing only
 * a context, and types the result as ResponseListPermissionTier.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseListPermissionTier;

public class ConPermissionList extends HttpRequest<Object, ResponseListPermissionTier> {
    public ConPermissionList(Context context) {
        super(context, ResponseListPermissionTier.class, HelperSetting.PERMISSION_LIST, 2);
    }
}
