/*
 * Gson model that maps id, download_url and file_size from JSON into an object with getters only
 * and no setters.
 */
package com.welnebex.digitalpublishingguide.model.issues.download_info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadMagazine {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("download_url")
    @Expose
    private String url;

    @SerializedName("file_size")
    @Expose
    private int fileSize;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The int field is widened to long on return, so the stored range stays that of an int.
     */
    public long getFileSize() {
        return fileSize;
    }
}
