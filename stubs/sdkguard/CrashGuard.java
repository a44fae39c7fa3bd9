// Stand-in for the Facebook SDK's crash shield: an object that threw is blocked from then on.
package sdkguard;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashGuard {
    private static final Set<Object> blocked = Collections.newSetFromMap(new WeakHashMap<>());

    public static boolean isBlocked(Object object) {
        return blocked.contains(object);
    }

    public static void handle(Throwable e, Object object) {
        Log.e("CrashGuard", "blocking " + object, e);
        blocked.add(object);
    }
}
