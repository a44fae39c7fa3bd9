package com.telvinia.jp.cb;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.ProxyBillingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start (not part of the suite): launches MainActivity with the store stand-in bound, passes the
 * game calls given in -Dcalls ("name:param;name:param") to the registered interfaces, opens the app's
 * buy screen when it starts one, and prints the app's log and what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws InterruptedException {
        // The host's media: every sound file plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowLog.stream = System.out;
        GameHost.bindStore();
        MainActivity activity = GameHost.start();
        System.out.println("game loaded: " + MainActivity.nativeRuntime.entryUrl);
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.isEmpty()) {
                String[] nameParam = call.split(":", 2);
                GameHost.call(nameParam[0], nameParam.length > 1 ? nameParam[1] : "");
            }
            settle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && new ComponentName(activity, ProxyBillingActivity.class).equals(started.getComponent())) {
                Robolectric.buildActivity(ProxyBillingActivity.class, started).setup();
                settle();
            }
        }
        for (String[] received : MainActivity.nativeRuntime.calls) {
            System.out.println(received[0] + " <- " + received[1]);
        }
    }

    /** Background work (billing) posts its answers to the main looper; the host's clock runs on (media ends). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
