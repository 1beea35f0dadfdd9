/*
 * Holds a promocode's type, expiry and issue id as raw strings read from JSON, with getters only,
 * so values stay exactly as sent.
 */
package com.welnebex.digitalpublishingguide.model.promocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Promocode {

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * The field name differs from the JSON key expires_at, so only the key in the annotation
     * decides what is parsed.
     */
    @SerializedName("expires_at")
    @Expose
    private String expires;

    @SerializedName("issue_id")
    @Expose
    private String issueId;

    public String getType() {
        return type;
    }

    public String getExpires() {
        return expires;
    }

    public String getIssueId() {
        return issueId;
    }
}
