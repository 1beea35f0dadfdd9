/*
 * Carries a username and its created_at value as read by Gson, exposed through getters only.
 */
package com.welnebex.digitalpublishingguide.model.registration;

import com.google.gson.annotations.SerializedName;

public class ExistingUserValidation {
    public String getUsername() {
        return username;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @SerializedName("username")
    String username;

    @SerializedName("created_at")
    String createdAt;


}
