package com.welnebex.digitalpublishingguide.helpers.payments.google.model;

/**
 * The response code of launching a billing flow.
 */
public class GoogleItemPurchaseResponse {
    private int responseCode;

    /**
     * The raw billing response code is kept as it is so callers can compare it with the
     * BillingClient response constants.
     */
    public GoogleItemPurchaseResponse(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
