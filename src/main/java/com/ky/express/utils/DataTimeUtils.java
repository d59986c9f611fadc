package com.ky.express.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Each call makes its own SimpleDateFormat, which is not thread-safe. All methods use the device's
 * default time zone, so 0 in UTC+8 gives "1970-01-01 08:00:00".
 */
public class DataTimeUtils {

    /**
     * Date and time, "yyyy-MM-dd HH:mm:ss", as sent to the server.
     */
    public static String getStringDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * The date only, "yyyy-MM-dd".
     */
    public static String getStringDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * The date with month and day padded to two digits, "yyyy-MM-dd".
     */
    public static String getStringDateByMounthDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" text; month, day and hour may have one digit
     * ("2016-3-5 9:05:00"). Any other text throws IllegalArgumentException.
     */
    public static long getOderTime(String time) {
        try {
            // Parsed in the default time zone. The checked ParseException is rethrown as an
            // unchecked one.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
