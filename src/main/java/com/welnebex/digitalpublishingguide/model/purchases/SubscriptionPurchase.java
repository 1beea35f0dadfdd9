/*
 * Maps a subscription purchase to JSON through Gson keys and to a row of the Room table usersubs
 * keyed by product id, with dates kept as unparsed strings. Besides the server's fields, each row
 * carries an isPromocode flag with no JSON key of its own, set through the three-argument
 * constructor or setPromocode.
 */
package com.welnebex.digitalpublishingguide.model.purchases;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "usersubs")
public class SubscriptionPurchase {

    @SerializedName("purchase_id")
    @Expose
    private String purchaseId;

    @SerializedName("product_id")
    @Expose
    @PrimaryKey
    @NonNull
    private String productId;

    @SerializedName("purchased_at")
    @Expose
    private String purchasedAt;

    @SerializedName("expires_at")
    @Expose
    private String expirationDate;

    /**
     * created_at lands in purchaseDate, not in purchasedAt, which holds purchased_at; mixing up
     * the two getters swaps the two timestamps.
     */
    @SerializedName("created_at")
    @Expose
    private String purchaseDate;

    private boolean isPromocode = false;

    public SubscriptionPurchase() {

    }

    @Ignore
    public SubscriptionPurchase(String purchaseDate, @NonNull String expirationDate, boolean isPromocode) {
        this.productId = expirationDate;
        this.purchaseDate = purchaseDate;
        this.expirationDate = expirationDate;
        this.isPromocode = isPromocode;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    public String getPurchasedAt() {
        return purchasedAt;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setProductId(@NonNull String productId) {
        this.productId = productId;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setPurchasedAt(String purchasedAt) {
        this.purchasedAt = purchasedAt;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setPromocode(boolean promocode) {
        isPromocode = promocode;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public boolean isPromocode() {
        return isPromocode;
    }
}
