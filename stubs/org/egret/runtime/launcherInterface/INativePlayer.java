package org.egret.runtime.launcherInterface;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the Egret game runtime: keeps the interfaces registered by name, opens the entry URL
 * in a plain view, records and logs each callFunction (what the game receives), and lets the game
 * side call a registered interface by name.
 */
public final class INativePlayer {

    public interface INativeInterface {
        void callback(String param);
    }

    public final String entryUrl;
    public final View view;
    public final HashMap<String, INativeInterface> interfaces = new HashMap<>();
    public final ArrayList<String[]> calls = new ArrayList<>();

    public INativePlayer(Context context, String entryUrl) {
        this.entryUrl = entryUrl;
        this.view = new View(context);
        Log.d("INativePlayer", "load " + entryUrl);
    }

    public void setExternalInterface(String name, INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /** The app calling a script function of the game. */
    public void callFunction(String name, String value) {
        calls.add(new String[]{name, value});
        Log.d("INativePlayer", "callFunction " + name + "(" + value + ")");
    }

    /** The game calling the interface registered under name. */
    public void callInterface(String name, String param) {
        interfaces.get(name).callback(param);
    }
}
