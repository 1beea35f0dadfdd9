/*
 * Wraps the single promocode object that Gson reads from the "promocode" key of a JSON reply.
 */
package com.welnebex.digitalpublishingguide.model.promocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadedPromocode {
    @SerializedName("promocode")
    @Expose
    private Promocode promocode;

    public Promocode getPromocode() {
        return promocode;
    }
}
