// Stand-in for the billing library's consume request, run on the client's executor.
package billing;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public final class ConsumeCallable implements Callable<Void> {
    private final BillingClientImpl client;
    private final ConsumeParams params;
    private final ConsumeResponseListener listener;

    public ConsumeCallable(BillingClientImpl client, ConsumeParams params, ConsumeResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        int code = client.service.consume(params.purchaseToken);
        BillingResult result = code == 0 ? BillingResults.OK
                : new BillingResult(code, "Error consuming purchase with token. Response code: " + code);
        client.uiThreadHandler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
        return null;
    }
}
