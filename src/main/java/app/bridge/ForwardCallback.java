/*
 * Forwards the script-side string to billingManager.consumePurchase.
 */
package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class ForwardCallback implements INativePlayer.INativeInterface {

    public final MainActivity activity;
    
    public ForwardCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String param) {
        // param is passed unchanged; billingManager must already be set.
        activity.billingManager.consumePurchase(param);
    }
}
