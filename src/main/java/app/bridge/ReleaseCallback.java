/*
 * Asks the billing manager to query existing purchases when the game requests it; the null check
 * makes this a no-op until InitCallback has created the manager.
 */
package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class ReleaseCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public ReleaseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        if (activity.billingManager != null) {
            activity.billingManager.queryPurchases();
        }
    }
}
