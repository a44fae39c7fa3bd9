// Stand-in for Firebase Analytics: holds the measurement client that records events.
package com.google.firebase.analytics;

import android.content.Context;

import measurement.MeasurementClient;

public final class FirebaseAnalytics {
    public final MeasurementClient measurementClient = new MeasurementClient();

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
