// Stand-in for the Google Play Billing Library 1.x client API, not the vendor's code: a small local fake.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
