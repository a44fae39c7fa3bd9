// Stand-in for the billing library's Purchase over its JSON (a original JSON, b signature, c parsed JSON).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    /** The SKU. */
    public String a() {
        return c.optString("productId");
    }
}
