/*
 * Reads and moves settings between two SharedPreferences stores: the named app file and the
 * context's default preferences. migrationSharedPreferencesData copies entries from the default
 * store into the app file without overwriting. The three log builders turn the app file, the
 * default store, and the device and package details into text, one "key : value" line each.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.quarerio.pos.main.data.source.local.sharedpref.SharedPrefConstant;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Collects the app's stored settings for the log screen, and moves settings the older versions
 * kept in the default preferences into the app's preferences file.
 */
public class HelperAnalytic {

    private final Context context;

    public HelperAnalytic(Context context) {
        this.context = context;
    }

    private SharedPreferences appPreferences() {
        return context.getSharedPreferences(SharedPrefConstant.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences legacyPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Copies every entry of the default preferences that the app's preferences file does not
     * have yet, keeping its type.
     */
    public void migrationSharedPreferencesData() {
        SharedPreferences target = appPreferences();
        SharedPreferences.Editor editor = target.edit();
        for (Map.Entry<String, ?> entry : legacyPreferences().getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Keys the app file already holds are skipped, so its values win and a second run
            // copies nothing new; the default store keeps all its entries.
            if (target.contains(key) || value == null) {
                continue;
            }
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Set) {
                // SharedPreferences stores only sets of strings, so this cast matches what getAll
                // returns for a set.
                editor.putStringSet(key, (Set<String>) value);
            }
        }
        // commit writes synchronously, so the copied values are on disk when the method returns.
        editor.commit();
    }

    private String dump(SharedPreferences preferences) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap sorts entries by key, so the output order is stable: keys "b" = 2 and "a" =
        // 1 give "a : 1\nb : 2\n".
        for (Map.Entry<String, ?> entry : new TreeMap<>(preferences.getAll()).entrySet()) {
            builder.append(entry.getKey()).append(" : ").append(entry.getValue()).append('\n');
        }
        return builder.toString();
    }

    /**
     * The app's settings, one "key : value" line each.
     */
    public String createDataLog() {
        return dump(appPreferences());
    }

    /**
     * The settings still in the default preferences.
     */
    public String createDataLog2() {
        return dump(legacyPreferences());
    }

    /**
     * The device and the installed app version.
     */
    public String createDataLog3() {
        StringBuilder builder = new StringBuilder();
        builder.append("manufacturer : ").append(Build.MANUFACTURER).append('\n');
        builder.append("model : ").append(Build.MODEL).append('\n');
        builder.append("android : ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            builder.append("app : ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
