package com.welnebex.digitalpublishingguide.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the API writes them, "yyyy-MM-dd HH:mm:ss" in UTC, which also sort as text.
 */
public class DateUtils {

    private static final String API_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new format is made on every call, since SimpleDateFormat is not safe to share across
     * threads. Locale.US keeps the digits and fields fixed whatever the device language.
     */
    private static SimpleDateFormat apiDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(API_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Milliseconds from now to the given date, positive when it lies in the future. A missing or
     * unreadable date counts as lying as far in the past as possible.
     */
    public static long getTimeDifference(String date) {
        try {
            // A date one hour ahead gives about 3600000. A date one hour ago gives about -3600000.
            return apiDateFormat().parse(date).getTime() - System.currentTimeMillis();
        } catch (ParseException | NullPointerException e) {
            // Unlike Long.MIN_VALUE, -Long.MAX_VALUE can be negated without overflow.
            return -Long.MAX_VALUE;
        }
    }

    public static String getCurrentTimestamp() {
        return apiDateFormat().format(new Date());
    }

    public static String formatDateToReadableFormat(String date) {
        try {
            // The result is shown in the device's locale and time zone. For example, "2020-03-05
            // 23:30:00" is Mar 6 at UTC+1.
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format(apiDateFormat().parse(date));
        } catch (ParseException | NullPointerException e) {
            // An unreadable date is returned unchanged, and null stays null.
            return date;
        }
    }
}
