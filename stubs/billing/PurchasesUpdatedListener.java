// Stand-in for the billing library's PurchasesUpdatedListener.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
