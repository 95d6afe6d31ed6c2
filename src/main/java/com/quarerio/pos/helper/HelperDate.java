/*
 * Converts dates between strings in several fixed patterns, epoch milliseconds, java.util.Date,
 * java.sql.Timestamp and threeten ZonedDateTime, and formats dates for display. Most methods build
 * a fresh SimpleDateFormat per call and read or write in the device's default time zone;
 * convertDateTimeFullToMillis instead reads the shared simpleDateFormat field. The three
 * convertOffsetDateTimeServerToLocal methods form a chain: the ZonedDateTime variant normalises
 * the offset and parses, and the Date and millis variants call it and unwrap the instant.
 * Depending on the method, a parse failure is printed and then yields null, 0 or the current time.
 */
package com.quarerio.pos.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class HelperDate {

    public final static String FORMAT_QUARERIO = "dd-MM-yyyy HH:mm:ss";
    public final static String FORMAT_QUARERIO_LABEL_DATE = "dd MMM yyyy";
    public final static String FORMAT_QUARERIO_PROMO = "yyyy-MM-dd";
    public final static String FORMAT_QUARERIO_INSTALLMENT = "dd/MM/yyyy";
    public final static String FORMAT_QUARERIO_INSTALLMENT_PAYMENT = "dd MMMM yyyy";
    public final static String FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ssZ";
    public final static String FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * Shared by every call of convertDateTimeFullToMillis and built with the default locale rather
     * than HelperSetting.LOCALE; the ZZZZZ letters read the zone offset at the end of the string.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

    /**
     * Long.parseLong throws NumberFormatException for text that is not a whole number, such as
     * "1.5"; "0" with pattern "HH:mm" gives epoch zero shown in the device zone, for example
     * "07:00" on a device at UTC+7.
     */
    public static String ConvertMilliSecondsToFormattedDate(String milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, HelperSetting.LOCALE);
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));

        return formatter.format(calendar.getTime());
    }

    public static long convertDateInstallmentTimeToMillis(String strDate){
        // The pattern holds only a day, so any matching input maps to 00:00 local time on that
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_QUARERIO_INSTALLMENT);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static long convertDateTimeFullToMillis(@NonNull String dateTime){
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse leaves date null, which becomes 0 here rather than an exception.
        return date == null? 0 : date.getTime();
    }

    public static long convertDateTimeToMillis(String strDate){
        // The pattern has no offset, so the text is read as device-local wall time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static long convertDateTimeToMillisISO(String datetime){
        HelperLog.d("[HelperDate][convertDateTimeToMillisISO] datetime : " + datetime);
        // split takes a regular expression, so the dot is quoted; an unquoted "." matches every
        // character and would leave an empty array, making newDateTimes[0] throw.
        String[] newDateTimes = datetime.split(Pattern.quote("."));
        HelperLog.d("[HelperDate][convertDateTimeToMillisISO] newDateTimes.length : " + newDateTimes.length);
        String newDateTime = "";
        SimpleDateFormat sdf;
        if(newDateTimes.length > 1){
            HelperLog.d("[HelperDate][convertDateTimeToMillisISO] newDateTimes[0] : " + newDateTimes[0]);
            HelperLog.d("[HelperDate][convertDateTimeToMillisISO] newDateTimes[1] : " + newDateTimes[1]);

            // Everything after the first dot, including any offset, is replaced, so the time is
            // read as UTC with a zero fraction: "…T10:20:30.123+07:00" becomes
            // "…T10:20:30.000+00:00".
            newDateTime = newDateTimes[0] + ".000+00:00";
            HelperLog.d("[HelperDate][convertDateTimeToMillisISO] newDateTime : " + newDateTime);
            sdf = new SimpleDateFormat(FORMAT_ISO);
        } else {
            // Without a dot the whole string must match yyyy-MM-dd'T'HH:mm:ssZ, such as
            // "…T10:20:30+0700".
            newDateTime = newDateTimes[0];
            sdf = new SimpleDateFormat(FORMAT_ISO8601);
        }
        Date date = null;
        try {
            date = sdf.parse(newDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @NonNull
    public static ZonedDateTime convertOffsetDateTimeServerToLocal(@NonNull String datetime){
        HelperLog.d("[HelperDate][convertOffsetDateTimeServerToLocal] offsetDateTime : " + datetime);

        String newDateTime = datetime;
        try{
            // The "+" is quoted for the same regex reason; only positive offsets split here, so
            // "-07:00", "-0700" and "Z" reach OffsetDateTime.parse unchanged.
            String[] newDateTimes = datetime.split(Pattern.quote("+"));
            HelperLog.d("[HelperDate][convertOffsetDateTimeServerToLocal] newDateTimes.length : " + newDateTimes.length);
            HelperLog.d("[HelperDate][convertOffsetDateTimeServerToLocal] newDateTimes : " + newDateTimes);
            if(newDateTimes.length > 1){
                HelperLog.d("[HelperDate][convertOffsetDateTimeServerToLocal] newDateTimes[0] : " + newDateTimes[0]);
                HelperLog.d("[HelperDate][convertOffsetDateTimeServerToLocal] newDateTimes[1] : " + newDateTimes[1]);

                // Only the first four characters of the offset are used; an offset shorter than
                // four characters makes charAt throw, which the catch below turns into the current
                // time.
                String s = newDateTimes[1];
                String[] ss = s.split(Pattern.quote(":"));

                // Offset without a colon, e.g. "0700", becomes "07:00"
                if(ss.length == 1){
                    newDateTime = newDateTimes[0] + "+" + ss[0].charAt(0) + ss[0].charAt(1) + ":" + ss[0].charAt(2) + ss[0].charAt(3);
                    HelperLog.d("[HelperDate][convertOffsetDateTimeServerToLocal] newDateTime : " + newDateTime);
                }
            }

            // OffsetDateTime.parse expects ISO-8601 with a colon offset such as "+07:00"; the
            // conversion keeps the instant and changes only the zone, so 10:00+07:00 becomes 12:00
            // on a device at UTC+9.
            OffsetDateTime offsetDateTime = OffsetDateTime.parse(newDateTime);
            return offsetDateTime.atZoneSameInstant(ZoneId.systemDefault());
        } catch (Exception e){
            e.printStackTrace();
            // Any failure, including unparseable input, yields the current moment rather than an
            // error.
            return ZonedDateTime.now();
        }
    }

    @NonNull
    public static Date convertOffsetDateTimeServerToLocalDate(@NonNull String datetime){
        try {
            // Bad input already comes back as the current time, so the catch below is reached only
            // if the conversion itself throws; the Date keeps the epoch milliseconds and drops the
            // zone.
            ZonedDateTime zonedDateTime = convertOffsetDateTimeServerToLocal(datetime);

            return new Date(zonedDateTime.toInstant().toEpochMilli());
        } catch (Exception e){
            e.printStackTrace();

            return new Date(ZonedDateTime.now().toInstant().toEpochMilli());
        }
    }

    public static long convertOffsetDateTimeServerToLocalMillis(@NonNull String datetime){
        // Stays 0 only if the call below throws; unparseable text yields the current time's
        // milliseconds, not 0.
        long result = 0;
        try {
            ZonedDateTime zonedDateTime = HelperDate.convertOffsetDateTimeServerToLocal(datetime);
            result = zonedDateTime.toInstant().toEpochMilli();
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static String currentDateTime() {
        // Local time with an RFC 822 offset, such as "…T10:20:30+0700"; this local variable
        // shadows the shared field.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_ISO8601);
        return simpleDateFormat.format(new Date());
    }

    public static long diffDays(Date from, Date to) {
        // Whole days from to until from, truncated toward zero by long division by 86,400,000 ms:
        // 36 hours gives 1, minus 36 hours gives -1, and a later from gives a positive count.
        return (from.getTime() - to.getTime()) / (24 * 3600 * 1000);
    }

    /**
     * A null input returns null. Otherwise the result uses FORMAT_QUARERIO.
     */
    public static String formatString(Date dateTime) {
        String result = null;

        if (dateTime == null) {
            return result;
        }

        return formatString(dateTime, FORMAT_QUARERIO);
    }

    public static String formatString(Date dateTime, String format) {
        String result = null;

        if (dateTime == null) {
            return result;
        }

        // The pattern is applied with HelperSetting.LOCALE, which sets month names for MMM and
        // MMMM, and with the device time zone.
        DateFormat dateFormat = new SimpleDateFormat(format, HelperSetting.LOCALE);
        result = dateFormat.format(dateTime);

        return result;
    }

    public static String formatRangeString(String dateTime1, String dateTime2) {
        // Plain concatenation, so a null argument appears as the text "null": ("a", null) gives "a
        // - null".
        return dateTime1 + " - " + dateTime2;
    }

    public static String formatUtcString(Date dateTime) {
        String result = null;

        if (dateTime == null) {
            return result;
        }

        // Fixing the zone to UTC makes the offset part "+0000" whatever the device zone is.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat dateFormat = new SimpleDateFormat(FORMAT_ISO8601, HelperSetting.LOCALE);
        dateFormat.setTimeZone(tz);
        result = dateFormat.format(dateTime);

        return result;
    }

    // Section title: today, yesterday, or the full date
    public static String getStringSectionNameForHistory(Context context, long todayStart, long yesterdayStart, Date date) {
        // todayStart and yesterdayStart are epoch-millisecond boundaries from the caller; checks
        // run in order, so a time at or after todayStart, including a future one, takes the first
        // label, a time in [yesterdayStart, todayStart) takes the second, and anything earlier
        // gets the "dd MMMM yyyy" date.
        long time = date.getTime();
        if (todayStart <= time) {
            return context.getString(R.string.label_hari_ini);
        }
        if (yesterdayStart <= time && time < todayStart) {
            return context.getString(R.string.label_kemarin);
        }
        return formatString(date, FORMAT_QUARERIO_INSTALLMENT_PAYMENT);
    }

    public static Date parseString(String dateTime) {
        Date result = null;

        if (dateTime == null) {
            return result;
        }

        // Returns null both for null input and for text that fails to parse, so callers must check
        // before use.
        DateFormat dateFormat = new SimpleDateFormat(FORMAT_ISO8601, HelperSetting.LOCALE);

        try {
            result = dateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Date parseString(String dateTime, String format) {
        Date result = null;

        if (dateTime == null) {
            return result;
        }

        // Same null rules as the one-argument form, but with a caller-supplied pattern.
        DateFormat dateFormat = new SimpleDateFormat(format, HelperSetting.LOCALE);
        try {
            result = dateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Timestamp parseDateToTimeStamp(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_ISO8601, HelperSetting.LOCALE);
        dateFormat.format(date);

        // The Timestamp holds the same epoch milliseconds as date.
        return new Timestamp(date.getTime());
    }

    public static Timestamp parseStringToTimeStamp(String datetime) {
        DateFormat dateFormat = new SimpleDateFormat(FORMAT_ISO8601, HelperSetting.LOCALE);
        Date date = null;
        try {
            date = dateFormat.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A failed parse returns null instead of a Timestamp.
        if(date != null){
            return new Timestamp(date.getTime());
        }
        return null;
    }

    public static Date trim() {
        // Gives the current moment moved back one calendar day with its time of day kept, not a
        // start-of-day value.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);

        return c.getTime();
    }

    @Nullable
    public static Date toDate(@Nullable Long timestamp) {
        // toDate and toLong map null to null and undo each other: toLong(toDate(1000L)) is 1000L.
        return timestamp == null ? null : new Date(timestamp);
    }

    @Nullable
    public static Long toLong(@Nullable Date date) {
        return date == null ? null : date.getTime();
    }
}
