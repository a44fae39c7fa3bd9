/*
 * Records a purchase amount that the game sends in IDR with two analytics back ends: the event
 * logger's purchase log and an Adjust revenue event. The logger call is wrapped in CrashGuard
 * checks, so a Throwable from the logger goes to CrashGuard.handle instead of propagating. The
 * Adjust event is sent afterwards in either case.
 */
package app.bridge;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.telvinia.jp.cb.MainActivity;

import java.math.BigDecimal;
import java.util.Currency;

import org.egret.runtime.launcherInterface.INativePlayer;

import sdkevents.EventLogger;
import sdkevents.EventLoggerImpl;
import sdkguard.CrashGuard;
import sdkpurchase.PurchaseLogging;

public final class PurchaseCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public PurchaseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        // Purchase amount in IDR
        double amount = Double.parseDouble(param);
        EventLogger logger = activity.eventLogger;
        // BigDecimal.valueOf uses the double's shortest decimal string, so an amount of 15000
        // becomes 15000.0 rather than a long binary expansion.
        BigDecimal decimal = BigDecimal.valueOf(amount);
        Currency currency = Currency.getInstance("IDR");
        EventLoggerImpl loggerImpl = logger.loggerImpl;
        // The blocked check is repeated inside the outer try; if either check returns true,
        // purchase logging is skipped without affecting the Adjust event below.
        if (!CrashGuard.isBlocked(loggerImpl)) {
            try {
                if (!CrashGuard.isBlocked(loggerImpl)) {
                    try {
                        // When automatic purchase logging is on, only a warning is written, and
                        // the manual purchase is still logged.
                        if (PurchaseLogging.isAutoLoggingEnabled()) {
                            Log.w(EventLoggerImpl.TAG,
                                    "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events");
                        }
                        loggerImpl.logPurchase(decimal, currency, null, false);
                    } catch (Throwable e) {
                        CrashGuard.handle(e, loggerImpl);
                    }
                }
            } catch (Throwable e) {
                CrashGuard.handle(e, loggerImpl);
            }
        }

        // The parameter is parsed again for Adjust, giving the same value as amount.
        double revenue = Double.parseDouble(param);
        AdjustEvent event = new AdjustEvent("l9mxu3");
        event.setRevenue(revenue, "IDR");
        Adjust.trackEvent(event);
    }
}
