/*
 * Maps one purchased issue both to JSON, through Gson field keys, and to a row of the Room table
 * userissues keyed by issue id. Gson fills it through the empty constructor and field names, while
 * the two-argument constructor sets only the key and creation time, leaving purchase id, product
 * id and purchase time null. Every value, timestamps included, is kept as an unparsed string.
 */
package com.welnebex.digitalpublishingguide.model.purchases;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "userissues")
public class IssuePurchase {

    /**
     * Room primary key, so a second row with the same issue id collides with the first under
     * whatever conflict rule the insert uses; it must be non-null when written.
     */
    @SerializedName("issue_id")
    @PrimaryKey
    @NonNull
    @Expose
    private String issueId;

    @SerializedName("purchase_id")
    @Expose
    private String purchaseId;

    @SerializedName("product_id")
    @Expose
    private String productId;

    @SerializedName("purchased_at")
    @Expose
    private String purchasedAt;

    /**
     * Kept apart from purchasedAt: created_at and purchased_at are two separate JSON keys.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public IssuePurchase() {

    }

    public IssuePurchase(String issueId, String createdAt) {
        this.issueId = issueId;
        this.createdAt = createdAt;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setProductId(@NonNull String productId) {
        this.productId = productId;
    }

    public void setPurchasedAt(String purchasedAt) {
        this.purchasedAt = purchasedAt;
    }

    public String getIssueId() {
        return issueId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getProductId() {
        return productId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getPurchasedAt() {
        return purchasedAt;
    }
}
