/*
 * Reruns the activity's startup tasks whenever the game asks, the same step LoginCallback takes
 * after a login error.
 */
package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class RestartCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public RestartCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        MainActivity.runStartupTasks(activity);
    }
}
