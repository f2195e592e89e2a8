package com.libmycommon.myutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as text: FORMAT_1 for file names, FORMAT_3 for the day.
 */
public class DateAndTimeFormat {

    public enum FORMAT {
        FORMAT_1("yyyyMMdd_HHmmss"), FORMAT_3("yyyy-MM-dd");

        private final String pattern;

        FORMAT(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String getCurrentTime(FORMAT format) {
        return new SimpleDateFormat(format.pattern, Locale.US).format(new Date());
    }
}
