package com.quarerio.pos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityController {
    private Context context;

    public ActivityController(Context context) {
        this.context = context;
    }

    /**
     * redirect to page without pass any data
     * @param activity
     */
    public void redirect(Class<? extends Activity> activity) {
        redirect(activity, null);
    }

    /**
     * redirect to activity
     * @param activity
     * @param getinputParam
     */
    public void redirect(Class<? extends Activity> activity, Bundle getinputParam) {
        Intent i = new Intent(context, activity);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the held context is not an Activity,
        // such as an application context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extras are always put under the "bundle" key, even when null, so receivers read them
        // from there.
        i.putExtra("bundle", getinputParam);
        context.startActivity(i);
    }
}
