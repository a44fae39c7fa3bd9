// Stand-in for the Facebook SDK's in-app purchase auto-logging switch.
package sdkpurchase;

public final class PurchaseLogging {
    /** The stand-in logs no purchase by itself. */
    public static boolean isAutoLoggingEnabled() {
        return false;
    }
}
