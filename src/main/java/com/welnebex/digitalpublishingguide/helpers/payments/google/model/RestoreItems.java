package com.welnebex.digitalpublishingguide.helpers.payments.google.model;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Owned purchases of one kind ("inapp" or "subs"); the kind is posted as their type.
 */
public class RestoreItems {
    private String type;
    private List<Purchase> purchasesList;

    /**
     * The list is kept as passed and may be null or empty. The type is the kind of every purchase
     * in it.
     */
    public RestoreItems(String type, List<Purchase> purchasesList) {
        this.type = type;
        this.purchasesList = purchasesList;
    }

    public String getType() {
        return type;
    }

    public List<Purchase> getPurchasesList() {
        return purchasesList;
    }
}
