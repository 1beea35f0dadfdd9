/*
 * Wraps the StoreInfo that Gson reads from the "store" key of a JSON reply.
 */
package com.welnebex.digitalpublishingguide.model.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadedStore {

    @SerializedName("store")
    @Expose
    private StoreInfo store;

    public StoreInfo getStore() {
        return store;
    }
}
