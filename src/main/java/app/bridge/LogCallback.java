/*
 * Writes each string the game runtime sends to the Android debug log under the tag "joy:".
 */
package app.bridge;

import android.util.Log;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class LogCallback implements INativePlayer.INativeInterface {
    @Override
    public void callback(String param) {
        Log.d("joy:", param);
    }
}
