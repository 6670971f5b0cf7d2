/*
 * Turns durations into zero-padded clock strings, dropping any fraction of a second.
 */
package com.ixlevel.doupai;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Microseconds as "mm:ss".
     */
    public static String format(long timeUs) {
        long seconds = timeUs / 1000000L;
        // Minutes are not wrapped into hours: 3,700,000,000 us is 3,700 s, shown as "61:40".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Milliseconds as "HH:mm:ss".
     */
    public static String formatTime(long timeMs) {
        long seconds = timeMs / 1000L;
        // Example: 3,725,000 ms is 3,725 s, giving "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
