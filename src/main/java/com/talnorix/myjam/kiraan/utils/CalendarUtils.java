/*
 * Formats the current time, or a given millisecond time, through one private helper that applies a
 * SimpleDateFormat pattern in the device's time zone; getHourOfDay reads the hour from a Calendar
 * instead.
 */
package com.talnorix.myjam.kiraan.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates on the device's clock and time zone. Weekday names are Malay, as is the app's text.
 */
public class CalendarUtils {

    /**
     * Gives Malay weekday names, such as Isnin for a Monday.
     */
    private static final Locale MALAY = new Locale("ms");

    public static String getCurrentDayOfMonth() {
        return format("dd", System.currentTimeMillis());
    }

    public static String getCurrentMonth() {
        return format("MM", System.currentTimeMillis());
    }

    public static String getCurrentYear() {
        return format("yyyy", System.currentTimeMillis());
    }

    public static String getCurrentWeekdayName() {
        return getWeekdayName(System.currentTimeMillis());
    }

    public static String getWeekdayName(long millis) {
        return format("EEEE", millis);
    }

    public static int getHourOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private static String format(String pattern, long millis) {
        // A new formatter is made on each call, so no instance is shared between threads.
        return new SimpleDateFormat(pattern, MALAY).format(new Date(millis));
    }
}
