/*
 * The four states a DownloadingObject can hold in memory.
 */
package com.welnebex.digitalpublishingguide.download;

public enum DownloadState {
    ENDED, PENDING, LITTLE_DIFFERENCE,OK_DIFFERENCE
}
