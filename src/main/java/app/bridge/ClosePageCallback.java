package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class ClosePageCallback implements INativePlayer.INativeInterface {

    public final MainActivity activity;

    @Override
    public final void callback(String param) {
        // billingManager may still be null, so purchases are only re-queried once it exists.
        GrandGoogleManager billingManager = activity.billingManager;
        if (billingManager != null) {
            billingManager.queryPurchases();
        }
    }

    public ClosePageCallback(MainActivity activity) {
        this.activity = activity;
    }
}
