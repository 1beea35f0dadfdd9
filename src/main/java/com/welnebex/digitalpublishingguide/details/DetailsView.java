package com.welnebex.digitalpublishingguide.details;

import android.app.Activity;

import com.welnebex.digitalpublishingguide.base.basics.BaseView;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;

import io.reactivex.Observable;

import java.util.List;

/**
 * The contract that the details presenter drives. DetailsFragment implements it.
 */
public interface DetailsView extends BaseView {
    Activity getActivity();

    // Setters and change positions
    void showArrows(boolean showRight, boolean showLeft);

    void setMagazineInfo(String title, String imageId, String price, boolean showDescription, String description);

    /**
     * This overload takes a string resource id for the price text. The implementation resolves
     * it and then delegates to the String version.
     */
    void setMagazineInfo(String title, String imageId, int priceResId, boolean showDescription, String description);

    void setDeleteButton(boolean show);

    void cleanFragment();

    void setBuyIconVisibility(boolean visibility);

    // Refresh methods
    void refreshAfterDownload(String id);

    void setProgressBarVisibility(boolean visibility);

    void setProgressBarDownloadProgress(int progress);

    void setCoverAlpha(float alpha);

    // Magazines changes
    void openPdfActivity(String path, String id);

    void buyIssue(String magazId);

    void changeStatuses(int positionInIssuesList, List<MagazineStatus> dbMagazines);

    // Bottom Buttons Functions
    void addPreviewButton();

    void addBuyButton(String price);

    void addOpenButton();

    void addDownloadButton();

    void enableSubButton(boolean enable);

    // Navigation functions
    void finishFragment();

    /**
     * childPosition and index count bottom buttons in the order they were added.
     */
    void setButtonInactiveColor(int childPosition);

    void enableButton(int index);

    void invalidateLayout();

    void showDeleteAlert(String id, String title, boolean isFull);

    // RX

    Observable<PermissionResponse> getPermissionPublishSubject();

    void observeDownloadProgress(long downloadId, String id);

}
