// Stand-in for the billing library's PURCHASES_UPDATED receiver: hands the result and purchase to the listener.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import billingutil.BillingLog;

import org.json.JSONException;

import java.util.Collections;
import java.util.List;

public final class PurchasesReceiver extends BroadcastReceiver {
    public final ReceiverRegistry registry;
    public final PurchasesUpdatedListener listener;
    public boolean registered;

    public PurchasesReceiver(ReceiverRegistry registry, PurchasesUpdatedListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Only the single-purchase extras are read here, while the billing library also reads the
        // INAPP_PURCHASE_DATA_LIST form for several purchases.
        String data = extras.getString("INAPP_PURCHASE_DATA");
        List<Purchase> purchases = null;
        try {
            if (data != null) {
                purchases = Collections.singletonList(new Purchase(data, extras.getString("INAPP_DATA_SIGNATURE")));
            }
        } catch (JSONException e) {
            BillingLog.logWarning("BillingBroadcastManager", "Got an exception trying to decode the purchase: " + e);
        }
        listener.onPurchasesUpdated(new BillingResult(BillingLog.getResponseCode(extras, "BillingBroadcastManager"),
                BillingLog.getDebugMessage(extras, "BillingBroadcastManager")), purchases);
    }
}
