/*
 * Gson target for the subscriptions response, mapping the google_play and amazon_appstore keys to
 * two StoreSubscription lists.
 */
package com.welnebex.digitalpublishingguide.model.subs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The store's subscriptions, one list per app store.
 */
public class DownloadedStoreSubscriptions {

    /**
     * A key absent from the JSON leaves its list null, since neither field has a default.
     */
    @Expose
    @SerializedName("google_play")
    private List<StoreSubscription> googleSubs;

    @Expose
    @SerializedName("amazon_appstore")
    private List<StoreSubscription> amazonAppStore;

    public List<StoreSubscription> getGoogleSubs() {
        return googleSubs;
    }

    public List<StoreSubscription> getAmazonAppStore() {
        return amazonAppStore;
    }
}
