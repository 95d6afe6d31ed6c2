/*
 * Requests the customer list for an id, with an optional date passed through to
 * HelperSetting.urlGetCustomers; unlike most URL builders here, it is not given the context.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import androidx.annotation.Nullable;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseCustomer;

import java.util.Date;

public class ConListCustomer extends HttpRequest<Object, ResponseCustomer> {
    public ConListCustomer(Context context, long id, @Nullable Date date) {
        super(context, ResponseCustomer.class, HelperSetting.urlGetCustomers(id, date), 2);
    }
}
