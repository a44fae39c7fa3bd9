// Stand-in for the Facebook SDK's app events logger implementation: records and logs each event, sends nothing.
package sdkevents;

import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

public final class EventLoggerImpl {
    public static final String TAG = "EventLogger";
    public final ArrayList<String> events = new ArrayList<>();

    public void logEvent(String name, Bundle params) {
        record(name + " " + params);
    }

    public void logValueEvent(String name, double value, Bundle params) {
        record(name + " " + value + " " + params);
    }

    /**
     * The params are dropped here, while the Facebook SDK logs them with the purchase event.
     */
    public void logPurchase(BigDecimal amount, Currency currency, Bundle params, boolean implicit) {
        record("purchase " + amount + " " + currency);
    }

    private void record(String event) {
        events.add(event);
        Log.d(TAG, event);
    }
}
