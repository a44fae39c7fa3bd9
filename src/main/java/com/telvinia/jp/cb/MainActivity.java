/*
 * Hosts the game runtime. onCreate builds the views, preferences, analytics and dialog helpers,
 * then starts an asynchronous install-referrer connection; onCreate itself never starts the game.
 * checkNetworkAndStart disconnects the referrer, then either runs runStartupTasks or shows a retry
 * dialog that calls it again. runStartupTasks swaps in a new INativePlayer and binds callback
 * objects to names read by position from a string-array resource. Picked images return through
 * onActivityResult as Base64 PNG, and onDestroy ends billing when a manager exists.
 */
package com.telvinia.jp.cb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.bridge.*;

import org.egret.runtime.launcherInterface.INativePlayer;

import sdkevents.EventLogger;
import sdkinternal.DialogHelper;
import sdkinternal.ResultDispatcher;

/**
 * The launcher: shows the splash, starts the game runtime and registers the game's callbacks.
 */
public class MainActivity extends Activity {

  /**
   * Static, so it outlives any one activity instance; runStartupTasks reads it to remove the
   * previous runtime's view, and onActivityResult calls into it.
   */
  public static INativePlayer nativeRuntime;
  /**
   * Names by position: callback i of runStartupTasks is registered under entry i, entry 36
   * receives picked images and entry 37 the log callback, so the resource needs at least 38
   * entries in that order.
   */
  public ArrayList<String> functionNames;
  public GrandGoogleManager billingManager;
  public Handler errorMessageHandler;
  public GrandLobby lobby;
  public ConstraintLayout loadingLayout;
  public ConstraintLayout guideLayout;
  public ConstraintLayout overlayLayout;
  public ConstraintLayout splashLayout;
  public ViewGroup rootLayout;
  public LayoutInflater layoutInflater;
  public SharedPreferences preferences;
  public View.OnClickListener lobbyClickListener;
  public boolean guideVisible;
  public boolean inGame;
  public MediaPlayer backgroundMusic;
  public WebView webView;
  public ArrayList<MediaPlayer> mediaPlayers = new ArrayList<>();
  public EventLogger eventLogger;
  public FirebaseAnalytics firebaseAnalytics;
  public DialogHelper dialogHelper;
  public ResultDispatcher resultDispatcher;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    rootLayout = findViewById(R.id.root);
    splashLayout = findViewById(R.id.splash);
    layoutInflater = getLayoutInflater();
    functionNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.functionNames)));
    preferences = getSharedPreferences("grand", MODE_PRIVATE);
    // The files directory with a trailing slash, so callers can append relative paths directly,
    // such as "http/egret/game/resource/coin.mp3" in the tests.
    AppUtils.channel = getFilesDir().getPath() + "/";
    eventLogger = new EventLogger(this);
    firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    resultDispatcher = new ResultDispatcher();
    dialogHelper = new DialogHelper(this);
    backgroundMusic = new MediaPlayer();
    // Bound to the main looper, so a message posted from any thread shows its "Err" string as a
    // long toast on the UI thread.
    errorMessageHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(final Message msg) {
        Toast.makeText(MainActivity.this, msg.getData().getString("Err"), Toast.LENGTH_LONG).show();
      }
    };
    // A guide tap stores guideFlag as false so the guide is not shown again, removes the guide
    // view and shows the lobby button.
    lobbyClickListener = v -> {
      preferences.edit().putBoolean("guideFlag", false).apply();
      dismissGuide(this);
      lobby.show();
    };
    lobby = new GrandLobby(this, this);

    // The referrer manager is a static singleton holding this activity and its client;
    // startConnection returns at once and the listener gets the answer later.
    InstallReferrerManager.instance = new InstallReferrerManager();
    InstallReferrerManager.instance.activity = this;
    InstallReferrerManager.instance.client = InstallReferrerClient.newBuilder(this).build();
    InstallReferrerManager.instance.client.startConnection(new InstallReferrerListener(InstallReferrerManager.instance));
  }

  /**
   * Called once the install referrer answered: starts the game, or offers a retry without a network.
   */
  public final void checkNetworkAndStart() {

    // Runs on every attempt, including each retry from the dialog below.
    InstallReferrerManager.instance.disconnect();
    final NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when no network is active, hence the null check before
    // isConnected.
    if (network != null && network.isConnected()) {
      runStartupTasks(this);
    } else {
      // Not cancelable, so the only way on is the retry button, which re-runs this check; if the
      // network is still down, a new dialog appears.
      new AlertDialog.Builder(this)
          .setMessage("Tidak ada koneksi internet.")
          .setCancelable(false)
          .setPositiveButton("Coba lagi", (dialog, which) -> checkNetworkAndStart())
          .show();
    }
  }

  /**
   * (Re)creates the game runtime on the entry URL and registers every callback under its name.
   */
  public static void runStartupTasks(final MainActivity activity) {

    // On a restart the old runtime's view is removed first, so the root never holds two runtime
    // views.
    if (nativeRuntime != null) {
      activity.rootLayout.removeView(nativeRuntime.view);
    }
    nativeRuntime = new INativePlayer(activity, AppUtils.getEntryUrl().replaceFirst("/", "://") + "index.html");
    final INativePlayer.INativeInterface[] callbacks = {
        new InitCallback(activity), new ParseIdCallback(activity), new PayConfigCallback(activity),
        new ForwardCallback(activity), new ForwardCallback2(activity), new ClosePageCallback(activity),
        new ReleaseCallback(activity), new TrackEventCallback(activity), new FacebookEventCallback(activity),
        new FirebaseEventCallback(activity), new PurchaseCallback(activity), new RevenueCallback(activity),
        new DeviceInfoCallback(activity), new CopyToClipboardCallback(activity), new SaveImageCallback(activity),
        new InsertImageCallback(activity), new ShareLinkCallback(activity), new SharePhotoCallback(activity),
        new LoginCallback(activity), new UploadDialogCallback(activity), new OpenMarketCallback(activity),
        new WhatsAppCallback(activity), new GetMessageCallback(activity), new ShowStatusCallback(activity),
        new PlaySoundCallback(activity), new ShowLoadingCallback(activity), new WebViewCallback(activity),
        new ErrorMessageCallback(activity), new RemoveOverlayCallback(activity), new ResetCallback(activity),
        new RestartCallback(activity)};
    // Binding is by position: callbacks[0] (InitCallback) goes under name 0 and so on through
    // index 30, so reordering the array or the resource silently rebinds names.
    for (int i = 0; i < callbacks.length; i++) {
      nativeRuntime.setExternalInterface(activity.functionNames.get(i), callbacks[i]);
    }
    // Index 37 is bound on its own, for 32 interfaces in all; names 31 to 36 stay free for calls
    // into the game, such as 36 in onActivityResult.
    nativeRuntime.setExternalInterface(activity.functionNames.get(37), new LogCallback());
    // Inserted at index 0 so the runtime sits beneath every other child and the splash and
    // overlays stay on top.
    activity.rootLayout.addView(nativeRuntime.view, 0);
  }

  public static void dismissGuide(final MainActivity activity) {

    // The null guard lets this run any number of times; clearing the field lets later code tell
    // that no guide is shown.
    if (activity.guideLayout != null) {
      activity.rootLayout.removeView(activity.guideLayout);
      activity.guideLayout = null;
    }
  }

  public final void hideLoading() {

    if (loadingLayout != null) {
      // The spinner's animation is cleared before hiding so it does not keep running while gone;
      // without an inflated loading layout nothing happens.
      loadingLayout.findViewById(R.id.stop_fly).clearAnimation();
      loadingLayout.setVisibility(View.GONE);
    }
  }

  /**
   * The floating button's tap: asks whether to leave the web page.
   */
  public final void showAskDialog() {

    new AlertDialog.Builder(this)
        .setMessage("Keluar dari halaman ini?")
        .setPositiveButton("Ya", (dialog, which) -> {
          // Removes the web overlay and drops both references, then marks the game as left and
          // hides the lobby button.
          rootLayout.removeView(overlayLayout);
          overlayLayout = null;
          webView = null;
          inGame = false;
          lobby.hide();
          // Resumes the music that WebViewCallback paused.
          if (!backgroundMusic.isPlaying() && backgroundMusic.getCurrentPosition() > 0) {
            backgroundMusic.start();
          }
        })
        .setNegativeButton("Tidak", null)
        .show();
  }

  public final String isPackageInstalled(final String packageName) {

    // getPackageInfo throws NameNotFoundException for a package that is not installed; the answer
    // is the text "true" or "false", the form the game receives.
    try {
      getPackageManager().getPackageInfo(packageName, 0);
      return "true";
    } catch (PackageManager.NameNotFoundException e) {
      return "false";
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Every result goes to the shared dispatcher first; the upload request codes 1 and 2 are then
    // handled here too.
    resultDispatcher.onActivityResult(requestCode, resultCode, data);
    // The upload pickers: 1 the album, 2 the camera (ClearOrPickImageListener).
    if (resultCode == RESULT_OK && data != null && (requestCode == 1 || requestCode == 2)) {
      try {
        // The album returns a content Uri that is opened and decoded; the camera, given no output
        // location, returns a small thumbnail Bitmap in the "data" extra.
        final Bitmap bitmap = requestCode == 1
            ? BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()))
            : (Bitmap) data.getExtras().get("data");
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG ignores the quality value of 100 because it is lossless; NO_WRAP then keeps the
        // Base64 text on one line for the game.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        nativeRuntime.callFunction(functionNames.get(36), Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
      } catch (Exception e) {
        // Any failure, such as an unreadable Uri or a null bitmap, is only logged, and the game
        // gets no answer.
        Log.e("MainActivity", "picked image not read", e);
      }
    }
  }

  @Override
  protected void onDestroy() {

    // The manager may still be null here; when present its connection is ended before the activity
    // goes away.
    if (billingManager != null) {
      billingManager.endConnection();
    }
    super.onDestroy();
  }
}
