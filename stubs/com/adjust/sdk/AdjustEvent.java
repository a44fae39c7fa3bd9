// Stand-in for Adjust's event.
package com.adjust.sdk;

import java.util.LinkedHashMap;

public final class AdjustEvent {
    public final String token;
    private final LinkedHashMap<String, String> callbackParameters = new LinkedHashMap<>();
    private double revenue;
    private String currency;

    public AdjustEvent(String token) {
        this.token = token;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return token + " " + callbackParameters + (currency == null ? "" : " " + revenue + " " + currency);
    }
}
