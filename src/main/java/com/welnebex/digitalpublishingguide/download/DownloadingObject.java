/*
 * Room entity for the "downloading" table. Each row links a DownloadManager id to a magazine id
 * and a progress value, and the download state is kept in memory only.
 */
package com.welnebex.digitalpublishingguide.download;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "downloading")
public class DownloadingObject {

    /**
     * The primary key. Constructors that don't take downloadId leave it at 0, so rows built that
     * way all share key 0.
     */
    @NonNull
    @PrimaryKey
    private long downloadId;
    private String id;
    private int downloadProgress;

    /**
     * Excluded from the table and without a setter, so objects Room loads always have a null
     * state.
     */
    @Ignore
    private DownloadState downloadState;

    public DownloadingObject() {
    }

    @Ignore
    public DownloadingObject(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public DownloadingObject(String id) {
        this.id = id;
    }

    @Ignore
    public DownloadingObject(String id, long downloadId, int downloadProgress, DownloadState downloadState) {
        this.id = id;
        this.downloadId = downloadId;
        this.downloadProgress = downloadProgress;
        this.downloadState = downloadState;
    }

    @Ignore
    public DownloadingObject(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    @Ignore
    public DownloadingObject(String id, long downloadId, int downloadProgress) {
        this.id = id;
        this.downloadId = downloadId;
        this.downloadProgress = downloadProgress;
    }

    @Ignore
    public DownloadingObject(String id, long downloadId) {
        this.id = id;
        this.downloadId = downloadId;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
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
}
