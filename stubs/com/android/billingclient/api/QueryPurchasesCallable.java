// Stand-in for the billing library's query of owned in-app purchases, run on the client's executor.
package com.android.billingclient.api;

import billing.BillingResults;
import billing.PurchasesResponseListener;

import java.util.List;
import java.util.concurrent.Callable;

public final class QueryPurchasesCallable implements Callable<Void> {
    private final BillingClientImpl client;
    private final PurchasesResponseListener listener;

    public QueryPurchasesCallable(BillingClientImpl client, PurchasesResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<Purchase> purchases = client.service.purchases();
        // Always reports OK in one pass, while the library follows continuation tokens.
        client.uiThreadHandler.post(() -> listener.onQueryPurchasesResponse(BillingResults.OK, purchases));
        return null;
    }
}
