package com.alnerel.videoplayerhd.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the media store's dates, durations and sizes for display.
 */
public class TheUtility {

    public static String humanReadableDate(long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(millis));
    }

    /**
     * m:ss, or h:mm:ss from an hour on. The media store can leave a duration empty, which gives
     * 0:00.
     */
    public static String parseTimeFromMilliseconds(String millis) {
        long seconds = millis == null || millis.isEmpty() ? 0 : Long.parseLong(millis) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Sizes such as "999 B" or "1.5 MB"; si counts in steps of 1000, else of 1024.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        double value = bytes;
        int exp = 0;
        while (value >= unit) {
            value /= unit;
            exp++;
        }
        return String.format(Locale.US, "%.1f %cB", value, "kMGTPE".charAt(exp - 1));
    }
}
