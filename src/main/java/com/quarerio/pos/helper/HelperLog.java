/*
 * Wraps android.util.Log under one fixed tag and suppresses output when HelperSetting.isDebug() is
 * false. The d overloads that return int pass back Log.d's result, or 0 when suppressed; the
 * step-based d and e overloads format text through messageBuilder as "[class] [scenario:step] --
 * message". dLong splits long text into chunks and does not check the debug flag.
 */
package com.quarerio.pos.helper;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HelperLog {

    private static final String TAG = "Quarerio";
    /**
     * Chunk size in characters used by dLong.
     */
    private static final int MAX_LOG_LENGTH = 4000;

    public static int d(@NonNull String className, @NonNull String scenarioName, @NonNull String message) {
        if (!HelperSetting.isDebug()) {
            return 0;
        }

        return Log.d(TAG, "[" + className + "] [" + scenarioName + "] " + message);
    }

    public static int d(String message) {
        if (!HelperSetting.isDebug()) {
            return 0;
        }

        return Log.d(TAG, message);
    }

    public static int d(String message, Exception e) {
        if (!HelperSetting.isDebug()) {
            return 0;
        }

        return Log.d(TAG, message + ", " + Log.getStackTraceString(e));
    }

    public static void d(@NonNull String className, @NonNull String scenarioName, @NonNull String step, @Nullable String message) {
        if (!HelperSetting.isDebug()) {
            return;
        }

        // Goes through d(String), so the debug flag is checked a second time there.
        d(messageBuilder(className, scenarioName, step, message));
    }

    public static void e(@NonNull String className, @NonNull String scenarioName, @NonNull String step, @Nullable Exception e) {
        if (!HelperSetting.isDebug()) {
            return;
        }

        Log.e(TAG, messageBuilder(className, scenarioName, step), e);
    }

    public static void e(@NonNull String className, @NonNull String scenarioName, @NonNull String step, @Nullable String message) {
        if (!HelperSetting.isDebug()) {
            return;
        }

        Log.e(TAG, messageBuilder(className, scenarioName, step, message));
    }

    public static void dLong(String message) {
        dLong(TAG, message);
    }

    /**
     * The TAG parameter shadows the field. For a 9000-character message len is 2, so three entries
     * are logged: [0,4000), [4000,8000) and the rest from 8000, because end 12000 passes the
     * length.
     */
    public static void dLong(String TAG, String message) {
        if (message.length() > MAX_LOG_LENGTH) {
            for (int i = 0, len = message.length() / MAX_LOG_LENGTH; i <= len; i++) {
                int start = i * MAX_LOG_LENGTH;
                int end = (i + 1) * MAX_LOG_LENGTH;
                if (end >= message.length()) {
                    Log.d(TAG, message.substring(start));
                } else {
                    Log.d(TAG, message.substring(start, end));
                }
            }
        } else {
            Log.d(TAG, message);
        }
    }

    private static String messageBuilder(@NonNull String className, @NonNull String scenarioName, @NonNull String step, @Nullable String message) {
        // A null or empty message is logged as the text "null", so ("A","B","C","x") gives "[A]
        // [B:C] -- x" and ("A","B","C","") gives "[A] [B:C] -- null".
        if (TextUtils.isEmpty(message)) {
            message = "null";
        }

        return messageBuilder(className, scenarioName, step) + " -- " + message;
    }

    private static String messageBuilder(@NonNull String className, @NonNull String scenarioName, @NonNull String step) {
        return "[" + className + "] [" + scenarioName + ":" + step + "]";
    }
}
