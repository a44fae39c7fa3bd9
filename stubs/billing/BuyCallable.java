// Stand-in for the billing library's buy intent request without extra params, run on the client's executor.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public class BuyCallable implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final SkuDetails skuDetails;

    public BuyCallable(BillingClientImpl client, SkuDetails skuDetails, String skuType) {
        this.client = client;
        this.skuDetails = skuDetails;
    }

    @Override
    public Bundle call() throws Exception {
        return client.service.buyIntent(skuDetails.getSku());
    }
}
