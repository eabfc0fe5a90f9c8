// Stand-in for Google Play in-app billing's inventory (see BillingHelper).
package com.dortevik.english.billing;

import java.util.Set;

public class Inventory {
    private final Set<String> owned;

    Inventory(Set<String> owned) {
        this.owned = owned;
    }

    /** The purchase of an owned product, or null. */
    public Purchase getPurchase(String sku) {
        return owned.contains(sku) ? new Purchase(sku) : null;
    }
}
