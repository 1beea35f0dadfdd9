/*
 * Carries the billing response code of one purchase update and an optional Bundle payload. The
 * payload is set only by the two-argument constructor or the setter and is null otherwise.
 */
package com.welnebex.digitalpublishingguide.helpers.payments.google.model;

import android.os.Bundle;

public class GooglePurchaseResponse {
    /**
     * Bundle key under which the purchase's original JSON is stored.
     */
    public static final String PAYLOAD_PURCHASE_JSON ="json";
    public static final String PAYLOAD_PURCHASE_TYPE ="type";

    private int responseCode;
    private Bundle purchasePayload;

    public GooglePurchaseResponse(int responseCode, Bundle purchasePayload) {
        this.responseCode = responseCode;
        this.purchasePayload = purchasePayload;
    }


    public GooglePurchaseResponse(int responseCode) {
        this.responseCode = responseCode;
    }


    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Bundle getPurchasePayload() {
        return purchasePayload;
    }

    public void setPurchasePayload(Bundle purchasePayload) {
        this.purchasePayload = purchasePayload;
    }

}
