/*
 * Logs a valued event through the activity's event logger from a string the game runtime sends.
 * The string is split on "=>" into amount, event name and currency, and the currency plus a fixed
 * product content type go into the parameter bundle.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class FacebookEventCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public FacebookEventCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        // Parameter format: value=>name=>currency
        try {
            String[] parts = param.split("=>");
            // split never yields null elements, so these checks pass whenever there are three
            // parts; with fewer, indexing throws and the catch logs it, as it does for a
            // non-numeric amount. Example: "9.99=>purchase=>USD" logs 9.99 under purchase.
            if (parts[0] != null && parts[1] != null && parts[2] != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_currency", parts[2]);
                bundle.putString("fb_content_type", "product");
                double value = Double.parseDouble(parts[0]);
                String eventName = parts[1];
                activity.eventLogger.loggerImpl.logValueEvent(eventName, value, bundle);
            }
        } catch (Exception e) {
            Log.e("", "error: ", e);
        }
    }
}
