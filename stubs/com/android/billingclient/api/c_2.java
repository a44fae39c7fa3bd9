// Stand-in for the billing library's query of owned in-app purchases (minified name c_2), run on the client's executor.
package com.android.billingclient.api;

import billing.BillingResults;
import billing.PurchasesResponseListener;

import java.util.List;
import java.util.concurrent.Callable;

public final class c_2 implements Callable<Void> {
    private final b_2 client;
    private final PurchasesResponseListener listener;

    public c_2(b_2 client, PurchasesResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<Purchase> purchases = client.f.purchases();
        client.c.post(() -> listener.onQueryPurchasesResponse(BillingResults.OK, purchases));
        return null;
    }
}
