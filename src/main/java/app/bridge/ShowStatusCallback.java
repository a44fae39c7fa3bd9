/*
 * Answers the script side with AppUtils.buildNumber through the function name at index 33; the
 * incoming param is ignored.
 */
package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class ShowStatusCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public ShowStatusCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String param) {
        MainActivity.nativeRuntime.callFunction(activity.functionNames.get(33), AppUtils.buildNumber);
    }
}
