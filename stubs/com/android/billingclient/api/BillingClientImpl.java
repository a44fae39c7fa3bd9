// Stand-in for the billing library's client: state, service binding, feature flags and executor.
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

public final class BillingClientImpl {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public final String playBillingLibraryVersion = "4.0.0";
    public final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    public final ReceiverRegistry receiverRegistry;
    public final Context context;
    public PlayBillingService service;
    public BillingServiceConnection serviceConnection;
    /** Set when the service connects. */
    public boolean subscriptionsSupported, extraParamsSupported, pendingPurchasesSupported, offerTokensSupported,
            packageNamesSupported, multiItemSupported;
    public final boolean pendingPurchasesEnabled;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        pendingPurchasesEnabled = enablePendingPurchases;
        this.context = context;
        receiverRegistry = new ReceiverRegistry(context, listener);
    }

    public boolean isReady() {
        return connectionState == 2 && service != null && serviceConnection != null;
    }

    public Handler getUiThreadHandler() {
        return uiThreadHandler;
    }

    public void notifyPurchasesUpdated(BillingResult result) {
        uiThreadHandler.post(() -> receiverRegistry.receiver.listener.onPurchasesUpdated(result, null));
    }

    public BillingResult getConnectionStateResult() {
        return connectionState == 0 || connectionState == 3 ? BillingResults.CLOSED : BillingResults.ERROR;
    }

    public Future<?> executeAsync(Callable<?> callable, long timeout, Runnable onTimeout, Handler handler) {
        try {
            Future<?> future = executor.submit(callable);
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
