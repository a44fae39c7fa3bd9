// Stand-in for the billing library's service connection: connects the client to the bound billing service.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientImpl;

import billingutil.BillingLog;

public final class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public BillingClientStateListener listener;
    public boolean disconnected;
    private final BillingClientImpl client;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BillingLog.logInfo("BillingClient", "Billing service connected.");
        synchronized (lock) {
            if (disconnected) {
                return;
            }
            client.service = (PlayBillingService) service;
            // The store stand-in supports every feature.
            client.subscriptionsSupported = client.extraParamsSupported = client.pendingPurchasesSupported = true;
            client.offerTokensSupported = client.packageNamesSupported = client.multiItemSupported = true;
            client.connectionState = 2;
            listener.onBillingSetupFinished(BillingResults.OK);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BillingLog.logWarning("BillingClient", "Billing service disconnected.");
        synchronized (lock) {
            client.service = null;
            client.connectionState = 0;
            if (!disconnected) {
                listener.onBillingServiceDisconnected();
            }
        }
    }
}
