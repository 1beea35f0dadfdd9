/*
 * Pairs a SKU details query's success flag with its items, so callers read both from one object.
 */
package com.welnebex.digitalpublishingguide.helpers.payments.google.model;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a SKU details query; a failed query carries no items.
 */
public class GoogleQueriedItems {
    private boolean isSuccess;
    private List<SkuDetails> items = new ArrayList<>();

    public GoogleQueriedItems(boolean isSuccess, List<SkuDetails> items) {
        this.isSuccess = isSuccess;
        // A null list keeps the empty default, so getItems never returns null from either
        // constructor.
        if (items != null) {
            this.items = items;
        }
    }

    public GoogleQueriedItems(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public List<SkuDetails> getItems() {
        return items;
    }
}
