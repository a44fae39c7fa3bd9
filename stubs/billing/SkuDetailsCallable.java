// Stand-in for the billing library's SKU details query, run on the client's executor.
package billing;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingClientImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SkuDetailsCallable implements Callable<Void> {
    private final BillingClientImpl client;
    private final String skuType;
    private final ArrayList<SkuParam> skus;
    private final SkuDetailsResponseListener listener;

    public SkuDetailsCallable(BillingClientImpl client, String skuType, ArrayList<SkuParam> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        List<SkuDetails> details = client.service.skuDetails(skuType, skus);
        // Always reports OK, while the billing library passes on service errors and queries 20
        // SKUs per call.
        client.uiThreadHandler.post(() -> listener.onSkuDetailsResponse(BillingResults.OK, details));
        return null;
    }
}
