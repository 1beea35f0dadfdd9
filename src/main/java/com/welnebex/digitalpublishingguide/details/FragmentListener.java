/*
 * Callbacks that the host activity implements for the details screen; DetailsFragment casts its
 * context to this type in onAttach and forwards toolbar, navigation, purchase, download, deletion
 * and dialog requests through it.
 */
package com.welnebex.digitalpublishingguide.details;

import com.welnebex.digitalpublishingguide.base.basics.BaseView;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;

import java.util.List;

public interface FragmentListener extends BaseView {
    void showSubsDialog();

    void changeIssuesRecyclerViewPosition(int positionInIssuesList);

    void changeToolbar(boolean changeToolbar);

    void buyIssue(String id);

    void openPdfActivity(String path, String id);

    void changeItemsMagazineStatus(int currentPosition, List<MagazineStatus> magazines);

    void enableFiltering();

    void observeDownloadProgress(long downloadId, String id);

    void setToolbarTitle(String title);

    void removeDetailsFragment();

    void showDeleteFragment(String id, String title, boolean isFull);
}
