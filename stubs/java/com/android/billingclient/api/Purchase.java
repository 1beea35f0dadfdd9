// Stand-in for the Google Play Billing Library 1.x client API, not the vendor's code: a small local fake.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String purchaseToken;

    /**
     * Keeps no signature; the library's Purchase is built from JSON text and a signature, which
     * getSignature returns.
     */
    Purchase(JSONObject json) {
        originalJson = json.toString();
        purchaseToken = json.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
