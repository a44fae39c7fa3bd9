package com.telvinia.jp.cb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;

import billing.PlayBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts MainActivity as the app starts, and makes game calls through the runtime stand-in. */
public final class GameHost {

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The host's part: the store stand-in bound as the Play Store's billing service. */
    public static PlayBillingService bindStore() {
        Application app = RuntimeEnvironment.getApplication();
        PlayBillingService store = new PlayBillingService(app);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "BillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "BillingService"), store);
        return store;
    }

    /** The game calling the interface registered under this name. */
    public static void call(String name, String param) {
        MainActivity.nativeRuntime.callInterface(name, param);
    }

    /** What the game received through script function index, oldest first. */
    public static ArrayList<String> received(MainActivity activity, int index) {
        ArrayList<String> values = new ArrayList<>();
        for (String[] call : MainActivity.nativeRuntime.calls) {
            if (call[0].equals(activity.functionNames.get(index))) {
                values.add(call[1]);
            }
        }
        return values;
    }
}
