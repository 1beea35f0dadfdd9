/*
 * Result of an owned-purchases query: a success flag plus the purchase list. The flag-only
 * constructor leaves the list null, so read the list only when isSuccess() is true.
 */
package com.welnebex.digitalpublishingguide.helpers.payments.google.model;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class GoogleAlreadyPurchasedItems {
    private List<Purchase> purchaseList;
    private boolean isSuccess;

    public GoogleAlreadyPurchasedItems(List<Purchase> purchaseList, boolean isSuccess) {
        this.purchaseList = purchaseList;
        this.isSuccess = isSuccess;
    }

    public GoogleAlreadyPurchasedItems(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public List<Purchase> getPurchaseList() {
        return purchaseList;
    }

    public void setPurchaseList(List<Purchase> purchaseList) {
        this.purchaseList = purchaseList;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
