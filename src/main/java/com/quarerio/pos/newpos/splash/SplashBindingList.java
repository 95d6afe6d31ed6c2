/*
 * Supplies a data-binding adapter that writes the app version into a TextView using the
 * label_app_version format string.
 */
package com.quarerio.pos.newpos.splash;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.quarerio.pos.R;

public class SplashBindingList {
    private static final String TAG = "SplashBindingList";
    @BindingAdapter("setAppVersion")
    public static void setAppVersion(@NonNull TextView appVersionTextView, @Nullable String appVersion) {
        Context context = appVersionTextView.getContext();
        // A null or empty version falls back to "0.0.0", so the label never shows a blank or
        // "null" version.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = "0.0.0";
        }
        appVersionTextView.setText(String.format(context.getString(R.string.label_app_version), appVersion));
    }
}
