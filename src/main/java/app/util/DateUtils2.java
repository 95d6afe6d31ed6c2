package app.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperSetting;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting and parsing shared by the V2 screens. ISO texts use HelperDate.FORMAT_ISO8601,
 * the form the server sends and the preferences store.
 */
public class DateUtils2 {

    /**
     * ISO text in the device time zone, e.g. "2024-01-31T13:45:00+0700".
     */
    public static final SimpleDateFormat isoFormat = new SimpleDateFormat(HelperDate.FORMAT_ISO8601, Locale.US);

    public static String formatDateTime(long timestamp) {
        return new SimpleDateFormat(HelperDate.FORMAT_QUARERIO, Locale.US).format(new Date(timestamp));
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Returns null for null and for text that is not ISO.
     */
    public static Date parseIso(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(HelperDate.FORMAT_ISO8601, Locale.US).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * ISO text in UTC; null stays null, so a setter given null removes its key.
     */
    public static String formatIsoUtc(Date date) {
        if (date == null) {
            return null;
        }
        DateFormat dateFormat = new SimpleDateFormat(HelperDate.FORMAT_ISO8601, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }

    /**
     * Millis of a "yyyy-MM-dd HH:mm:ss" text in the device time zone, 0 when it does not parse.
     */
    public static long parseTimestamp(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long todayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long yesterdayStartMillis() {
        return todayStartMillis() - DateUtils.DAY_IN_MILLIS;
    }

    /**
     * Section title of a day: today, yesterday or the date itself.
     */
    public static String labelForDate(Context context, Date date) {
        long time = date.getTime();
        long todayStart = todayStartMillis();
        if (time >= todayStart) {
            return context.getString(R.string.label_hari_ini);
        }
        if (time >= yesterdayStartMillis()) {
            return context.getString(R.string.label_kemarin);
        }
        return new SimpleDateFormat(HelperDate.FORMAT_QUARERIO_INSTALLMENT_PAYMENT, HelperSetting.LOCALE).format(date);
    }
}
