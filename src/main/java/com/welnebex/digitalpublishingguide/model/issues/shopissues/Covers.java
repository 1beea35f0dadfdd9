/*
 * Maps the JSON cover object, a file name and an optional size, through Gson and carries it
 * between Android components as a Parcelable; the parcel constructor reads the fields back in the
 * same order that writeToParcel writes them.
 */
package com.welnebex.digitalpublishingguide.model.issues.shopissues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The issue's cover image, embedded by Room into the issue row. Width and height may be missing.
 */
public class Covers implements Parcelable {

    @Expose
    @SerializedName("file_name")
    private String fileName;

    /**
     * Boxed Integer rather than int, so a size absent from the JSON stays null instead of becoming
     * 0.
     */
    @Expose
    @SerializedName("width")
    private Integer width;

    @Expose
    @SerializedName("height")
    private Integer height;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        // writeValue, unlike writeInt, tags the value's type and can carry null, which is why the
        // reader uses readValue with a cast.
        dest.writeValue(this.width);
        dest.writeValue(this.height);
    }

    public Covers() {
    }

    /**
     * Reads fileName, width and height in exactly the order writeToParcel wrote them; reordering
     * either side would mix the fields up.
     */
    protected Covers(Parcel in) {
        this.fileName = in.readString();
        this.width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Covers> CREATOR = new Parcelable.Creator<Covers>() {
        @Override
        public Covers createFromParcel(Parcel source) {
            return new Covers(source);
        }

        @Override
        public Covers[] newArray(int size) {
            return new Covers[size];
        }
    };
}
