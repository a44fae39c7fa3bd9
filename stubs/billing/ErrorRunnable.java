// Stand-in for the billing library's timeout of a SKU details query (the int picks the library's variant; one here).
package billing;

public final class ErrorRunnable implements Runnable {
    private final SkuDetailsResponseListener listener;

    public ErrorRunnable(SkuDetailsResponseListener listener, int variant) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
    }
}
