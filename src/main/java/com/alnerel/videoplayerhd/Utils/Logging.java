/*
 * Writes debug, warning and error logs under one fixed tag, formatting each message with
 * String.format in Locale.US so numbers look the same on every device locale; a format specifier
 * with no matching argument throws.
 */
package com.alnerel.videoplayerhd.Utils;

import android.util.Log;

import java.util.Locale;

public final class Logging {
    private static final String TAG = "YAVP";

    public static void logD(String logMessage, Object...args) {
        Log.d(TAG, String.format(Locale.US, logMessage, args));
    }

    public static void logW(String logMessage, Object...args) {
        Log.w(TAG, String.format(Locale.US, logMessage, args));
    }

    public static void logE(String logMessage, Object...args) {
        Log.e(TAG, String.format(Locale.US, logMessage, args));
    }
}
