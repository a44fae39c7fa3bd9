// Stand-in for the billing library's client (minified name b_2): state, service binding, feature flags and executor.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billing.BillingResult;
import billing.BillingResults;
import billing.BillingServiceConnection;
import billing.PlayBillingService;
import billing.PurchasesUpdatedListener;
import billing.ReceiverRegistry;
import billingutil.BillingLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class b_2 {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public final String b = "4.0.0";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final ReceiverRegistry d;
    public final Context e;
    public PlayBillingService f;
    public BillingServiceConnection g;
    /** Set when the service connects: subscriptions, extra params, pending purchases, offer tokens, package names, multi-item. */
    public boolean h, j, k, m, n, o;
    /** Pending purchases enabled. */
    public final boolean p;
    public ExecutorService q = Executors.newSingleThreadExecutor();

    public b_2(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        p = enablePendingPurchases;
        e = context;
        d = new ReceiverRegistry(context, listener);
    }

    public boolean a() {
        return a == 2 && f != null && g != null;
    }

    public Handler b() {
        return c;
    }

    public void c(BillingResult result) {
        c.post(() -> d.receiver.listener.onPurchasesUpdated(result, null));
    }

    public BillingResult d() {
        return a == 0 || a == 3 ? BillingResults.CLOSED : BillingResults.ERROR;
    }

    public Future<?> e(Callable<?> callable, long timeout, Runnable onTimeout, Handler handler) {
        try {
            Future<?> future = q.submit(callable);
            if (onTimeout != null) {
                handler.postDelayed(() -> {
                    if (!future.isDone()) {
                        future.cancel(true);
                        BillingLog.logWarning("BillingClient", "Async task is taking too long, cancel it!");
                        onTimeout.run();
                    }
                }, timeout);
            }
            return future;
        } catch (Exception ex) {
            BillingLog.logWarning("BillingClient", "Async task throws exception " + ex);
            return null;
        }
    }
}
