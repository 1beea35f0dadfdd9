/*
 * Room entity in table magazinestatuses, with one row per id. A row holds a magazine's product id,
 * title, purchase state, download tracking and file locations. Room maps each private field to a
 * column through its getter and setter pair.
 */
package com.welnebex.digitalpublishingguide.model.addons;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "magazinestatuses")
public class MagazineStatus {

    /**
     * Primary key of the row; it must be non-null before the entity is written.
     */
    @PrimaryKey
    @NonNull
    private String id;

    private String productId;

    private String pathFile;

    private String title;

    /**
     * Stored as a plain int, and the setter applies no range check to the value it is given.
     */
    private int buyStatus;

    /**
     * Declared long so it can hold a full 64-bit identifier without truncation.
     */
    private long downloadId;

    /**
     * Kept exactly as passed in; no clamping to a range happens here.
     */
    private int downloadProgress;

    private String zipFile;

    /**
     * Full and preview download states are separate columns, so a preview can be marked done while
     * the full issue is not.
     */
    private int fullStatusDownload;

    private int previewStatusDownload;


    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPathFile() {
        return pathFile;
    }

    public void setPathFile(String pathFile) {
        this.pathFile = pathFile;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int status) {
        this.buyStatus = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getZipFile() {
        return zipFile;
    }

    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }

    public int getFullStatusDownload() {
        return fullStatusDownload;
    }

    public void setFullStatusDownload(int statusDownload) {
        this.fullStatusDownload = statusDownload;
    }

    public int getPreviewStatusDownload() {
        return previewStatusDownload;
    }

    public void setPreviewStatusDownload(int previewStatusDownload) {
        this.previewStatusDownload = previewStatusDownload;
    }
}
