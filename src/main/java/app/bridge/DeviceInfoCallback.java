/*
 * Answers a request from the game runtime by building a JSON-shaped string of device and session
 * values and sending it back through the runtime function at index 31 of the activity's
 * function-name list.
 */
package app.bridge;

import android.os.Build;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class DeviceInfoCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public DeviceInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        // Values are inserted by plain concatenation without escaping, so the AppUtils strings
        // must not contain quote characters for the result to stay valid JSON.
        String deviceInfo = "{ \"abevbzd\":\"" + "Android" +
                "\",\"agbddga\":\"" + AppUtils.installReferrer +
                "\",\"nyyyntb\":\"" + AppUtils.userId +
                "\",\"spspssp\":" + Build.VERSION.SDK_INT +
                ",\"fafafaf\":" + "0" +
                ",\"hththt\":\"" + 4 +
                "\",\"nvnfnfnf\":\"1\",\"erererer\":\"" + AppUtils.platform + "\" }";

        MainActivity.nativeRuntime.callFunction(activity.functionNames.get(31), deviceInfo);
    }
}
