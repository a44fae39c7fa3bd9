/*
 * Sends an Adjust revenue event in IDR whose amount and event token both come from the game.
 */
package app.bridge;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class RevenueCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public RevenueCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        // Parameter format: revenue=>eventToken
        String[] parts = param.split("=>");
        // split never returns null elements, so a parameter without "=>" fails at parts[1], and
        // that exception reaches the caller, as a non-numeric revenue does. Example:
        // "25000=>abc123" tracks token abc123 with 25000 IDR.
        if (parts[0] != null && parts[1] != null) {
            double revenue = Double.parseDouble(parts[0]);
            AdjustEvent event = new AdjustEvent(parts[1]);
            event.setRevenue(revenue, "IDR");
            Adjust.trackEvent(event);
        }
    }
}
