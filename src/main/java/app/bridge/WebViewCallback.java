/*
 * Opens a full-screen WebView overlay on the URL the game sends. The call is ignored until
 * ShowLoadingCallback has set guideVisible, and the inGame flag lets only the first call through.
 * Before loading, background music is paused and the lobby is hidden or shown according to the
 * guideFlag preference. The overlay is then inserted into the root layout at the loading layout's
 * position, which keeps the loading layout drawn above it.
 */
package app.bridge;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.jp.cb.MainActivity;
import com.telvinia.jp.cb.QueryParser;
import com.telvinia.jp.cb.R;

import java.util.HashMap;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public final class WebViewCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public WebViewCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String float_url) {
        if (!activity.guideVisible) {
            return;
        }
        // Parse cache_switch value from URL
        int cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
        try {
            HashMap params = QueryParser.parse(float_url).params;
            cacheMode = new JSONObject(params).getInt("cache_switch");
        } catch (Exception ignored) {
        }

        // inGame is set before any view work and is never cleared in this method, so a second call
        // returns here.
        if (activity.inGame) {
            return;
        }
        activity.inGame = true;

        // Pause music if playing
        boolean playing = activity.backgroundMusic.isPlaying();
        if (playing) {
            activity.backgroundMusic.pause();
        }

        boolean guideFlag = activity.preferences.getBoolean("guideFlag", true);
        if (guideFlag) {
            activity.lobby.hide();
        } else {
            // Only when the guide flag is off is orientation handed to the sensor and the lobby
            // shown.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            activity.lobby.show();
        }

        // Create and configure the WebView overlay
        activity.overlayLayout = (ConstraintLayout) activity.layoutInflater.inflate(R.layout.clubp_d, null);
        // Adding at the index of loadingLayout places the overlay just below it. If loadingLayout
        // is null or not a child, the index is -1, and addView then appends the overlay on top.
        activity.rootLayout.addView(activity.overlayLayout, activity.rootLayout.indexOfChild(activity.loadingLayout));

        activity.webView = activity.overlayLayout.findViewById(R.id.pp_wv);
        activity.webView.setWebViewClient(new MainWebViewClient(activity));
        activity.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.getSettings().setCacheMode(cacheMode);
        activity.webView.getSettings().setUseWideViewPort(true);
        activity.webView.getSettings().setLoadWithOverviewMode(true);
        activity.webView.getSettings().setDomStorageEnabled(true);
        activity.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        activity.webView.getSettings().setAllowFileAccess(true);
        activity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        activity.webView.getSettings().setLoadsImagesAutomatically(true);
        activity.webView.getSettings().setDefaultTextEncodingName("utf-8");
        activity.webView.setBackgroundColor(Color.BLACK);
        // The URL is loaded only after all settings are applied, so the first page already uses
        // the chosen cache mode and JavaScript settings.
        activity.webView.loadUrl(float_url);
    }
}
