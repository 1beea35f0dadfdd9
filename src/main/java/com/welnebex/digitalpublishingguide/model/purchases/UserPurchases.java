/*
 * Groups a user's issue and subscription purchases as read from the JSON keys issues and
 * subscriptions.
 */
package com.welnebex.digitalpublishingguide.model.purchases;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserPurchases {

    @SerializedName("issues")
    @Expose
    private List<IssuePurchase> issuePurchases;

    @SerializedName("subscriptions")
    @Expose
    private List<SubscriptionPurchase> subscriptionPurchases;

    public UserPurchases() {}

    /**
     * Returns the held list itself, not a copy; it is null when the JSON lacked the key or the
     * no-argument constructor was used.
     */
    public List<IssuePurchase> getIssuePurchases() {
        return issuePurchases;
    }

    public List<SubscriptionPurchase> getSubscriptionPurchases() {
        return subscriptionPurchases;
    }

    public UserPurchases(List<IssuePurchase> issuePurchases, List<SubscriptionPurchase> subscriptionPurchases) {
        this.issuePurchases = issuePurchases;
        this.subscriptionPurchases = subscriptionPurchases;

    }

    /**
     * Only the subscription list can be replaced after construction; issue purchases have no
     * setter.
     */
    public void setSubscriptionPurchases(List<SubscriptionPurchase> subscriptionPurchases) {
        this.subscriptionPurchases = subscriptionPurchases;
    }
}
