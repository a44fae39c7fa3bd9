/*
 * Removes the splash layout from the activity's root layout once the game signals it. Nothing
 * happens while rootLayout is null, and removing a view that is not a child leaves the layout
 * unchanged.
 */
package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class RemoveOverlayCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public RemoveOverlayCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        if (activity.rootLayout != null) {
            activity.rootLayout.removeView(activity.splashLayout);
        }
    }
}
