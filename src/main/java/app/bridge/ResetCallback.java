/*
 * Returns the screen to a plain state by hiding the loading overlay, dismissing the guide through
 * the activity's static helper and hiding the lobby. lobby is dereferenced without a check, so it
 * must exist when this runs.
 */
package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class ResetCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public ResetCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        activity.hideLoading();
        MainActivity.dismissGuide(activity);
        activity.lobby.hide();
    }
}
