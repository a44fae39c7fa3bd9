/*
 * Obtains the billing manager from the application object for this activity and stores it on the
 * activity so the other billing callbacks can reach it, then starts its connection.
 */
package app.bridge;

import com.telvinia.jp.cb.GrandApplication;
import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class InitCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public InitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        activity.billingManager = ((GrandApplication) activity.getApplication()).getManager(activity);
        activity.billingManager.startConnection();
    }
}
