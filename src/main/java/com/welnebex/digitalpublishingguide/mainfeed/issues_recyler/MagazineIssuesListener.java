/*
 * Callbacks from the cells of MagazineIssuesAdapter. A tap passes the issue id, cover view and
 * position, a long press passes the id, title and full-download flag, and isArticleNew decides the
 * new badge.
 */
package com.welnebex.digitalpublishingguide.mainfeed.issues_recyler;

import android.widget.ImageView;

public interface MagazineIssuesListener {
    void onIssueClick(String id, ImageView view, int position);
    void onIssueLongClick(String id, String title, boolean isMagazineDownloadedFully);
    boolean isArticleNew(String publishedAt);
}
