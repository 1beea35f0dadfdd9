/*
 * Acts as the app's single data access point, passing each request to one of three stores: a
 * database DAO, a shared-preferences wrapper or a network wrapper. Many database writes are
 * wrapped in Completable.fromAction or Single.create, so they run only when subscribed and on
 * whatever scheduler the subscriber picks. Several database list reads turn any error into an
 * empty list. A per-issue magazine status row ties a purchase to its download: the download id is
 * recorded first, then progress is updated by that id, and finally the row is settled as succeeded
 * or failed. Refreshing the store issues deletes issues the backend no longer lists and rebuilds
 * the shared DataManager.Feed list, while saving a user or device id also updates static fields on
 * DataManager.
 */
package com.welnebex.digitalpublishingguide.helpers.repository;

import android.text.TextUtils;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.Receipt;
import com.android.billingclient.api.SkuDetails;
import com.welnebex.digitalpublishingguide.download.DownloadingObject;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.ConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleQueriedItems;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.RestoreItems;
import com.welnebex.digitalpublishingguide.helpers.room.JengaDao;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.addons.MagzStat;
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
import com.welnebex.digitalpublishingguide.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no cached data of its own; every value is read from or written to one of the three fields
 * on each call.
 */
public class RepositoryContainer implements RepositoryInterface {

  /**
   * Backs shop issues, subscriptions, purchases, magazine status rows and downloading objects.
   */
  private JengaDao repositoryDatabase;
  /**
   * Wraps SharedPreferencesHelper for ids, flags, push token, platform type and per-issue page
   * positions.
   */
  private RepositorySharedPreferences repositorySharedPreferences;
  /**
   * Does network calls only; results are stored through the save methods of this class by whoever
   * subscribes.
   */
  private RepositoryInternet repositoryInternet;

  public RepositoryContainer(JengaDao repositoryDatabase,
      ConnectionHelper connectionHelper,
      SharedPreferencesHelper sharedPreferencesHelper) {
    repositorySharedPreferences = new RepositorySharedPreferences(sharedPreferencesHelper);
    // RepositoryInternet receives this instance before repositoryDatabase is assigned on the next
    // line, so it must not reach database-backed methods while it is being constructed.
    repositoryInternet = new RepositoryInternet(connectionHelper, this);
    this.repositoryDatabase = repositoryDatabase;
  }

  @Override public String getCustomerId() {
    return repositorySharedPreferences.getCustomerId();
  }

  @Override public String getDeviceId() {
    return repositorySharedPreferences.getDeviceId();
  }

  @Override public boolean isCustomerValidated() {
    return repositorySharedPreferences.isCustomerValidated();
  }

  @Override public void setCustomerValidated() {
    repositorySharedPreferences.setCustomerValidated();
  }

  @Override public Single<StoreInfo> getStoreFromInternet() {
    return repositoryInternet.getStore();
  }

  @Override public Single<DownloadedPromocode> postPromocode(final String promocode) {
    return repositoryInternet.postPromocode(promocode);
  }

  @Override public Single<StoreInfo> getStoreFromDatabaseSingle() {
    return repositoryDatabase.getStore();
  }

  @Override public Single<ShopIssuesInfo> getStoreIssuesFromInternet(int page) {
    return repositoryInternet.getStoreIssues(page);
  }

  @Override public Single<List<StoreSubscription>> getSubscriptionsFromInternet() {
    return repositoryInternet.getSubscriptions();
  }

  /**
   * cache() applies only to the Single returned by this call, and each call builds a new one. A
   * repeated subscription to that same Single replays the first list instead of querying again.
   */
  @Override public Single<List<StoreSubscription>> getStoreSubsFromDatabaseSingle() {
    return repositoryDatabase.getStoreSubscriptions().cache()
        .onErrorResumeNext(throwable -> Single.just(new ArrayList<StoreSubscription>()));
  }

  @Override public Single<List<IssuePurchase>> getUserBoughtIssues() {
    // A failed query and a user with no purchases both yield an empty list, so callers cannot tell
    // the two apart.
    return repositoryDatabase.getIssuePurchases()
        .onErrorResumeNext(throwable -> Single.just(new ArrayList<IssuePurchase>()));
  }

  @Override public Single<List<SubscriptionPurchase>> getUserSubscriptionsSortedDescByExpirationDate() {
    return repositoryDatabase.getSubPurchasesExpDateDesc()
        .onErrorResumeNext(throwable -> Single.just(new ArrayList<SubscriptionPurchase>()));
  }

  @Override public Single<DownloadMagazine> downloadInfoAboutFullMagazine(String id) {
    return repositoryInternet.downloadInfoAboutFullMagazine(id);
  }

  @Override public Single<DownloadMagazine> downloadInfoAboutDemoMagazine(String id) {
    return repositoryInternet.downloadInfoAboutDemoMagazine(id);
  }

  @Override public Single<UserPurchases> postGoogleUsersRestoredPurchases(List<RestoreItems> purchases) {
    return repositoryInternet.postGoogleUsersRestoredPurchases(purchases);
  }

  @Override public Single<UserPurchases> postAmazonUsersRestoredPurchases(ArrayList<Receipt> userPurchases) {
    return repositoryInternet.postAmazonUsersRestoredPurchases(userPurchases);
  }

  @Override public Single<UserPurchases> postNewPurchase(String purchase, String price) {
    return repositoryInternet.postNewPurchase(purchase, price);
  }

  /**
   * With an existing status, the passed object is changed in place and issueId is ignored. Without
   * one, a new row keyed by issueId is inserted. In both cases the buy status is set to the fixed
   * code 555 along with the product id.
   */
  @Override public Completable updateBuyMagazineStatus(String productId, MagazineStatus magazineStatus, String issueId) {
    return Completable.fromAction(() -> {
      if (magazineStatus != null) {
        magazineStatus.setBuyStatus(555);
        magazineStatus.setProductId(productId);
        repositoryDatabase.updateMagazineStatus(magazineStatus);
      } else {
        MagazineStatus newMagazineStatus = new MagazineStatus();
        newMagazineStatus.setId(issueId);
        newMagazineStatus.setBuyStatus(555);
        newMagazineStatus.setProductId(productId);
        repositoryDatabase.addMagazineStatus(newMagazineStatus);
      }
    });
  }

  /**
   * Creates or updates the status row keyed by issueId, writing the given status to either the
   * full or the preview field, never both. The zip path is pathFile and zipFile joined as they
   * are, with no separator added: "/data/mags/" and "x.zip" give "/data/mags/x.zip", so pathFile
   * must end with a separator.
   */
  @Override public Completable updateDownloadMagazineStatus(String issueId,
      int downloadStatus,
      boolean isFullDownload, long downloadID, String zipFile, String title, String pathFile) {
    return Completable.fromAction(() -> {
      // The lookup runs inside the action, so it reflects the database at subscription time, not
      // at the time of the call.
      MagazineStatus magazineStatus = repositoryDatabase.getMagazineStatusById(issueId);
      if (magazineStatus != null) {
        if (isFullDownload) {
          magazineStatus.setFullStatusDownload(downloadStatus);
        } else {
          magazineStatus.setPreviewStatusDownload(downloadStatus);
        }
        // Storing the download id is what lets the later progress and completion lookups by
        // download id find this row.
        magazineStatus.setDownloadId(downloadID);
        magazineStatus.setZipFile(pathFile + zipFile);
        magazineStatus.setTitle(title);
        repositoryDatabase.updateMagazineStatus(magazineStatus);
      } else {
        magazineStatus = new MagazineStatus();
        magazineStatus.setId(issueId);
        if (isFullDownload) {
          magazineStatus.setFullStatusDownload(downloadStatus);
        } else {
          magazineStatus.setPreviewStatusDownload(downloadStatus);
        }
        magazineStatus.setDownloadId(downloadID);
        magazineStatus.setZipFile(pathFile + zipFile);
        magazineStatus.setTitle(title);
        repositoryDatabase.addMagazineStatus(magazineStatus);
      }
    });
  }

  /**
   * Runs synchronously on the caller's thread, unlike the Completable-based writes.
   */
  @Override public void saveStore(StoreInfo storeInfo) {
    repositoryDatabase.addStore(storeInfo);
  }
 @Override public Completable saveStoreIssues(ShopIssuesInfo downloadedShopIssuesInfo,
    List<ShopIssue> shopIssues) {
   // Order inside run: store the paging info, prune stale issues, insert the new list, then
   // rebuild the in-memory feed from what the database now holds.
   return Completable.fromAction(new Action() {
     @Override public void run() throws Exception {
       repositoryDatabase.addDownloadedShopIssues(downloadedShopIssuesInfo);
       removeUnavailableIssues();
       repositoryDatabase.addShopIssues(shopIssues);
       // The shared list is emptied and refilled from the database rather than from shopIssues, so
       // it matches the stored rows after pruning and insertion.
       DataManager.Feed.currentlyDisplayedListOfMagz.clear();
       DataManager.Feed.currentlyDisplayedListOfMagz.addAll(repositoryDatabase.getShopIssues());
     }

     // Each stale id loses its preference entry, its downloaded file and its status row before its
     // shop issue rows are removed in one batch. The batch call is skipped when nothing is stale.
     private void removeUnavailableIssues() {
       List<String> removedIdsFromBackend = getIssuesRemovedFromBackend();
       for (String removedIssueId : removedIdsFromBackend) {
         deleteFileFromDatabaseInternal(removedIssueId);
       }
       if (!removedIdsFromBackend.isEmpty()) {
         repositoryDatabase.removeShopIssues(removedIdsFromBackend);
       }
     }

     // A set difference of stored ids minus incoming ids. For example, stored [a, b, c] and
     // incoming [b, c, d] give [a]. An empty incoming list marks every stored issue as removed.
     // ArrayList.contains makes this linear per stored id.
     private List<String> getIssuesRemovedFromBackend() {
       List<String> currentIds = repositoryDatabase.getShopIssuesIds();
       List<String> idsFromBackend = new ArrayList<>();
       for (ShopIssue issue : shopIssues) {
         idsFromBackend.add(issue.getId());
       }
       List<String> removedIdsFromBackend = new ArrayList<>();
       for (String currentId : currentIds) {
         if (!idsFromBackend.contains(currentId)) {
           removedIdsFromBackend.add(currentId);
         }
       }
       return removedIdsFromBackend;
     }
   });
 }

 @Override public void saveStoreSubs(List<StoreSubscription> storeSubscriptions) {
    repositoryDatabase.addStoreSubs(storeSubscriptions);
  }

  @Override public void saveUserPurchases(UserPurchases userPurchases) {
    // userPurchases must be non-null. Subscription purchases are written before issue purchases.
    repositoryDatabase.addSubPurchases(userPurchases.getSubscriptionPurchases());
    repositoryDatabase.addIssuePurchase(userPurchases.getIssuePurchases());
  }

  @Override public Completable updateCurrentStatus(String productId, String issueId, int status) {
    // Lookup prefers productId and falls back to issueId only when productId is null or empty. A
    // row stored under issueId but with another product id is therefore not found when productId
    // is given, and a new row is added with both ids.
    return Completable.fromAction(() -> {
      MagazineStatus magazineStatus = null;
      if (!TextUtils.isEmpty(productId)) {
        magazineStatus = repositoryDatabase.getMagazineStatusByProductId(productId);
      } else if (!TextUtils.isEmpty(issueId)) {
        magazineStatus = repositoryDatabase.getMagazineStatusById(issueId);
      }

      if (magazineStatus == null) {
        MagazineStatus newMagazineStatus = new MagazineStatus();
        newMagazineStatus.setId(issueId);
        newMagazineStatus.setProductId(productId);
        newMagazineStatus.setBuyStatus(status);
        repositoryDatabase.addMagazineStatus(newMagazineStatus);
      } else {
        magazineStatus.setBuyStatus(status);
        repositoryDatabase.updateMagazineStatus(magazineStatus);
      }
    });
  }

  /**
   * Returns the product ids of the stored shop issues, not their issue ids. An error gives an
   * empty list.
   */
  @Override public Single<List<String>> getListOfStoreIssuesIds() {
    return repositoryDatabase.getShopIssuesProductIds()
        .onErrorResumeNext(new Function<Throwable, SingleSource<? extends List<String>>>() {
          @Override public SingleSource<? extends List<String>> apply(Throwable throwable) throws Exception {
            return Single.just(new ArrayList<String>());
          }
        });
  }

  /**
   * Amazon products are split by type: SUBSCRIPTION prices go to the subscriptions table by SKU,
   * and every other type goes to the shop issues table. A SKU matching no row updates nothing, as
   * decided by the DAO.
   */
  @Override public Completable saveListOfStoreProductsFromAmazon(ProductDataResponse result) {
    return Completable.fromAction(new Action() {
      @Override public void run() throws Exception {
        List<Product> products = new ArrayList<>(result.getProductData().values());
        for (com.amazon.device.iap.model.Product product : products) {
          if (product.getProductType() == ProductType.SUBSCRIPTION) {
            repositoryDatabase.updateShopSubsPrice(product.getPrice(), product.getSku());
          } else {
            repositoryDatabase.updateShopIssuePrice(product.getPrice(), product.getSku());
          }
        }
      }
    });
  }

  /**
   * Every queried Google SKU is treated as an issue here. Subscription prices go through
   * saveListOfStoreSubsPrices instead. This runs synchronously on the caller's thread.
   */
  @Override public void saveListOfStoreIssuesPrices(GoogleQueriedItems queriedItems) {
    for (SkuDetails details : queriedItems.getItems()) {
      repositoryDatabase.updateShopIssuePrice(details.getPrice(), details.getSku());
    }
  }

  @Override public Single<List<String>> getListOfStoreSubsIds() {
    return repositoryDatabase.getStoreSubscriptionsProductId()
        .onErrorResumeNext(throwable -> Single.just(new ArrayList<String>()));
  }

  @Override public void saveListOfStoreSubsPrices(GoogleQueriedItems queriedItems) {
    for (SkuDetails details : queriedItems.getItems()) {
      repositoryDatabase.updateShopSubsPrice(details.getPrice(), details.getSku());
    }
  }

  /**
   * Type matching is exact and case-sensitive. Types other than "subscription" and "issue" are
   * ignored, and a null type throws a NullPointerException from equals. A subscription runs from
   * now until the promocode's expiry.
   */
  @Override public void savePromocodedItem(Promocode promocode) {
    String type = promocode.getType();
    if (type.equals("subscription")) {
      repositoryDatabase.addSubPurchase(
          new SubscriptionPurchase(DateUtils.getCurrentTimestamp(), promocode.getExpires(), true));
    } else if (type.equals("issue")) {
      repositoryDatabase.addIssuePurchase(
          new IssuePurchase(promocode.getIssueId(), DateUtils.getCurrentTimestamp()));
    }
  }

  /**
   * Links a download manager id to a magazine id so progress rows can later be traced back to the
   * issue.
   */
  @Override public Completable saveDownloadingObject(final long downloadId, final String magazineId) {
    return Completable.fromAction(() ->
        repositoryDatabase.addDownloadingObject(new DownloadingObject(magazineId, downloadId)));
  }

  @Override public Single<List<ShopIssue>> getFilteredAndSortedData(FilterOptions filterOptions,
      SortingOptions sortingOptions) {
    // The filter picks which id set limits the shop issues, and the sorting option picks the DAO
    // query variant. Work happens on subscription.
    return Single.create(emitter -> {
      switch (filterOptions) {
        case ALL:
          emitter.onSuccess(getAllDataWithSecondFilter(sortingOptions));
          break;
        case BOUGHT:
          emitter.onSuccess(getBoughtDataWithSecondFilter(sortingOptions));
          break;
        case DOWNLOADED:
          emitter.onSuccess(getDownloadedDataWithSecondFilter(sortingOptions));
          break;
        case TO_BUY:
          emitter.onSuccess(getToBuyDataWithSecondFilter(sortingOptions));
          break;
      }
    });
  }

  private List<ShopIssue> getToBuyDataWithSecondFilter(SortingOptions sortingOptions) {
    // The same purchased-issue id list is used by the bought filter below; the DAO query decides
    // how each applies it.
    List<String> purchasedIds = repositoryDatabase.getIssuePurchasesIssueId();
    switch (sortingOptions) {
      case DEFAULT:
        return repositoryDatabase.getShopIssuesToBuy(purchasedIds);
      case ALPHABET:
        return repositoryDatabase.getShopIssuesToBuySortedAsc(purchasedIds);
      case ALPHABET_INVERSE:
        return repositoryDatabase.getShopIssuesToBuySortedDesc(purchasedIds);
    }
    return null;
  }

  private List<ShopIssue> getDownloadedDataWithSecondFilter(SortingOptions sortingOptions) {
    // Downloaded ids come from magazine status rows, not from purchases.
    List<String> downloadedIds = repositoryDatabase.getDownloadedMagazineStatusesIds();

    switch (sortingOptions) {
      case DEFAULT:
        return repositoryDatabase.getShopIssuesDownloaded(downloadedIds);
      case ALPHABET:
        return repositoryDatabase.getShopIssuesDownloadedSortedAsc(downloadedIds);
      case ALPHABET_INVERSE:
        return repositoryDatabase.getShopIssuesDownloadedSortedDesc(downloadedIds);
    }
    return null;
  }

  private List<ShopIssue> getBoughtDataWithSecondFilter(SortingOptions sortingOptions) {
    List<String> purchasedIds = repositoryDatabase.getIssuePurchasesIssueId();
    switch (sortingOptions) {
      case DEFAULT:
        return repositoryDatabase.getShopIssuesBought(purchasedIds);
      case ALPHABET:
        return repositoryDatabase.getShopIssuesBoughtSortedAsc(purchasedIds);
      case ALPHABET_INVERSE:
        return repositoryDatabase.getShopIssuesBoughtSortedDesc(purchasedIds);
    }
    return null;
  }

  private List<ShopIssue> getAllDataWithSecondFilter(SortingOptions sortingOptions) {
    switch (sortingOptions) {
      case DEFAULT:
        return repositoryDatabase.getShopIssues();
      case ALPHABET:
        return repositoryDatabase.getShopIssuesSortedAsc();
      case ALPHABET_INVERSE:
        return repositoryDatabase.getShopIssuesSortedDesc();
    }
    return null;
  }

  @Override public Single<UserPurchases> getUsersPurchases() {
    return repositoryInternet.getUsersPurchases();
  }

  @Override public Single<UserPurchases> getUsersPurchasesFromDatabaseSingle() {
    // fromCallable defers both purchase reads until subscription and emits them as one
    // UserPurchases.
    return Single.fromCallable(this::getUserPurchasesFromDatabase);
  }

  @Override public Completable deleteFileFromDatabase(String id) {
    return Completable.fromAction(() -> {
      deleteFileFromDatabaseInternal(id);
    });
  }

  /**
   * Shared by deleteFileFromDatabase and the store pruning. The path must be read before the
   * status row is deleted, because it is stored in that row. The result of File.delete is ignored,
   * so a missing file does not stop the row deletion.
   */
  private void deleteFileFromDatabaseInternal(String id) {
    repositorySharedPreferences.deleteFileFromDatabase(id);
    final String pathFile = repositoryDatabase.getMagazineStatusPathFile(id);
    if (pathFile != null && !pathFile.isEmpty()) {
      File file = new File(pathFile);
      file.delete();
    }
    repositoryDatabase.deleteMagazineStatus(id);
  }

  /**
   * Same as deleteFileFromDatabaseInternal except that the magazine status row is kept.
   */
  @Override public Completable deletePreviewFileFromDatabase(String id) {
    return Completable.fromAction(() -> {
      repositorySharedPreferences.deleteFileFromDatabase(id);
      final String pathFile = repositoryDatabase.getMagazineStatusPathFile(id);
      if (pathFile != null && !pathFile.isEmpty()) {
        File file = new File(pathFile);
        file.delete();
      }
    });
  }

  @Override public Single<List<ShopIssue>> getStoreIssuesFromDatabaseSingle() {
    return repositoryDatabase.getShopIssuesSingle();
  }

  @Override public Maybe<MagazineStatus> getMagazineStatusById(String id) {
    return repositoryDatabase.getMagazineStatusByIdSingle(id);
  }

  @Override public Single<ShopIssue> getIssue(String issueId) {
    return repositoryDatabase.getShopIssueById(issueId);
  }

  @Override public Single<String> getIssueProductId(String issueId) {
    return repositoryDatabase.getShopIssueProductIdById(issueId);
  }

  /**
   * A full download that finishes takes precedence over a preview. When the full status moves from
   * DOWNLOADING to DOWNLOADED, a DOWNLOADED preview status is reset to NONE. Otherwise only a
   * DOWNLOADING preview status moves to DOWNLOADED. Progress is always reset to 0. A null pathFile
   * keeps the stored path.
   */
  @Override public void updateMagazineStatusAfterSuccessfulDownload(String pathFile,
      MagazineStatus magazineStatus) {
    if (magazineStatus.getFullStatusDownload() == MagzStat.DOWNLOADING) {
      magazineStatus.setFullStatusDownload(MagzStat.DOWNLOADED);
      if (magazineStatus.getPreviewStatusDownload() == MagzStat.DOWNLOADED) {
        magazineStatus.setPreviewStatusDownload(MagzStat.NONE);
      }
    } else if (magazineStatus.getPreviewStatusDownload()
        == MagzStat.DOWNLOADING) {
      magazineStatus.setPreviewStatusDownload(MagzStat.DOWNLOADED);
    }

    if (pathFile != null) {
      magazineStatus.setPathFile(pathFile);
    }
    magazineStatus.setDownloadProgress(0);
    // The caller's instance is mutated and written back as it is, so the caller sees the new
    // statuses too.
    repositoryDatabase.updateMagazineStatus(magazineStatus);
  }

  @Override public Completable updateMagazineStatusAfterSuccessfulDownloadSingle(String pathFile,
      MagazineStatus magazineStatus) {
    // Defers the synchronous update until subscription.
    return Completable.fromAction(() -> {
      updateMagazineStatusAfterSuccessfulDownload(pathFile, magazineStatus);
    });
  }

  @Override public Completable updateMagazineStatusAfterFailedDownload(MagazineStatus magazineStatus) {
    return Completable.fromAction(() -> {
      // Only the field that is DOWNLOADING is reset, and the full status is checked first. For
      // example, full DOWNLOADED with preview DOWNLOADING ends as full DOWNLOADED with preview
      // NONE.
      if (magazineStatus.getFullStatusDownload() == MagzStat.DOWNLOADING) {
        magazineStatus.setFullStatusDownload(MagzStat.NONE);
      } else if (magazineStatus.getPreviewStatusDownload()
          == MagzStat.DOWNLOADING) {
        magazineStatus.setPreviewStatusDownload(MagzStat.NONE);
      }

      magazineStatus.setDownloadProgress(0);
      repositoryDatabase.updateMagazineStatus(magazineStatus);
    });
  }

  /**
   * Issues the same DAO query as getIssuesMagazineStatusByDownloadIdSingle.
   */
  @Override public Single<MagazineStatus> getIssuesMagazineStatusByDownloadId(long downloadId) {
    return repositoryDatabase.getMagazineStatusByDownloadIdSingle(downloadId);
  }

  @Override public Single<MagazineStatus> getIssuesMagazineStatusByDownloadIdSingle(long downloadId) {
    return repositoryDatabase.getMagazineStatusByDownloadIdSingle(downloadId);
  }

  /**
   * A downloading-object row for the id must already exist. A missing row leads to a
   * NullPointerException on the setter.
   */
  @Override public void updateDownloadedObjectProgress(String downloadObjectId, int progress) {
    final DownloadingObject downloadingObjectById = repositoryDatabase.getDownloadingObjectById(downloadObjectId);
    downloadingObjectById.setDownloadProgress(progress);
    repositoryDatabase.updateDownloadingObject(downloadingObjectById);
  }

  @Override public DownloadingObject getDownloadObject(String downloadObjectId) {
    // Returns synchronously on the caller's thread despite the DAO method's name.
    return repositoryDatabase.getDownloadingObjectByIdSingle(downloadObjectId);
  }

  @Override public Completable updateMagazineStatusWithProgress(long downloadId, int progress) {
    return Completable.fromAction(new Action() {
      @Override public void run() throws Exception {
        // Found by the download id stored in updateDownloadMagazineStatus.
        MagazineStatus magazineStatus = repositoryDatabase.getMagazineStatusByDownloadId(downloadId);
        magazineStatus.setDownloadProgress(progress);
        repositoryDatabase.updateMagazineStatus(magazineStatus);
      }
    });
  }

  @Override public Completable deleteDownloadedObject(String downloadObjectId) {
    return Completable.fromAction(new Action() {
      @Override public void run() throws Exception {
        repositoryDatabase.deleteDownloadingObjectById(downloadObjectId);
      }
    });
  }

  @Override public Single<List<DownloadingObject>> getDownloadedObjects() {
    return repositoryDatabase.getDownloadingObjects();
  }

  @Override public Single<List<MagazineStatus>> getCurrentStatuses() {
    return repositoryDatabase.getMagazineStatuses();
  }

  @Override public void completeRegistrationOnSuccess() {
    repositorySharedPreferences.completeRegistrationOnSuccess();
  }

  @Override public boolean isKindle() {
    return repositorySharedPreferences.isKindle();
  }

  @Override public boolean isItFirstLaunch() {
    return repositorySharedPreferences.isItFirstLaunch();
  }

  @Override public void completeFirstLaunch() {
    repositorySharedPreferences.completeFirstLaunch();
  }

  @Override public boolean isItNewUser() {
    return repositorySharedPreferences.isItNewUser();
  }

  @Override public boolean isDeviceIdInitial() {
    // Compares the stored device id against the initial value held by the preferences wrapper.
    return isStringValueTheSameAsInitial(getDeviceId());
  }

  @Override public void saveNewDeviceId(String deviceId) {
    repositorySharedPreferences.saveNewDeviceId(deviceId);
    // The static field is set after the preference write so in-memory readers see the new id
    // without re-reading preferences.
    DataManager.deviceId = deviceId;
  }

  @Override public String getPlatformType() {
    return repositorySharedPreferences.getPlatformType();
  }

  @Override public boolean isPlatformTypeInitial() {
    return isStringValueTheSameAsInitial(getPlatformType());
  }

  private boolean isStringValueTheSameAsInitial(String value) {
    return repositorySharedPreferences.isStringValueTheSameAsInitial(value);
  }

  @Override public void setPlatformType(boolean isKindle) {
    repositorySharedPreferences.setPlatformType(isKindle);
  }

  @Override public boolean isCustomerInitial() {
    return repositorySharedPreferences.isCustomerInitial();
  }

  @Override public boolean isPushTokenInitial() {
    return repositorySharedPreferences.isPushTokenInitial();
  }

  private String getPushToken() {
    return repositorySharedPreferences.getPushToken();
  }

  @Override public void saveUser(UserRegistered userRegistered) {
    // Uses only the customer id from the registration response.
    saveUser(userRegistered.getCustomer());
  }

  @Override public void saveUser(String customerId) {
    // The static field is set before the preference write; both hold the same id afterwards.
    DataManager.customerId = customerId;
    repositorySharedPreferences.saveUser(customerId);
  }

  @Override public boolean isPushTokenTheSame(String checkedPushToken) {
    return repositorySharedPreferences.isPushTokenTheSame(checkedPushToken);
  }

  @Override public void savePushToken(String pushToken) {
    repositorySharedPreferences.savePushToken(pushToken);
  }

  @Override public boolean containsPreference(String pagesCountKey) {
    return repositorySharedPreferences.containsPreference(pagesCountKey);
  }

  @Override public int getPageNumberOfCurrentIssue(String issueId) {
    return repositorySharedPreferences.getPageNumberOfCurrentIssue(issueId);
  }

  @Override public void setPageNumberOfCurrentIssue(String issueId, int position) {
    repositorySharedPreferences.setPageNumberOfCurrentIssue(issueId, position);
  }

  @Override public Single<ShopIssuesInfo> getDownloadedShopIssues() {
    // Both reads run immediately on the calling thread when this method is called, not on
    // subscription, and Single.just holds the value computed then.
    List<ShopIssue> shopIssues = repositoryDatabase.getShopIssues();
    ShopIssuesInfo downloadedShopIssuesInfo = repositoryDatabase.getDownloadedShopIssuesInfo();
    // The issues list is attached to the stored paging info, so the result carries both the page
    // metadata and every stored issue.
    downloadedShopIssuesInfo.setIssues(shopIssues);
    return Single.just(downloadedShopIssuesInfo);
  }

  /**
   * Synchronous reads used by getUsersPurchasesFromDatabaseSingle. Subscriptions come back ordered
   * by expiration date, latest first.
   */
  public UserPurchases getUserPurchasesFromDatabase() {
    List<IssuePurchase> issuePurchaseList = repositoryDatabase.getIssuePurchasesList();
    List<SubscriptionPurchase> subPurchasesExpDateDescList = repositoryDatabase.getSubPurchasesExpDateDescList();
    return new UserPurchases(issuePurchaseList, subPurchasesExpDateDescList);
  }

  @Override public Maybe<IssuePurchase> isMagazineBought(String currentIssueId) {
    return repositoryDatabase.isMagazineBought(currentIssueId);
  }

  @Override
  public Single<ExistingUserValidation> checkExistingUser() {
    // Network only; nothing is stored here.
    return repositoryInternet.checkExistingCustomer();
  }
}
