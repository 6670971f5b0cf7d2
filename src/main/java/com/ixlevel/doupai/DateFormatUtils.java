/*
 * Formats a date by pattern in the device locale, building a new SimpleDateFormat on each call.
 */
package com.ixlevel.doupai;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
