/*
 * Opens this app's store page, ignoring the param. It tries the market scheme first and falls back
 * to the web store page.
 */
package app.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class OpenMarketCallback implements INativePlayer.INativeInterface {
    
    public final MainActivity activity;

    public OpenMarketCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String param) {
        try {
            Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            // This flag is added only to the market intent; the fallback intent is started without
            // it.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException anfe) {

            // Reached when no installed activity handles the market URI.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
