// Stand-in for the Play Store's billing service, bound by the host: owned purchases, SKU details, consume, buy (unpaid unless a test pays).
package billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public final class PlayBillingService extends Binder {
    private final Context context;
    private final LinkedHashMap<String, Purchase> owned = new LinkedHashMap<>();
    /** Set by a test: the next buy is paid. */
    public boolean payNext;

    public PlayBillingService(Context context) {
        this.context = context;
    }

    public synchronized List<Purchase> purchases() {
        return new ArrayList<>(owned.values());
    }

    /**
     * Each detail holds only productId and type, with no price or title, unlike the Play Store,
     * which returns full product data.
     */
    public List<SkuDetails> skuDetails(String type, List<SkuParam> skus) throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        for (SkuParam sku : skus) {
            details.add(new SkuDetails(new JSONObject().put("productId", sku.sku).put("type", type).toString()));
        }
        return details;
    }

    /** 0, or 8 (item not owned) for an unknown token. */
    public synchronized int consume(String purchaseToken) {
        return owned.remove(purchaseToken) == null ? 8 : 0;
    }

    /** The buy screen's outcome, as a PendingIntent that broadcasts PURCHASES_UPDATED. */
    public synchronized Bundle buyIntent(String sku) throws JSONException {
        Bundle bundle = new Bundle();
        for (Purchase purchase : owned.values()) {
            if (purchase.getSku().equals(sku)) {
                bundle.putInt("RESPONSE_CODE", 7);
                bundle.putString("DEBUG_MESSAGE", "Item is already owned.");
                return bundle;
            }
        }
        Intent result = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(context.getPackageName());
        if (payNext) {
            payNext = false;
            String token = UUID.randomUUID().toString();
            Purchase purchase = new Purchase(new JSONObject().put("productId", sku).put("purchaseToken", token).toString(), "signed:" + token);
            owned.put(token, purchase);
            result.putExtra("INAPP_PURCHASE_DATA", purchase.originalJson).putExtra("INAPP_DATA_SIGNATURE", purchase.signature);
        } else {
            result.putExtra("RESPONSE_CODE", 1).putExtra("DEBUG_MESSAGE", "User canceled.");
        }
        // The outcome is broadcast at once with no checkout screen, unlike the Play Store, whose
        // buy intent opens its purchase UI.
        bundle.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(context, 0, result, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
