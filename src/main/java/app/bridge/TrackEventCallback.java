/*
 * Sends one game event to two analytics back ends. The parameter is split on "=>" into name, key
 * and value. The first block logs the name with a one-entry bundle through the activity's event
 * logger. The second sends an Adjust event that uses the name as its event token and the pair as a
 * callback parameter. Each block has its own try, so a failure in the logger does not stop the
 * Adjust event.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class TrackEventCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public TrackEventCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        // Parameter format: name=>key=>value
        try {
            String[] parts = param.split("=>");
            // Fewer than three parts makes the indexing throw; the catch logs it, and the second
            // block repeats the split and fails the same way. Example: "win=>stake=>100" logs win
            // with stake set to "100".
            if (parts[0] != null && parts[1] != null && parts[2] != null) {
                Bundle bundle = new Bundle();
                bundle.putString(parts[1], parts[2]);
                String eventName = parts[0];
                activity.eventLogger.loggerImpl.logEvent(eventName, bundle);
            }
        } catch (Exception e) {
            Log.e("", "error: ", e);
        }
        try {
            String[] parts = param.split("=>");
            if (parts[0] != null && parts[1] != null && parts[2] != null) {
                // The event name doubles as the Adjust event token, so the game must send a valid
                // token as the first part.
                AdjustEvent event = new AdjustEvent(parts[0]);
                event.addCallbackParameter(parts[1], parts[2]);
                Adjust.trackEvent(event);
                // Sorts a local array; the result is not used
                int[] values = {39827, 81553, 21668, 2717, 64697, 98829, 348};
                for (int pass = 0; pass < 7; pass++) {
                    int next;
                    for (int j = 0; j < 6 - pass; j = next) {
                        next = j + 1;
                        if (values[next] < values[j]) {
                            int tmp = values[next];
                            values[next] = values[j];
                            values[j] = tmp;
                        }
                    }
                }
                Math.random();
            }
        } catch (Exception e) {
            Log.e("", "error: ", e);
        }
    }
}
