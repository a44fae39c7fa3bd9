// Stand-in for the Adjust SDK: records and logs what it is given, sends nothing.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;

public final class Adjust {
    public static AdjustConfig config;
    public static final ArrayList<String> events = new ArrayList<>();

    /**
     * Only stores and logs the config, while Adjust starts tracking sessions.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d("Adjust", "start " + config.appToken + " " + config.environment + " " + config.logLevel);
    }

    public static void onResume() {
        record("resume");
    }

    public static void onPause() {
        record("pause");
    }

    public static void trackEvent(AdjustEvent event) {
        record("event " + event);
    }

    private static void record(String event) {
        events.add(event);
        Log.d("Adjust", event);
    }
}
