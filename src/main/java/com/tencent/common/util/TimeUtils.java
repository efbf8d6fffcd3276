package com.tencent.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app writes them: "yyyy-MM-dd" for days, "yyyy-MM-dd HH:mm:ss" for moments.
 */
public final class TimeUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String MOMENT = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /** Now, e.g. "2024-05-01 13:45:00". */
    public static String getNowString() {
        return new SimpleDateFormat(MOMENT, Locale.US).format(new Date());
    }

    /** Today, e.g. "2024-05-01". */
    public static String getTodayString() {
        return new SimpleDateFormat(DAY, Locale.US).format(new Date());
    }

    /** The day a "yyyy-MM-dd" text names. */
    public static Date parse(String day) throws ParseException {
        return new SimpleDateFormat(DAY, Locale.US).parse(day);
    }
}
