/*
 * Reads an "id" field from a JSON string sent by the script side and starts a billing flow for
 * that id.
 */
package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public final class ParseIdCallback implements INativePlayer.INativeInterface {

    public final MainActivity activity;

    public ParseIdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // Malformed JSON, a missing or non-string "id", or a null billingManager all end in
            // the empty catch, so nothing happens.
            activity.billingManager.launchBillingFlow(object.getString("id"));
        } catch (Exception e) {
        }
    }
}
