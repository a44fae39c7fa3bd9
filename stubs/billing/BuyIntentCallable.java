// Stand-in for the billing library's buy intent request with extra params; the store stand-in needs only the SKU.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingClientImpl;

public final class BuyIntentCallable extends BuyCallable {

    public BuyIntentCallable(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType, BillingFlowParams params, Bundle extraParams) {
        super(client, skuDetails, skuType);
    }
}
