/*
 * Robolectric tests that start MainActivity through GameHost, run the game's callbacks by name
 * with call, and read back what the activity sent under a function-name index with received. reset
 * clears the static runtime and platform before each test because both persist between tests.
 * Connectivity, the package manager, the content resolver, media players and the clipboard are
 * shadowed, and idle drains the main looper so posted work and dialog clicks finish before
 * assertions. Helpers build a real PNG and register playable media so the image and sound
 * callbacks get valid input.
 */
package com.telvinia.jp.cb;

import static com.telvinia.jp.cb.GameHost.call;
import static com.telvinia.jp.cb.GameHost.received;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import app.bridge.AppUtils;
import app.bridge.InstallReferrerManager;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The app's start and its own game calls. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The Robolectric application, used to reach the shadows for connectivity, the package
     * manager, activity checks and service binding.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Cleared so a null runtime in the no-network test shows that nothing was started by this
        // test.
        MainActivity.nativeRuntime = null;
        // Static and overwritten with Base64 text by the referrer test, so it is reset to a known
        // value.
        AppUtils.platform = "Android";
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as dialog button handlers and Handler
        // messages, before the test checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A noisy 40x40 PNG in Base64: long enough for InsertImageCallback. */
    private static String pngBase64() throws Exception {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 1600; i++) {
            // Pixel i goes to column i % 40 and row i / 40 with colour i * 7919, so neighbours
            // differ; for example pixel 41 lands at (1, 1) with 324679, and the varied pixels keep
            // the PNG from compressing small.
            image.setRGB(i % 40, i / 40, i * 7919);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // NO_WRAP keeps the image on one line, matching how the activity encodes images.
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /** Registers a playable source for the host's media player. */
    private static String media(String path) {
        // Declares a 1000 ms duration and no preparation delay for the path, so a player set to it
        // prepares and plays; finishedMusicTellsTheGame relies on that length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return path;
    }

    @Test
    public void startShowsSplashLoadsTheEntryUrlAndRegistersEveryCallback() {
        MainActivity a = GameHost.start();
        assertEquals("http://egret/game/index.html", MainActivity.nativeRuntime.entryUrl);
        // Thirty-one positional callbacks plus the log callback under index 37.
        assertEquals(32, MainActivity.nativeRuntime.interfaces.size());
        // subList(0, 31) covers names 0 to 30, the ones bound by position.
        assertTrue(MainActivity.nativeRuntime.interfaces.keySet().containsAll(a.functionNames.subList(0, 31)));
        // The runtime view is the bottom child and the splash the top one.
        assertSame(MainActivity.nativeRuntime.view, a.rootLayout.getChildAt(0));
        assertSame(a.splashLayout, a.rootLayout.getChildAt(a.rootLayout.getChildCount() - 1));
        assertNull("the referrer connection ends", InstallReferrerManager.instance.client);
    }

    @Test
    public void withoutNetworkARetryStartsTheGameOnceTheNetworkIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the retry dialog must appear instead of a runtime.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GameHost.start();
        assertNull(MainActivity.nativeRuntime);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        // A retry while still offline creates no runtime and leaves a new dialog, which the next
        // getLatestAlertDialog returns.
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(MainActivity.nativeRuntime);

        // Once a connected Wi-Fi network is reported, the same retry path starts the game.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(MainActivity.nativeRuntime);
    }

    @Test
    public void installReferrerIsKeptInBase64AndReachesDeviceInfo() throws Exception {
        // The host's part: a Play Store whose referrer service answers.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = "com.android.vending";
        resolve.serviceInfo.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                .setComponent(new ComponentName(resolve.serviceInfo.packageName, resolve.serviceInfo.name));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolve);
        // Binding the store's referrer component yields this stub, whose overridden c returns a
        // Bundle holding install_referrer "utm_source=ads".
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", "utm_source=ads");
                        return answer;
                    }
                });
        MainActivity a = GameHost.start();
        idle();
        // The referrer ends up in AppUtils.platform as its NO_WRAP Base64 form.
        assertEquals(Base64.encodeToString("utm_source=ads".getBytes(), Base64.NO_WRAP), AppUtils.platform);
        assertNotNull(MainActivity.nativeRuntime);

        // deviceInfo answers under index 31 with JSON whose "erererer" field repeats the stored
        // platform and whose "spspssp" field is expected to be 35.
        call("deviceInfo", "");
        JSONObject device = new JSONObject(received(a, 31).get(0));
        assertEquals(35, device.getInt("spspssp"));
        assertEquals(AppUtils.platform, device.getString("erererer"));
    }

    @Test
    public void copyToClipboardAnswersTrue() {
        MainActivity a = GameHost.start();
        call("copyToClipboard", "kode-123");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text becomes the primary clip, a toast confirms it, and the game hears "true" under
        // index 34.
        assertEquals("kode-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Berhasil menyalin", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("true"), received(a, 34));
    }

    @Test
    public void imagesAreStoredInTheGalleryAndBadBase64AnswersFalse() throws Exception {
        MainActivity a = GameHost.start();
        // Four calls but three answers under index 32: the valid PNG is saved, malformed Base64
        // answers false, the long image is inserted, and the eight-character payload of id 4 gets
        // no answer.
        call("saveImage", pngBase64());
        call("saveImage", "%%% not base64");
        call("insertImage", new JSONObject().put("base64", pngBase64()).put("id", 3).toString());
        call("insertImage", "{\"base64\":\"c2hvcnQ=\",\"id\":4}");
        assertEquals(Arrays.asList("true", "false", "true"), received(a, 32));
        // Only the two accepted images reach the media store as insert statements.
        assertEquals(2, shadowOf(a.getContentResolver()).getInsertStatements().size());

        // A full disk: the gallery gives the third image no location, and the game hears "false".
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/3"),
                new ByteArrayOutputStream() {
                    @Override
                    public void close() throws IOException {
                        throw new IOException("No space left on device");
                    }
                });
        call("insertImage", new JSONObject().put("base64", pngBase64()).put("id", 5).toString());
        assertEquals(Arrays.asList("true", "false", "true", "false"), received(a, 32));
    }

    @Test
    public void uploadDialogPicksFromAlbumOrCameraAndSendsTheImage() throws Exception {
        MainActivity a = GameHost.start();
        call("uploadDialog", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is titled UPLOAD, and its negative button starts the album pick with
        // ACTION_PICK.
        assertEquals("UPLOAD", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Real PNG bytes behind the picked Uri let decodeStream in onActivityResult produce a
        // bitmap.
        shadowOf(a.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(Base64.decode(pngBase64(), Base64.DEFAULT)));
        // receiveResult delivers the result to onActivityResult with the request code the pick was
        // started with.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));

        call("uploadDialog", "");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answer carries an 8x8 bitmap in the "data" extra, the form onActivityResult
        // reads for request code 2.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Both uploads reach the game under index 36, the first as non-empty Base64 text.
        assertEquals(2, received(a, 36).size());
        assertFalse(received(a, 36).get(0).isEmpty());
    }

    @Test
    public void openMarketFallsBackToTheWebPageWithoutAStore() {
        MainActivity a = GameHost.start();
        call("openMarket", "");
        // With activity checks off any intent starts, so the market link is tried first.
        assertEquals("market://details?id=com.telvinia.jp.cb", shadowOf(a).getNextStartedActivity().getDataString());

        // With checks on, an intent nothing resolves fails to start; only the web details page
        // gets a resolver, so openMarket has to fall back to it.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.telvinia.jp.cb"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        call("openMarket", "");
        assertEquals(web.getDataString(), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void whatsAppOpensTheChatOrToastsWithoutAHandler() {
        MainActivity a = GameHost.start();
        call("whatsApp", "628123");
        // The number is appended to the chat link; once checks are on and nothing handles it, a
        // toast shows instead.
        assertEquals("https://api.whatsapp.com/send?phone=628123", shadowOf(a).getNextStartedActivity().getDataString());
        shadowOf(app).checkActivities(true);
        call("whatsApp", "628123");
        assertEquals("Aplikasi belum terpasang.Silakan instal ulang!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getMessageAndShowStatusAnswerTheGame() {
        MainActivity a = GameHost.start();
        // getMessage answers under index 35 with "true" for this app's own package and "false" for
        // an unknown one; showStatus answers the build number under 33.
        call("getMessage", "com.telvinia.jp.cb");
        call("getMessage", "no.such.app");
        call("showStatus", "");
        assertEquals(Arrays.asList("true", "false"), received(a, 35));
        assertEquals(Collections.singletonList(AppUtils.buildNumber), received(a, 33));
    }

    @Test
    public void playSoundPlaysAtTheVolumeAndReleasesFinishedPlayers() {
        MainActivity a = GameHost.start();
        // Sounds are looked up under the files directory in the game's resource path, so the media
        // is registered at that full path.
        media(AppUtils.channel + "http/egret/game/resource/coin.mp3");
        // The argument is "name|volume", and 0.5 is expected as the player's left volume.
        call("playSound", "coin.mp3|0.5");
        MediaPlayer first = a.mediaPlayers.get(0);
        assertTrue(first.isPlaying());
        assertEquals(0.5f, shadowOf(first).getLeftVolume(), 0f);
        // A paused player counts as finished, so the next playSound releases it: the list again
        // holds one player, a new one.
        first.pause();
        call("playSound", "coin.mp3|1");
        assertEquals(1, a.mediaPlayers.size());
        assertNotSame(first, a.mediaPlayers.get(0));
    }

    @Test
    public void showLoadingShowsTheGuideOnceThenTheFloatingButton() {
        MainActivity a = GameHost.start();
        // The first showLoading shows and animates the loading view, adds the guide to the root
        // and keeps the lobby button hidden.
        call("showLoading", "");
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        assertNotNull(a.loadingLayout.findViewById(R.id.stop_fly).getAnimation());
        assertSame(a.rootLayout, a.guideLayout.getParent());
        assertEquals(View.GONE, a.lobby.getVisibility());

        // The guide tap runs lobbyClickListener, which removes the guide, stores guideFlag false
        // and shows the lobby; the next showLoading therefore skips the guide and shows the
        // floating button.
        a.guideLayout.performClick();
        assertNull(a.guideLayout);
        a.hideLoading();
        call("showLoading", "");
        assertNull("the guide is over for good", a.guideLayout);
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, a.lobby.getVisibility());
    }

    @Test
    public void webViewOpensOnceAfterShowLoadingAndItsPageHidesTheLoading() throws Exception {
        MainActivity a = GameHost.start();
        String url = "https://game.test/page?cache_switch=2";
        call("webView", url);
        // The page is only opened after showLoading has run.
        assertNull("nothing before ShowLoading", a.overlayLayout);

        // Music playing before the page opens must be paused by it; showAskDialog later resumes it
        // from its saved position.
        a.backgroundMusic.setDataSource(media("/music/bgm.mp3"));
        a.backgroundMusic.prepare();
        a.backgroundMusic.start();
        call("showLoading", "");
        call("webView", url);
        assertFalse(a.backgroundMusic.isPlaying());
        WebView webView = a.overlayLayout.findViewById(R.id.pp_wv);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The cache_switch value in the URL is expected to become the cache mode, here 2.
        assertEquals(2, webView.getSettings().getCacheMode());
        int children = a.rootLayout.getChildCount();
        call("webView", url);
        assertEquals("a second call changes nothing", children, a.rootLayout.getChildCount());

        // Finishing the page load hides the loading view.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
    }

    @Test
    public void floatingButtonDragsSnapsAndItsTapLeavesTheWebPage() {
        MainActivity a = GameHost.start();
        GrandLobby lobby = a.lobby;
        long t = SystemClock.uptimeMillis();
        lobby.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A move of 20 pixels on each axis stays within the drag threshold; the next move to (60,
        // 10) becomes a drag and puts x at 50, the offset from the down point.
        lobby.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 30, 30, 0));
        assertFalse("within the threshold it is still a tap", lobby.dragging);
        lobby.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 10, 0));
        assertTrue(lobby.dragging);
        assertEquals(50, lobby.layoutParams.x);
        // On release at x 60 the button snaps to the nearer edge, here the left one at 0.
        lobby.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 10, 0));
        assertEquals("snapped to the nearer (left) edge", 0, lobby.layoutParams.x);
        // snapToEdge(1) sends it to the right edge, screenWidth minus 85.
        lobby.snapToEdge(1);
        assertEquals(lobby.screenWidth - 85, lobby.layoutParams.x);

        call("showLoading", "");
        call("webView", "https://game.test/");
        // A 2-pixel down and up is a tap, and with the web page open it asks whether to leave.
        lobby.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lobby.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 12, 12, 0));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Keluar dari halaman ini?", shadowOf(ask).getMessage().toString());
        // Confirming removes the overlay and leaves the game state.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(a.overlayLayout);
        assertFalse(a.inGame);
    }

    @Test
    public void errorMessageRemoveOverlayResetRestartAndLog() {
        MainActivity a = GameHost.start();
        call("errorMessage", "");
        // errorMessage posts to the main-looper handler, so the toast exists only after idle.
        idle();
        assertEquals("Beberapa sumber file hilang, silakan perbarui lagi.", ShadowToast.getTextOfLatestToast());

        call("removeOverlay", "");
        // removeOverlay takes the splash out of the root.
        assertEquals(-1, a.rootLayout.indexOfChild(a.splashLayout));

        call("showLoading", "");
        // reset hides the loading view, removes the guide and hides the lobby button.
        call("reset", "");
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
        assertNull(a.guideLayout);
        assertEquals(View.GONE, a.lobby.getVisibility());

        Object before = MainActivity.nativeRuntime;
        // restart rebuilds through runStartupTasks: a new player with 32 interfaces, and the old
        // view is gone from the root.
        call("restart", "");
        assertNotSame(before, MainActivity.nativeRuntime);
        assertEquals(32, MainActivity.nativeRuntime.interfaces.size());
        assertEquals(-1, a.rootLayout.indexOfChild(((org.egret.runtime.launcherInterface.INativePlayer) before).view));

        call("log", "hello game");
        // The log callback writes the game's text under the tag "joy:".
        assertEquals("hello game", ShadowLog.getLogsForTag("joy:").get(0).msg);
    }

    @Test
    public void finishedMusicTellsTheGame() {
        MainActivity a = GameHost.start();
        media(AppUtils.channel + "http/egret/game/resource/coin.mp3");
        call("playSound", "coin.mp3|0.5");
        // Advancing one second reaches the 1000 ms duration set by media, so playback completes
        // and the game is told with an empty string under index 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList(""), received(a, 50));
    }
}
