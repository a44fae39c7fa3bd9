// Stand-in for the billing library's SKU entry of a details query.
package billing;

public final class SkuParam {
    public final String sku;

    public SkuParam(String sku) {
        this.sku = sku;
    }
}
