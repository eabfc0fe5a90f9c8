// Stand-in for Google Play in-app billing (a billing service, not rebuilt). Setup always
// succeeds; the inventory holds only the products in OWNED, which only a test's own call fills;
// a purchase of any other product answers unpaid (a failure result).
package com.dortevik.english.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class BillingHelper {
    /** Products this device owns. Nothing in the app adds to it. */
    public static final Set<String> OWNED = new HashSet<>();

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnSetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(true));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new BillingResult(true), new Inventory(OWNED));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String extraData) {
        if (OWNED.contains(sku)) {
            listener.onPurchaseFinished(new BillingResult(true), new Purchase(sku));
        } else {
            listener.onPurchaseFinished(new BillingResult(false), null);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
