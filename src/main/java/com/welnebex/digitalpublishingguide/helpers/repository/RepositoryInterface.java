/*
 * Declares the repository contract for user identity, store catalogue and prices, purchases,
 * magazine downloads and small stored settings. Work that may wait on the network or a database is
 * returned as an RxJava Single, Maybe or Completable, which does nothing until subscribed, while
 * plain return types are answered on the calling thread before the method returns. Several data
 * sets have paired methods, one fetching from the internet and one reading the local copy, so
 * callers choose the source explicitly.
 */
package com.welnebex.digitalpublishingguide.helpers.repository;

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.Receipt;
import com.welnebex.digitalpublishingguide.download.DownloadingObject;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleQueriedItems;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.RestoreItems;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.enums.FilterOptions;
import com.welnebex.digitalpublishingguide.model.enums.SortingOptions;
import com.welnebex.digitalpublishingguide.model.issues.download_info.DownloadMagazine;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssuesInfo;
import com.welnebex.digitalpublishingguide.model.promocode.DownloadedPromocode;
import com.welnebex.digitalpublishingguide.model.promocode.Promocode;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;
import com.welnebex.digitalpublishingguide.model.purchases.SubscriptionPurchase;
import com.welnebex.digitalpublishingguide.model.purchases.UserPurchases;
import com.welnebex.digitalpublishingguide.model.registration.ExistingUserValidation;
import com.welnebex.digitalpublishingguide.model.registration.UserRegistered;
import com.welnebex.digitalpublishingguide.model.shop.StoreInfo;
import com.welnebex.digitalpublishingguide.model.subs.StoreSubscription;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository operations: user, store, purchases, downloads and preferences.
 */

public interface RepositoryInterface {

    //checking user existence
    Single<ExistingUserValidation> checkExistingUser();

    /**
     * Two overloads store the user: one takes a bare customer ID string, the other a whole
     * UserRegistered object.
     */
    void saveUser(String customerId);

    void saveUser(UserRegistered user);

    void completeFirstLaunch();

    boolean isItFirstLaunch();

    /**
     * Returns a Completable, so the Amazon product data is saved only once the result is
     * subscribed, and a failure arrives as an error signal; the two Google price savers below are
     * synchronous void calls instead.
     */
    Completable saveListOfStoreProductsFromAmazon(ProductDataResponse response);

    void saveListOfStoreSubsPrices(GoogleQueriedItems queriedItems);

    void saveListOfStoreIssuesPrices(GoogleQueriedItems queriedItems);

    void saveStore(StoreInfo storeInfo);

    /**
     * The internet and database variants return the same StoreInfo type, which lets
     * RepositoryInternet substitute the database copy when the network request fails.
     */
    Single<StoreInfo> getStoreFromInternet();

    Single<StoreInfo> getStoreFromDatabaseSingle();

    void saveUserPurchases(UserPurchases userPurchases);

    Single<UserPurchases> getUsersPurchasesFromDatabaseSingle();

    Single<List<ShopIssue>> getStoreIssuesFromDatabaseSingle();

    /**
     * The page argument selects which page of shop issues to fetch, so a full list needs one call
     * per page.
     */
    Single<ShopIssuesInfo> getStoreIssuesFromInternet(int page);

    Single<List<StoreSubscription>> getStoreSubsFromDatabaseSingle();

    Single<List<StoreSubscription>> getSubscriptionsFromInternet();

    void saveStoreSubs(List<StoreSubscription> subscriptions);

    Single<List<IssuePurchase>> getUserBoughtIssues();

    Single<List<SubscriptionPurchase>> getUserSubscriptionsSortedDescByExpirationDate();

    Single<List<String>> getListOfStoreSubsIds();

    Single<List<String>> getListOfStoreIssuesIds();

    /**
     * A Maybe can complete without an item, so subscribers need an onComplete path as well as
     * onSuccess when checking whether an issue was bought.
     */
    Maybe<IssuePurchase> isMagazineBought(String issueId);

    //functions used for downloading magazines that correspond to bought issues
    Single<List<DownloadingObject>> getDownloadedObjects();

    /**
     * Unlike the list variant above, this returns one object synchronously, so the caller waits
     * until the lookup finishes.
     */
    DownloadingObject getDownloadObject(String downloadObjectId);

    void updateDownloadedObjectProgress(String downloadObjectId, int progress);

    /**
     * Links a numeric download ID to a magazine ID; several methods below look up or update status
     * by that long download ID.
     */
    Completable saveDownloadingObject(long downloadId, String magazineId);

    Completable deleteDownloadedObject(String downloadObjectId);

    Completable deletePreviewFileFromDatabase(String pdfId);

    Completable deleteFileFromDatabase(String pdfId);

    /**
     * Records an issue's download state in one call: the int status, whether this is a full
     * download, the download ID and the archive and file locations.
     */
    Completable updateDownloadMagazineStatus(
            String issueId, int downloadStatus, boolean isFullDownload,
            long downloadId, String zipFile, String title,
            String pathFile);

    Completable updateMagazineStatusWithProgress(long downloadId, int progress);

    Completable updateCurrentStatus(String issueId, String currentStatus, int pageNumberOfCurrentIssue);

    Completable updateBuyMagazineStatus(String issueId, MagazineStatus magazineStatus, String magazineWithId);

    /**
     * The same success update exists in two forms: this void one finishes before returning, while
     * the Completable variant below runs only when subscribed.
     */
    void updateMagazineStatusAfterSuccessfulDownload(String pathFile, MagazineStatus magazineStatus);

    Completable updateMagazineStatusAfterFailedDownload(MagazineStatus magazineStatus);

    Completable updateMagazineStatusAfterSuccessfulDownloadSingle(String pathFile, MagazineStatus magazineStatus);

    Maybe<MagazineStatus> getMagazineStatusById(String pdfId);

    Single<DownloadMagazine> downloadInfoAboutFullMagazine(String magazineId);

    Single<DownloadMagazine> downloadInfoAboutDemoMagazine(String demoId);

    Single<List<MagazineStatus>> getCurrentStatuses();

    /**
     * This and the next method share the same parameter and return type and differ only in name.
     */
    Single<MagazineStatus> getIssuesMagazineStatusByDownloadId(long downloadID);

    Single<MagazineStatus> getIssuesMagazineStatusByDownloadIdSingle(long downloadID);

    void completeRegistrationOnSuccess();

    //promocode processing
    Single<DownloadedPromocode> postPromocode(String promocode);

    /**
     * Takes both the issues metadata and the issue list; as a Completable, nothing is saved until
     * it is subscribed.
     */
    Completable saveStoreIssues(ShopIssuesInfo shopIssuesInfo, List<ShopIssue> shopIssues);

    Single<ShopIssue> getIssue(String issueId);

    Single<ShopIssuesInfo> getDownloadedShopIssues();

    Single<String> getIssueProductId(String issueId);

    //get user's purchases from internet (or database)
    Single<UserPurchases> getUsersPurchases();

    boolean isItNewUser();

    Single<UserPurchases> postNewPurchase(String orderId, String purchaseToken);

    /**
     * Requires the concrete ArrayList type rather than any List, unlike the Google restore method
     * below.
     */
    Single<UserPurchases> postAmazonUsersRestoredPurchases(ArrayList<Receipt> receipts);

    Single<UserPurchases> postGoogleUsersRestoredPurchases(List<RestoreItems> purchases);

    boolean isDeviceIdInitial();

    void saveNewDeviceId(String deviceId);

    String getDeviceId();

    String getPlatformType();

    boolean isKindle();

    boolean isPlatformTypeInitial();

    /**
     * Takes a boolean rather than a platform string; in RepositorySharedPreferences this one flag
     * sets both the platform string and the Kindle flag.
     */
    void setPlatformType(boolean isKindle);

    boolean isCustomerInitial();

    String getCustomerId();

    void setCustomerValidated();

    boolean isCustomerValidated();

    boolean isPushTokenInitial();

    /**
     * Compares a candidate token with the saved one, so callers can skip savePushToken when the
     * token has not changed.
     */
    boolean isPushTokenTheSame(String pushToken);

    void savePushToken(String pushToken);

    //shop issues, filtered and sorted
    Single<List<ShopIssue>> getFilteredAndSortedData(FilterOptions filterOption, SortingOptions sortingOption);

    /**
     * Accepts any preference key; RepositorySharedPreferences passes it straight to the helper,
     * where issue IDs serve as keys.
     */
    boolean containsPreference(String key);

    /**
     * Page numbers are stored per current-status ID, so reading and writing must use the same ID
     * string.
     */
    int getPageNumberOfCurrentIssue(String currentStatusId);

    void setPageNumberOfCurrentIssue(String currentStatusId, int currentPage);

    void savePromocodedItem(Promocode promocode);
}
