/*
 * Reads the JSON username key into a field named customer, readable only through getCustomer.
 */
package com.welnebex.digitalpublishingguide.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRegistered {

    @SerializedName("username")
    @Expose
    private String customer;


    public String getCustomer() {
        return customer;
    }

}
