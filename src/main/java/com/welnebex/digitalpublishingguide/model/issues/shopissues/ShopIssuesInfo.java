package com.welnebex.digitalpublishingguide.model.issues.shopissues;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of store issues from the API. Room keeps a single row with the paging numbers; the
 * issues themselves are stored in storeissues.
 */
@Entity(tableName = "storeissuesinfo")
public class ShopIssuesInfo {

    /**
     * Not in the JSON, so it stays 0 unless set. Saving with one fixed id replaces the row instead
     * of adding another.
     */
    @PrimaryKey
    private int id;

    @Expose
    @SerializedName("offset")
    private int offset;

    @Expose
    @SerializedName("total")
    private int total;

    /**
     * Room cannot store a list column, so it skips this field. After a load from the database the
     * issues are null until they are set.
     */
    @Ignore
    @Expose
    @SerializedName("issues")
    private List<ShopIssue> issues;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ShopIssue> getIssues() {
        return issues;
    }

    public void setIssues(List<ShopIssue> issues) {
        this.issues = issues;
    }
}
