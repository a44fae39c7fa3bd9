/*
 * Answers a script-side query with the result of activity.isPackageInstalled for the given param,
 * sent back through the function name at index 35.
 */
package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class GetMessageCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public GetMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String param) {
        activity.isPackageInstalled(param);
        MainActivity.nativeRuntime.callFunction(activity.functionNames.get(35), activity.isPackageInstalled(param));
    }
}
