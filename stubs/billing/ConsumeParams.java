// Stand-in for the billing library's ConsumeParams.
package billing;

public final class ConsumeParams {
    public String purchaseToken;
}
