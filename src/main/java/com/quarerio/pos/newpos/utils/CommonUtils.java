/*
 * Stateless static helpers shared across the app. They wrap the advertising and analytics IDs in
 * already-completed Play Services tasks and decide whether a pushed order should sound a
 * notification. Others parse numbers with a zero fallback, format durations and initials, validate
 * emails and phones, and load or round images with Glide and the support drawable factory. Each
 * method works only on its arguments and the context it is given.
 */
package com.quarerio.pos.newpos.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import jb.SoundPlayer;

import java.util.Arrays;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;

import com.google.gson.Gson;

import org.apache.commons.lang3.StringUtils;

public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();

    /**
     * Runs synchronously and returns a task that is already complete, holding either the ID or an
     * exception. AdvertisingIdClient throws when called on the main thread, and that exception
     * ends up in the task.
     */
    @NonNull
    public static Task<String> advertisingId(@NonNull Context c) {
        TaskCompletionSource<String> taskSource = new TaskCompletionSource<>();
        try {
            String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(c).getId();
            if (!TextUtils.isEmpty(advertisingId)) {
                taskSource.setResult(advertisingId);
            } else {
                taskSource.setException(new Exception("null"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            taskSource.setException(ex);
        }
        return taskSource.getTask();
    }

    /**
     * Same completed-task pattern, reading the "&cid" field from the app tracker; a null or empty
     * value becomes an exception.
     */
    @NonNull
    public static Task<String> analyticsClientId(@NonNull Application app) {
        TaskCompletionSource<String> taskSource = new TaskCompletionSource<>();
        try {
            // A ClassCastException when app is not a QuarerioApplication is caught below and
            // returned like any other error.
            String clientId = ((QuarerioApplication) app).getTracker(QuarerioApplication.TrackerName.APP_TRACKER).get("&cid");
            if (!TextUtils.isEmpty(clientId)) {
                taskSource.setResult(clientId);
            } else {
                taskSource.setException(new Exception("null"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            taskSource.setException(ex);
        }
        return taskSource.getTask();
    }

    /**
     * @return true if should play notification. Otherwise, no
     */
    public static boolean canPlayNotification(NotificationPayloadGrab payload) {
        // ACCEPTED orders sound only when the sales-type mode contains "grab" or the payment type
        // is not "cash", and SUBMITTED always sounds. Any other status is silent. Example: an
        // ACCEPTED cash order whose mode is "dine in" returns false. A null status throws, and so
        // does a null payment type when the grab test fails.
        if (payload.getStatus().equals("ACCEPTED")) {
            String dataJson = payload.getJsonData();
            ModelOrderV2 orderV2 = new Gson().fromJson(dataJson, ModelOrderV2.class);
            SalesType salesType = null;
            // The sales type is parsed only from non-empty JSON, so without it salesType stays
            // null and the payment type alone decides.
            if (orderV2.getSalesTypeJson() != null && !TextUtils.isEmpty(orderV2.getSalesTypeJson()))
                salesType = new Gson().fromJson(orderV2.getSalesTypeJson(), SalesType.class);
            if ((salesType != null && salesType.getMode() != null && salesType.getMode().contains("grab")) ||
                    !orderV2.getPaymentType().equals("cash")) {
                return true;
            } else return false;
        } else return payload.getStatus().equals("SUBMITTED");
    }

    public static boolean checkConnectionErrorResponse(Object response) {
        // Case-insensitive substring test on toString(): "Connection refused" or "HTTP 404" both
        // count as connection errors. A null response throws.
        return response.toString().toLowerCase().contains("abort")
                || response.toString().toLowerCase().contains("connection")
                || response.toString().toLowerCase().contains("404")
                || response.toString().toLowerCase().contains("unable")
                || response.toString().toLowerCase().contains("failed")
                || response.toString().toLowerCase().contains("error");
    }

    public static String checkMissingHTTP(@NonNull String path) {
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            path = "http://" + path;
        }
        return path;
    }

    /**
     * The second argument is taken as milliseconds. Example: 90061000 gives 90061 s, 1501 min, 25
     * h and 1 day, shown as day 1, hour 1, minute 1, second 1. Larger units are prepended only
     * when above zero, but a zero middle unit still shows once a larger unit exists, e.g. 3600000
     * gives hour 1, minute 0, second 0.
     */
    public static String getDuration(@NonNull Context c, long second) {
        long second_ = second / 1000;
        long minute_ = second_ / 60;
        long hour_ = minute_ / 60;
        long day_ = hour_ / 24;
        String result = String.format(c.getString(R.string.time_text_second), second_ % 60);
        if (minute_ > 0) {
            result = String.format(c.getString(R.string.time_text_minute), minute_ % 60) + " " + result;
        }
        if (hour_ > 0) {
            result = String.format(c.getString(R.string.time_text_hour), hour_ % 24) + " " + result;
        }
        if (day_ > 0) {
            result = String.format(c.getString(R.string.time_text_day), day_) + " " + result;
        }
        return result;
    }

    /**
     * Takes the first letter of the first one or two whitespace-separated words, uppercased: "john
     * ronald smith" gives "JR". A blank name splits to an empty array and gives "U".
     */
    public static String getInitialName(@NonNull String name) {
        String nameArray[] = StringUtils.split(name);
        String nameResult = "u";
        if (nameArray != null && nameArray.length > 0) {
            if (nameArray.length == 1) {
                nameResult = nameArray[0].substring(0, 1);
            } else {
                nameResult = nameArray[0].substring(0, 1) + nameArray[1].substring(0, 1);
            }
        }
        return nameResult.toUpperCase();
    }

    @Nullable
    public static Bitmap imagePathToBitmap(@NonNull String imagePath) {
        // Decodes at full size as ARGB_8888; BitmapFactory returns null when the file cannot be
        // decoded.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * A RuntimeException from the availability check is logged and treated as unavailable.
     */
    public static boolean isGooglePlayServiceAvailable(@NonNull Context context) {
        try {
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            // 0 means the services are available
            return status == 0;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The resource id is loaded as the image itself, not as a placeholder, and decoded as an
     * ARGB_8888 bitmap.
     */
    public static void loadImage(@NonNull Context context, ImageView imageView, @DrawableRes int placeholder) {
        Glide.with(context)
                .load(placeholder)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(imageView);
    }

    public static void playBeep() {
        try {
            // The generator is released after the same 150 ms the tone lasts, through a handler on
            // the calling thread's looper. Any failure, including a thread without a looper, is
            // silently ignored.
            ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
            toneG.startTone(44, 150);
            new Handler(Looper.myLooper()).postDelayed(toneG::release, 150);
        } catch (Exception e) {
        }
    }

    public static void playNotification(@NonNull Context context) {
        try {
            // The sound starts 150 ms later on the calling thread's looper. Only setup errors
            // reach this catch, not errors thrown later inside the delayed play.
            Handler handler = new Handler(Looper.myLooper());
            SoundPlayer soundPlayer = new SoundPlayer(context);
            handler.postDelayed(() -> soundPlayer.play(R.raw.track4, false), 150);
        } catch (Exception e) {
            HelperLog.d("playQuarerioNotification error: " + e);
        }
    }

    @NonNull
    public static RoundedBitmapDrawable roundedBitmapDrawable(@NonNull Context context, @NonNull Bitmap bitmap) {
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        // Radius is one eighth of the larger side; a 200×120 bitmap gets 25.
        final float radius = (float) Math.max(bitmap.getWidth(), bitmap.getHeight()) / 8f;
        bitmapDrawable.setCornerRadius(radius);
        return bitmapDrawable;
    }

    /**
     * Unparsable text gives 0.0, but a null price makes parseDouble throw NullPointerException,
     * which is not caught here.
     */
    public static Double validDouble(String price) {
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException numberFormatException) {
            return Double.valueOf(0);
        }
    }

    /**
     * Loading an empty string means no real image arrives, so the view is left showing the
     * placeholder.
     */
    public static void loadImage(@NonNull Context context, ImageView imageView, @NonNull Drawable placeholder) {
        Glide.with(context)
                .load("")
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * The placeholder shows while the url loads, and the error drawable replaces it if the load
     * fails.
     */
    public static void loadImage(@NonNull Context context, ImageView imageView, @NonNull String url, Drawable placeholder, Drawable error) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .into(imageView);
    }

    /**
     * matches() requires the whole string to fit the pattern, not just a substring.
     */
    public static boolean isEmailValid(@NonNull String email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPhoneValid(@NonNull String phone) {
        return android.util.Patterns.PHONE.matcher(phone).matches();
    }

    public static boolean isVisible(@NonNull View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    public static boolean objectEquals(Object item1, Object item2) {
        // Two nulls are equal; a null and a non-null value never are.
        return item1 == item2 || (item1 != null && item1.equals(item2));
    }

    public static int objectHash(Object... objects) {
        // Argument order changes the hash, and null entries count as 0.
        return Arrays.hashCode(objects);
    }

    /**
     * parseInt throws NumberFormatException for null too, so null, blank, "1.5" or out-of-range
     * text all give 0.
     */
    public static int validInt(String price) {
        try {
            return Integer.parseInt(price);
        } catch (NumberFormatException numberFormatException) {
            return 0;
        }
    }

    /**
     * Same fallback for long values; "3000000000" parses here but gives 0 in validInt.
     */
    public static long validLong(String price) {
        try {
            return Long.parseLong(price);
        } catch (NumberFormatException numberFormatException) {
            return 0;
        }
    }
}
