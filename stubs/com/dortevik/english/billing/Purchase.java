// Stand-in for Google Play in-app billing's purchase (see BillingHelper).
package com.dortevik.english.billing;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return "token:" + sku;
    }
}
