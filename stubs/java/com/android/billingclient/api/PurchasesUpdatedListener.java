// Stand-in for the Google Play Billing Library 1.x client API, not the vendor's code: a small local fake.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
