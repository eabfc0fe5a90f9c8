// Stand-in for Google Play in-app billing's result (see BillingHelper).
package com.dortevik.english.billing;

public class BillingResult {
    private final boolean success;

    BillingResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
