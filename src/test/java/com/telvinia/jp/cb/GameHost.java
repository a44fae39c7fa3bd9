package com.telvinia.jp.cb;

import java.util.ArrayList;

import org.robolectric.Robolectric;

/** Starts MainActivity as the app starts, and makes game calls through the runtime stand-in. */
public final class GameHost {

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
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
