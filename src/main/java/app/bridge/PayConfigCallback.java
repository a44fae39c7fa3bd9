/*
 * Starts a purchase flow for the product id read from the "payConfid" field of the runtime's JSON
 * parameter.
 */
package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public final class PayConfigCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public PayConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            String payConfid = jsonParam.getString("payConfid");
            // Bad JSON, a missing field, or a billingManager not yet set by InitCallback all end
            // in the empty catch, so the request is dropped with no report to the game.
            activity.billingManager.launchBillingFlow(payConfid);
        } catch (Exception ignored) {
        }
    }
}
