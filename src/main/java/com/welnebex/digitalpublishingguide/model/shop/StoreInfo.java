/*
 * Describes the store's settings, read by Gson from JSON and stored by Room as rows of the table
 * store keyed by name. Most fields map directly from snake_case keys, while panel_type goes
 * through PanelTypesTypeAdapter on the JSON side to become a PanelTypes. Setters let a caller
 * build or change an entry before saving it. The Facebook and Twitter ids and names, the slug and
 * the static panel text are plain strings taken as sent.
 */
package com.welnebex.digitalpublishingguide.model.shop;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.welnebex.digitalpublishingguide.model.enums.PanelTypes;

@Entity(tableName = "store")
public class StoreInfo {

    /**
     * Room primary key, so the table holds one row per store name; it must be non-null when
     * inserted, and a second store with the same name collides with the first.
     */
    @SerializedName("name")
    @Expose
    @PrimaryKey
    @NonNull
    private String name;

    @SerializedName("slug")
    @Expose
    private String slug;

    @SerializedName("facebook_id")
    @Expose
    private String facebookID;

    @SerializedName("twitter_id")
    @Expose
    private String twitterID;

    /**
     * Gson leaves this and the other booleans without initializers false when their keys are
     * missing from the reply.
     */
    @SerializedName("is_active")
    @Expose
    private boolean isActive;

    @SerializedName("facebook_name")
    @Expose
    private String facebookName;

    @SerializedName("twitter_name")
    @Expose
    private String twitterName;

    @SerializedName("rich_content_enabled")
    @Expose
    private boolean isRichContentEnabled;

    @SerializedName("payments_enabled")
    @Expose
    private boolean arePaymentsEnabled;

    /**
     * The field-level adapter replaces Gson's default enum handling for this field only, so text
     * that PanelTypes.getPanelTypes accepts decides the value, not the enum constant names.
     */
    @SerializedName("panel_type")
    @Expose
    @JsonAdapter(PanelTypesTypeAdapter.class)
    private PanelTypes panelType;

    @SerializedName("panel_static")
    @Expose
    private String panelStaticText;

    /**
     * Gson builds the object through its implicit no-argument constructor, so this initializer
     * runs and a reply without android_enabled leaves the value true.
     */
    @SerializedName("android_enabled")
    @Expose
    private boolean androidEnabled = true;

    public boolean isArePaymentsEnabled() {
        return arePaymentsEnabled;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public String getTwitterID() {
        return twitterID;
    }

    public boolean isRichContentEnabled() {
        return isRichContentEnabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    public void setTwitterID(String twitterID) {
        this.twitterID = twitterID;
    }

    public void setRichContentEnabled(boolean richContentEnabled) {
        isRichContentEnabled = richContentEnabled;
    }

    public void setArePaymentsEnabled(boolean arePaymentsEnabled) {
        this.arePaymentsEnabled = arePaymentsEnabled;
    }

    public String getSlug() {
        return slug;
    }

    public String getFacebookName() {
        return facebookName;
    }

    public String getTwitterName() {
        return twitterName;
    }

    public boolean isAndroidEnabled() {
        return androidEnabled;
    }

    public PanelTypes getPanelType() {
        return panelType;
    }

    public String getPanelStaticText() {
        return panelStaticText;
    }

    public void setAndroidEnabled(boolean androidEnabled) {
        this.androidEnabled = androidEnabled;
    }

    public void setFacebookName(String facebookName) {
        this.facebookName = facebookName;
    }

    public void setTwitterName(String twitterName) {
        this.twitterName = twitterName;
    }

    public void setPanelType(PanelTypes panelType) {
        this.panelType = panelType;
    }

    public void setPanelStaticText(String panelStaticText) {
        this.panelStaticText = panelStaticText;
    }
}
