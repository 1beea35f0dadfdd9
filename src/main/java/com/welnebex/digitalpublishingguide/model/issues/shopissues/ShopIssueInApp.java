/*
 * Wraps the "default" entry of an issue's inapps JSON object, which holds a ShopIssueInAppInfo.
 * Room embeds it into the owning issue's table, and it parcels by delegating entirely to that info
 * object.
 */
package com.welnebex.digitalpublishingguide.model.issues.shopissues;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Embedded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopIssueInApp implements Parcelable {

    @Expose
    @Embedded
    @SerializedName("default")
    private ShopIssueInAppInfo issueInAppInfo;

    public ShopIssueInAppInfo getIssueInAppInfo() {
        return issueInAppInfo;
    }

    public void setIssueInAppInfo(ShopIssueInAppInfo issueInAppInfo) {
        this.issueInAppInfo = issueInAppInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the nested info is written; a null info is written as null and read back as null.
        dest.writeParcelable(this.issueInAppInfo, flags);
    }

    public ShopIssueInApp() {
    }

    /**
     * Reads the one parcelable that writeToParcel writes, so the two methods must change together.
     */
    protected ShopIssueInApp(Parcel in) {
        this.issueInAppInfo = in.readParcelable(ShopIssueInAppInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShopIssueInApp> CREATOR = new Parcelable.Creator<ShopIssueInApp>() {
        @Override
        public ShopIssueInApp createFromParcel(Parcel source) {
            return new ShopIssueInApp(source);
        }

        @Override
        public ShopIssueInApp[] newArray(int size) {
            return new ShopIssueInApp[size];
        }
    };
}
