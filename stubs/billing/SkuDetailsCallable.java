// Stand-in for the billing library's SKU details query, run on the client's executor.
package billing;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SkuDetailsCallable implements Callable<Void> {
    private final b_2 client;
    private final String skuType;
    private final ArrayList<SkuParam> skus;
    private final SkuDetailsResponseListener listener;

    public SkuDetailsCallable(b_2 client, String skuType, ArrayList<SkuParam> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        List<SkuDetails> details = client.f.skuDetails(skuType, skus);
        client.c.post(() -> listener.onSkuDetailsResponse(BillingResults.OK, details));
        return null;
    }
}
