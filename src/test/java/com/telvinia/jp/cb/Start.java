package com.telvinia.jp.cb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start (not part of the suite): launches MainActivity, passes the game calls given in -Dcalls
 * ("name:param;name:param") to the registered interfaces and prints what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws InterruptedException {
        // The host's media: every sound file plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameHost.start();
        System.out.println("game loaded: " + MainActivity.nativeRuntime.entryUrl);
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.isEmpty()) {
                String[] nameParam = call.split(":", 2);
                GameHost.call(nameParam[0], nameParam.length > 1 ? nameParam[1] : "");
            }
            // Background work (billing) posts its answers to the main looper.
            for (int i = 0; i < 5; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        for (String[] received : MainActivity.nativeRuntime.calls) {
            System.out.println(received[0] + " <- " + received[1]);
        }
    }
}
