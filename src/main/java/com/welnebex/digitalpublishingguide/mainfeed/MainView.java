/*
 * Declares what the main feed screen must do for the code that drives it. This covers starting
 * intents; showing toasts, snackbars and alerts; pushing issue lists, download statuses and
 * purchases into the feed; and refreshing the details fragment. It also fills the side panels and
 * social links, shows and dismisses the restore-purchase progress dialog, and locks or unlocks
 * rotation. Through FragmentListener it also takes that interface's callbacks.
 */
package com.welnebex.digitalpublishingguide.mainfeed;

import android.app.NotificationManager;
import android.content.Intent;

import com.amazon.device.iap.PurchasingListener;
import com.welnebex.digitalpublishingguide.details.FragmentListener;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.enums.PanelTypes;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;
import com.welnebex.digitalpublishingguide.model.subs.StoreSubscription;

import java.util.List;

public interface MainView extends FragmentListener {
    void startIntent(Intent intent);
    void showToast(String message);
    void showToastAfterDownload(int status, String title);
    void registerAmazonPaymentsListener(PurchasingListener purchasingListener);
    void setSub(boolean isSub);
    void changeShownMagazines(List<ShopIssue> shopIssues);
    /**
     * Takes a row index together with the complete status list, the same shape as
     * MagazineIssuesAdapter.updateItem, which swaps the whole list and refreshes just that row.
     */
    void changeItemsMagazineStatus(int index, List<MagazineStatus> payloadObject);
    /**
     * Same pairing of one row index with a complete purchase list as
     * MagazineIssuesAdapter.updateBoughtItem.
     */
    void changeItemsBoughtStatus(int index, List<IssuePurchase> payloadObject);
    void updateDetailsFragment(String issueId, int issueViewPosition);
    void updateDetailsFragment(String issueId);
    void changeBoughtIssues(List<IssuePurchase> issuePurchaseList);
    void setFacebookInfo(Intent mainIntent, Intent backupIntent);
    void setTwitterInfo(Intent mainIntent, Intent backupIntent);
    void showSubscriptionButton(List<StoreSubscription> subscriptions);
    void showNoAvailableMagazineAlert();
    void setInitMagazinesData(List<ShopIssue> shopIssues, List<MagazineStatus> statuses);
    void setEmptyPanel();
    void setStaticDrawersPanel(String about);
    void setSocialMediaPanel(PanelTypes type, String id, String name);
    NotificationManager getNotificationManger();
    void showRestorePurchaseProgressBarDialog(int dialogTitle);
    void dismissRestorePurchaseProgressBarDialog();
    /**
     * Two overloads so the title can be passed either as a string or as a resource id.
     */
    void showAlertWithRefreshOrSupportButton(String message, String title, boolean showRefreshButton);
    void showAlertWithRefreshOrSupportButton(String message, int titleResourceId, boolean showRefreshButton);
    void openSupportDialogWithRestoreMode();
    void setMagazines(List<ShopIssue> issues);
    void disableRotation();
    void allowRotation();
    void showSnackBar(int messageId);
}
