/*
 * Robolectric tests that start MainActivity, make game interface calls through GameHost, and check
 * what reached Adjust, the app event logger, Firebase analytics, the share and login screens and
 * the Firebase messaging log. Each test builds a fresh activity. Values sent back to the game are
 * read from the native runtime's recorded calls, filtered by function index.
 */
package com.telvinia.jp.cb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import sdkguard.CrashGuard;
import sdkinternal.ResultDispatcher;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Adjust.events is static and outlives each activity, so without clearing it earlier tests'
     * events would show up here.
     */
    @Before
    public void clearAdjust() {
        Adjust.events.clear();
    }

    @Test
    public void applicationConfiguresAdjustAndForwardsResumeAndPause() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("YOUR_ADJUST_APP_TOKEN", Adjust.config.appToken);
        assertEquals("production", Adjust.config.environment);
        controller.pause();
        // setup resumes the activity, so "resume" is recorded before the pause.
        assertEquals(Arrays.asList("resume", "pause"), Adjust.events);
    }

    @Test
    public void pushMessageAndNewTokenAreLogged() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender1");
        bundle.putString("gift", "gold");
        // The logged data payload shows only gift; the from and gcm.n keys are left out, and the
        // body is logged on its own line.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Hello");
        GrandFireBaseMessageService service = Robolectric.buildService(GrandFireBaseMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        service.onNewToken("t0k");
        assertEquals(Arrays.asList("From: sender1", "Message data payload: {gift=gold}",
                "Message Notification Body: Hello", "Refreshed token received"), logs("FireBaseMessageService"));
    }

    @Test
    public void trackEventRecordsAppEventAndAdjustEvent() {
        MainActivity a = GameHost.start();
        // The parameter is the event name, a key and a value joined by "=>".
        GameHost.call("trackEvent", "level_up=>stage=>3");
        assertEquals(Collections.singletonList("level_up Bundle[{stage=3}]"), a.eventLogger.loggerImpl.events);
        // The same event also goes to Adjust with its parameters.
        assertEquals("event level_up {stage=3}", last(Adjust.events));
    }

    @Test
    public void malformedTrackEventIsLoggedNotThrown() {
        MainActivity a = GameHost.start();
        // With no key and value, two errors are logged under an empty tag, nothing is recorded,
        // and Adjust keeps only the resume from startup.
        GameHost.call("trackEvent", "level_up");
        assertEquals(Arrays.asList("error: ", "error: "), logs(""));
        assertTrue(a.eventLogger.loggerImpl.events.isEmpty());
        assertEquals(Collections.singletonList("resume"), Adjust.events);
    }

    @Test
    public void facebookEventRecordsValueEvent() {
        MainActivity a = GameHost.start();
        // The order is value, name, currency; 15000 is recorded as the double 15000.0 with content
        // type product.
        GameHost.call("facebookEvent", "15000=>buy_gems=>IDR");
        assertEquals(Collections.singletonList("buy_gems 15000.0 Bundle[{fb_content_type=product, fb_currency=IDR}]"),
                a.eventLogger.loggerImpl.events);
    }

    @Test
    public void firebaseEventRecordsAnalyticsEvent() {
        MainActivity a = GameHost.start();
        GameHost.call("firebaseEvent", "tutorial=>step=>2");
        assertEquals(Collections.singletonList("tutorial Bundle[{step=2}]"), a.firebaseAnalytics.measurementClient.events);
    }

    @Test
    public void purchaseAndRevenueRecordIdrEvents() {
        MainActivity a = GameHost.start();
        GameHost.call("purchase", "1000");
        GameHost.call("revenue", "2500=>abc123");
        assertEquals(Collections.singletonList("purchase 1000.0 IDR"), a.eventLogger.loggerImpl.events);
        // purchase sends Adjust an event under a fixed token, while revenue uses the token passed
        // after "=>"; both are recorded in IDR, and revenue writes nothing to the event logger.
        assertEquals(Arrays.asList("resume", "event l9mxu3 {} 1000.0 IDR", "event abc123 {} 2500.0 IDR"), Adjust.events);
    }

    @Test
    public void purchaseSkipsBlockedLoggerButTracksRevenue() {
        MainActivity a = GameHost.start();
        // After CrashGuard handles an exception for the logger, purchase leaves the logger alone
        // but still reports to Adjust.
        CrashGuard.handle(new IllegalStateException(), a.eventLogger.loggerImpl);
        GameHost.call("purchase", "1000");
        assertTrue(a.eventLogger.loggerImpl.events.isEmpty());
        assertEquals("event l9mxu3 {} 1000.0 IDR", last(Adjust.events));
    }

    @Test
    public void shareLinkOpensShareScreenAndReportsResult() {
        MainActivity a = GameHost.start();
        GameHost.call("shareLink", "https://example.com/invite");
        ShadowActivity.IntentForResult shared = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("https://example.com/invite", shared.intent.getDataString());
        // The screen is started with the dialog helper's request code, so its result is routed
        // back there.
        assertEquals(a.dialogHelper.requestCode, shared.requestCode);
        shadowOf(a).receiveResult(shared.intent, Activity.RESULT_OK, new Intent());
        GameHost.call("shareLink", "https://example.com/invite");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // RESULT_OK reaches the game as "true" and a cancel as "false", in order, through function
        // index 38.
        assertEquals(Arrays.asList("true", "false"), GameHost.received(a, 38));
    }

    @Test
    public void sharePhotoOpensShareScreenWithPhoto() {
        MainActivity a = GameHost.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 bitmap encoded as PNG and then base64 without line breaks, as the game would
        // send it.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        GameHost.call("sharePhoto", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        ShadowActivity.IntentForResult shared = shadowOf(a).getNextStartedActivityForResult();
        List<Bitmap> photos = shared.intent.getParcelableArrayListExtra("photos");
        assertEquals(1, photos.size());
        assertEquals(3, photos.get(0).getWidth());
    }

    @Test
    public void loginSendsTokenAndRecreatesFloatingButton() {
        MainActivity a = GameHost.start();
        GrandLobby lobby = a.lobby;
        GameHost.call("login", "");
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ResultDispatcher.RequestType.Login.toRequestCode(), login.requestCode);
        // Starting login creates a new lobby object in place of the one before.
        assertNotSame(lobby, a.lobby);
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("access_token", "EAAtoken"));
        GameHost.call("login", "");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The token from the result, then an empty string for the cancel, through function index
        // 41.
        assertEquals(Arrays.asList("EAAtoken", ""), GameHost.received(a, 41));
    }

    @Test
    public void loginErrorSendsEmptyTokenAndRestartsGame() {
        MainActivity a = GameHost.start();
        // Kept before login because the error result replaces the static runtime.
        INativePlayer game = MainActivity.nativeRuntime;
        GameHost.call("login", "");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_FIRST_USER, null);
        assertNotSame(game, MainActivity.nativeRuntime);
        // The replaced runtime's last recorded call was the login callback with an empty token.
        assertEquals(Arrays.asList(a.functionNames.get(41), ""), Arrays.asList(last(game.calls)));
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList();
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list.
        return list.get(list.size() - 1);
    }
}
