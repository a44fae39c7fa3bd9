// Stand-in for the billing library's timeout of a consume request (the int picks the library's variant; one here).
package billing;

public final class ConsumeFallback implements Runnable {
    private final ConsumeResponseListener listener;
    private final ConsumeParams params;

    public ConsumeFallback(ConsumeResponseListener listener, ConsumeParams params, int variant) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(BillingResults.SERVICE_TIMEOUT, params.purchaseToken);
    }
}
