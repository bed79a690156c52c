package com.android.client;

import android.util.Log;

/**
 * Stand-in for the SDK's facade (ads, analytics, remote settings, rating), which no registry
 * serves: remote settings come from Java system properties, events and the rating flow are only
 * logged.
 */
public class b {
    private static final String TAG = "sdk";

    /** The remote boolean setting of that name: the system property, false when unset. */
    public static boolean c(String key) {
        return Boolean.getBoolean(key);
    }

    /** Logs an analytics event. */
    public static void b(String event) {
        Log.i(TAG, "event " + event);
    }

    /** Stands for the SDK's rating flow. */
    public static void e() {
        Log.i(TAG, "rating");
    }
}
