/*
 * Holds the product id of an issue's default in-app entry. It is read from product_id in JSON,
 * stored as a column when embedded, and parcelled as a single string.
 */
package com.welnebex.digitalpublishingguide.model.issues.shopissues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopIssueInAppInfo implements Parcelable {

    @Expose
    @SerializedName("product_id")
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, so the Parcel constructor must read exactly one string back.
        dest.writeString(this.productId);
    }

    public ShopIssueInAppInfo() {
    }

    /**
     * Reads back the one string writeToParcel wrote, keeping the two sides in step.
     */
    protected ShopIssueInAppInfo(Parcel in) {
        this.productId = in.readString();
    }

    public static final Parcelable.Creator<ShopIssueInAppInfo> CREATOR = new Parcelable.Creator<ShopIssueInAppInfo>() {
        @Override
        public ShopIssueInAppInfo createFromParcel(Parcel source) {
            return new ShopIssueInAppInfo(source);
        }

        @Override
        public ShopIssueInAppInfo[] newArray(int size) {
            return new ShopIssueInAppInfo[size];
        }
    };
}
