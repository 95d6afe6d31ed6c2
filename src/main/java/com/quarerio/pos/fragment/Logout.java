package com.quarerio.pos.fragment;

import android.app.Activity;
import android.content.Intent;

import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperSetting;

/**
 * Signs the user out from a settings screen: clears the session and opens the login screen on a
 * new task, so Back cannot return to the signed-out screens.
 */
public class Logout {

    private final Activity activity;

    public Logout(Activity activity) {
        this.activity = activity;
    }

    public void logout() {
        HelperSetting.logout(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("CLEAN_DATA", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
