// Stand-in for the billing library's BillingClientStateListener.
package billing;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
