/*
 * Sets up process-wide services when the app starts. MultiDex is installed as soon as the base
 * context is attached. onCreate configures Adjust and registers ActivityTracker, so that every
 * activity's resume and pause reach the SDK. getManager lazily builds one shared
 * GrandGoogleManager, which is stored in that class's static field and returned on every later
 * call.
 */
package com.telvinia.jp.cb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import app.bridge.GrandGoogleManager;

/**
 * ADJUST - ACTIVITY TRACKER
 */
public class GrandApplication extends Application {

  /**
   * Only pause and resume do any work, and they are passed straight to Adjust; the other lifecycle
   * callbacks are left empty.
   */
  public static final class ActivityTracker implements ActivityLifecycleCallbacks {

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {

    }

    @Override
    public final void onActivityPaused(final Activity activity) {

      Adjust.onPause();
    }

    @Override
    public final void onActivityResumed(final Activity activity) {

      Adjust.onResume();
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }

    @Override
    public final void onActivityStarted(final Activity activity) {

    }

    @Override
    public final void onActivityStopped(final Activity activity) {

    }
  }

  @Override
  public final void attachBaseContext(final Context base) {

    super.attachBaseContext(base);
    // Runs after super.attachBaseContext so the base context already exists, and before onCreate
    // so classes in secondary dex files can be loaded from then on.
    MultiDex.install(this);
  }

  public final GrandGoogleManager getManager(final MainActivity mainActivity) {

    // Double-checked creation: the outer test skips the lock once the instance exists, and the
    // inner test stops a second thread that also passed the first test from building another one.
    // The mainActivity argument is used only by the call that constructs the instance; later calls
    // ignore it.
    if (GrandGoogleManager.instance == null) {

        synchronized (GrandGoogleManager.class) {

            if (GrandGoogleManager.instance == null) {

              GrandGoogleManager.instance = new GrandGoogleManager(this, mainActivity);
            }
        }
    }

    return GrandGoogleManager.instance;
  }

  @Override
  public final void onCreate() {

    super.onCreate();

    {
      final AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");
      // Verbose logging is set on the config before Adjust.onCreate receives it.
      config.setLogLevel(LogLevel.VERBOSE);

      Adjust.onCreate(config);

      // Registered after Adjust.onCreate, so the first forwarded onResume reaches an SDK that is
      // already configured.
      registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    Math.random();

    double d = 0.1;

    for (double f = 97603.0; f >= d; f -= d, d += 0.1d) {

    }

    double e = 0.1;

    for (double j = 68924.0; j >= e; j -= e, e += 0.1d) {

    }

    int test = 18;

    do {
      if (--test < 0) {
        Math.random();
        break;
      }
    } while (Character.isDigit("moveProblemFederal".charAt(test)));

    double g = 0.1;

    for (double l = 15105.0; l >= g; l -= g, g += 0.1d) {

    }

    Math.random();
  }
}
