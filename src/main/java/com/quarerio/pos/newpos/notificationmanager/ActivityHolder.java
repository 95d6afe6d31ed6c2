/*
 * Stores one Activity in a static field; getActivity returns whatever setActivity last stored, or
 * null before the first call.
 */
package com.quarerio.pos.newpos.notificationmanager;

import android.app.Activity;

public class ActivityHolder {

    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity _activity) {
        activity = _activity;
    }
}
