/*
 * Turns a millisecond timestamp into a relative time string via Android's DateUtils, logging the
 * elapsed seconds, minutes, hours and days, and separately counts whole days elapsed, both against
 * the current system clock.
 */
package com.quarerio.pos.newpos.utils;

import android.text.format.DateUtils;

import com.quarerio.pos.helper.HelperLog;

import java.util.concurrent.TimeUnit;

public class TimeUtility {

    public static String getTimeAgoDate(long dateTimeStamp) {
        // dateTimeStamp in milliseconds;
        final long now = System.currentTimeMillis();
        // With under one second elapsed, the stamp moves one second later: a stamp 300 ms old
        // becomes 700 ms in the future.
        if (now - dateTimeStamp < 1000) {//1 seconds
            dateTimeStamp += 1000;
        }
        final CharSequence dateStr =
                DateUtils.getRelativeTimeSpanString(dateTimeStamp, now, DateUtils.SECOND_IN_MILLIS);
        // Taken after that shift, so it can be negative.
        long secondTimes = now - dateTimeStamp;

        long seconds = TimeUnit.MILLISECONDS.toSeconds(secondTimes);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(secondTimes);
        long hours = TimeUnit.MILLISECONDS.toHours(secondTimes);
        long days = TimeUnit.MILLISECONDS.toDays(secondTimes);

        HelperLog.d("[DataRepository] Order TimeUtility: " + seconds + " second Ago");
        HelperLog.d("[DataRepository] Order TimeUtility: " + minutes + " minute Ago");
        HelperLog.d("[DataRepository] Order TimeUtility: " + hours + " hour Ago");
        HelperLog.d("[DataRepository] Order TimeUtility: " + days + " day Ago");
        return dateStr.toString();
    }
    
    /**
     * Truncates toward zero: 47 hours elapsed gives 1 day.
     */
    public static long getDaysAgo(long dateTimeStamp) {
        long now = System.currentTimeMillis();
        long secondsTimes = now - dateTimeStamp;
        long hours = TimeUnit.MILLISECONDS.toHours(secondsTimes);
        return TimeUnit.MILLISECONDS.toDays(secondsTimes);
    }
}
