/*
 * Shows the loading overlay with a spinning image and decides whether the guide overlay or the
 * lobby is visible. The loading layout is inflated and added to the root layout on the first call,
 * and later calls only make it visible again. The guide layout is likewise created once. The
 * guideFlag preference, default true, chooses the guide over the lobby. guideVisible is set at the
 * end, and WebViewCallback requires it before opening its overlay.
 */
package app.bridge;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.jp.cb.MainActivity;
import com.telvinia.jp.cb.R;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class ShowLoadingCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public ShowLoadingCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        // Show the loading overlay, creating it on first use
        if (activity.loadingLayout == null) {
            // Making the overlay clickable lets it consume touches, so taps do not reach the views
            // beneath it.
            activity.loadingLayout = (ConstraintLayout) activity.layoutInflater.inflate(R.layout.clubp_f, null);
            activity.loadingLayout.setClickable(true);
            activity.rootLayout.addView(activity.loadingLayout);
        } else {
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }

        // Start loading animation
        ImageView spinner = activity.loadingLayout.findViewById(R.id.stop_fly);
        Animation spin = AnimationUtils.loadAnimation(activity, R.anim.rerotate);
        if (spin == null) {
            spinner.setAnimation(spin);
        }
        spinner.startAnimation(spin);

        // Show the guide overlay while the guide flag is set
        boolean guideFlag = activity.preferences.getBoolean("guideFlag", true);
        if (guideFlag) {
            activity.lobby.hide();
            if (activity.guideLayout == null) {
                activity.guideLayout = (ConstraintLayout) activity.layoutInflater.inflate(R.layout.clubp_c, null);
                activity.rootLayout.setClickable(true);
                activity.rootLayout.addView(activity.guideLayout);
                // Clicks on the guide layout are handled by the activity's lobbyClickListener.
                activity.guideLayout.setOnClickListener(activity.lobbyClickListener);
            }
        } else {
            activity.lobby.show();
        }
        // This is set on every call, whichever branch ran, so later WebViewCallback calls are no
        // longer turned away.
        activity.guideVisible = true;
    }
}
