// Stand-in for Firebase Analytics: holds the measurement client (field a) that records events.
package com.google.firebase.analytics;

import android.content.Context;

import measurement.MeasurementClient;

public final class FirebaseAnalytics {
    public final MeasurementClient a = new MeasurementClient();

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
