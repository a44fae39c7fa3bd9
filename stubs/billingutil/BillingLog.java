// Stand-in for the billing library's logging and response-bundle helper.
package billingutil;

import android.os.Bundle;
import android.util.Log;

public final class BillingLog {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * A null bundle throws here, while the library returns ERROR.
     */
    public static int getResponseCode(Bundle bundle, String tag) {
        return bundle.getInt("RESPONSE_CODE");
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }
}
