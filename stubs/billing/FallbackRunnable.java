// Stand-in for the billing library's timeout of a purchases query (the int picks the library's variant; one here).
package billing;

import billingutil.ItemListHolder;

public final class FallbackRunnable implements Runnable {
    private final PurchasesResponseListener listener;

    public FallbackRunnable(PurchasesResponseListener listener, int variant) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(BillingResults.SERVICE_TIMEOUT, ItemListHolder.DEFAULT);
    }
}
