// Stand-in for Firebase Analytics' log-event task: records and logs the event, sends nothing.
package measurement;

import android.os.Bundle;
import android.util.Log;

public final class LogEventTask implements Runnable {
    final MeasurementClient client;
    final String event;

    public LogEventTask(MeasurementClient client, String origin, String name, Bundle params, boolean fromApp) {
        this.client = client;
        event = name + " " + params;
    }

    @Override
    public void run() {
        client.events.add(event);
        Log.d("FirebaseAnalytics", event);
    }
}
