/*
 * Passes the runtime's string straight to the activity's billing manager as the purchase to
 * consume; billingManager must already be set, as InitCallback does, or this call throws.
 */
package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class ForwardCallback2 implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public ForwardCallback2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        activity.billingManager.consumePurchase(param);
    }
}
