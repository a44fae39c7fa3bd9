// Stand-in for the billing library's ProxyBillingActivity: sends the store's BUY_INTENT, whose result is broadcast as PURCHASES_UPDATED.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

import billingutil.BillingLog;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ((PendingIntent) getIntent().getParcelableExtra("BUY_INTENT")).send();
        } catch (PendingIntent.CanceledException e) {
            BillingLog.logWarning("ProxyBillingActivity", "Got exception while trying to start a purchase flow: " + e);
        }
        finish();
    }
}
