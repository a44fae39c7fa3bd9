/*
 * Forwards a game-runtime event to Firebase Analytics. The parameter is split on "=>" into event
 * name, one parameter key and its value. A single-entry bundle is built, and a LogEventTask is
 * queued directly on the analytics instance's measurement client.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvinia.jp.cb.MainActivity;

import measurement.LogEventTask;
import measurement.MeasurementClient;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class FirebaseEventCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public FirebaseEventCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        // Parameter format: name=>key=>value
        try {
            String[] parts = param.split("=>");
            // With fewer than three parts the indexing throws and the catch logs it, so no event
            // is queued. Example: "level_up=>level=>5" yields event level_up with level set to the
            // string "5".
            if (parts[0] != null && parts[1] != null && parts[2] != null) {
                Bundle bundle = new Bundle();
                bundle.putString(parts[1], parts[2]);
                FirebaseAnalytics analytics = activity.firebaseAnalytics;
                String eventName = parts[0];
                MeasurementClient client = analytics.measurementClient;
                client.enqueue(new LogEventTask(client, null, eventName, bundle, false));
            }
        } catch (Exception e) {
            Log.e("", "error: ", e);
        }
    }
}
