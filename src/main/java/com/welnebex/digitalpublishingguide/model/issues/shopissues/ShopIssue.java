/*
 * Store issue model that serves three roles. Gson fills it from JSON; Room stores it in table
 * storeissues, with the in-app and cover objects flattened into columns; Parcelable lets it pass
 * between Android components. Price has no Gson annotation and starts null, and setPrice fills it
 * in later. It is still stored as a column and written to the parcel.
 */
package com.welnebex.digitalpublishingguide.model.issues.shopissues;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "storeissues")
public class ShopIssue implements Parcelable {

    @Expose
    @SerializedName("id")
    @NonNull
    @PrimaryKey
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Boxed Boolean, so it stays null when has_sample is absent. getHasDemo and hasDemoVersion
     * both return this same value.
     */
    @Expose
    @SerializedName("has_sample")
    private Boolean hasDemo;

    /**
     * Starts null and is set only through setPrice or when the object is read back from a parcel.
     */
    private String price = null;

    @Expose
    @SerializedName("published_at")
    private String publishedAt;

    @Expose
    @Embedded
    @SerializedName("inapps")
    private ShopIssueInApp issueInApp;

    @Expose
    @Embedded
    @SerializedName("cover")
    private Covers covers;

    public Boolean getHasDemo() {
        return hasDemo;
    }

    public Covers getCovers() {
        return covers;
    }

    public ShopIssue() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, title, description, hasDemo,
     * publishedAt, issueInApp, covers, price. Changing one side without the other shifts every
     * later field to the wrong value.
     */
    protected ShopIssue(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        // readValue pairs with writeValue, which keeps a null Boolean as null instead of forcing
        // true or false.
        hasDemo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        publishedAt = in.readString();
        // Each nested object is rebuilt by its own CREATOR, using its class loader.
        issueInApp = in.readParcelable(ShopIssueInApp.class.getClassLoader());
        covers = in.readParcelable(Covers.class.getClassLoader());
        price = in.readString();
    }

    public ShopIssueInApp getIssueInApp() {
        return issueInApp;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public static final Creator<ShopIssue> CREATOR = new Creator<ShopIssue>() {
        @Override
        public ShopIssue createFromParcel(Parcel in) {
            return new ShopIssue(in);
        }

        @Override
        public ShopIssue[] newArray(int size) {
            return new ShopIssue[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public Boolean hasDemoVersion() {
        return hasDemo;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasDemo(Boolean hasDemo) {
        this.hasDemo = hasDemo;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setIssueInApp(ShopIssueInApp issueInApp) {
        this.issueInApp = issueInApp;
    }

    public void setCovers(Covers covers) {
        this.covers = covers;
    }

    /**
     * Write order must match the Parcel constructor; price goes last in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeValue(hasDemo);
        dest.writeString(publishedAt);
        dest.writeParcelable(issueInApp, flags);
        dest.writeParcelable(covers, flags);
        dest.writeString(price);
    }
}
