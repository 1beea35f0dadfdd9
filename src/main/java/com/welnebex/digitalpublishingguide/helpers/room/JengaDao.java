/*
 * Room data access for the cached store, issue, purchase, subscription, magazine status and
 * download tables. Inserts use REPLACE, so a row whose primary key already exists is deleted and
 * written again instead of failing. Queries come in two forms: RxJava Single or Maybe wrappers
 * that run when subscribed, and plain return values that run synchronously. The database builder
 * does not allow main-thread queries, so the plain ones must be called from a background thread,
 * and a plain single-row query returns null when nothing matches.
 */
package com.welnebex.digitalpublishingguide.helpers.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welnebex.digitalpublishingguide.download.DownloadingObject;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssuesInfo;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;
import com.welnebex.digitalpublishingguide.model.purchases.SubscriptionPurchase;
import com.welnebex.digitalpublishingguide.model.shop.StoreInfo;
import com.welnebex.digitalpublishingguide.model.subs.StoreSubscription;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

@Dao
public abstract class JengaDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void addStore(StoreInfo store);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void addStoreSubs(List<StoreSubscription> storeSubscriptions);

    /**
     * The Single fails with Room's EmptyResultSetException when the store table is empty; with
     * several rows only the first is emitted.
     */
    @Query("SELECT * FROM store")
    public abstract Single<StoreInfo> getStore();

    @Query("SELECT * FROM storesubs")
    public abstract Single<List<StoreSubscription>> getStoreSubscriptions();

    @Query("SELECT productId FROM storesubs")
    public abstract Single<List<String>> getStoreSubscriptionsProductId();

    /**
     * Matches on productId only, so rows whose productId is null are never updated.
     */
    @Query("UPDATE storesubs SET price = :price " +
            "WHERE productId = :productId")
    public abstract void updateShopSubsPrice(String price, String productId);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void addMagazineStatus(MagazineStatus magazineStatus);

    @Query("SELECT * FROM magazinestatuses")
    public abstract Single<List<MagazineStatus>> getMagazineStatuses();

    /**
     * The Maybe completes empty when no row has this id, where getMagazineStatusById returns null
     * in the same case.
     */
    @Query("SELECT * FROM magazinestatuses WHERE id = :id")
    public abstract Maybe<MagazineStatus> getMagazineStatusByIdSingle(String id);

    @Query("SELECT * FROM magazinestatuses WHERE id = :id")
    public abstract MagazineStatus getMagazineStatusById(String id);

    /**
     * Unlike the Maybe lookup, this Single errors when no status has the download id.
     */
    @Query("SELECT * FROM magazinestatuses WHERE downloadId = :downloadId")
    public abstract Single<MagazineStatus> getMagazineStatusByDownloadIdSingle(long downloadId);

    @Query("SELECT * FROM magazinestatuses WHERE downloadId = :downloadId")
    public abstract MagazineStatus getMagazineStatusByDownloadId(long downloadId);

    @Query("SELECT * FROM magazinestatuses WHERE productId = :productId")
    public abstract MagazineStatus getMagazineStatusByProductId(String productId);

    /**
     * Returns null both when the id is missing and when the stored pathFile is null, so the two
     * cases look the same to the caller.
     */
    @Query("SELECT pathFile FROM magazinestatuses WHERE id = :id")
    public abstract String getMagazineStatusPathFile(String id);

    /**
     * Matches the row by primary key; if none exists nothing is written, unlike addMagazineStatus,
     * which would insert it.
     */
    @Update
    public abstract void updateMagazineStatus(MagazineStatus magazineStatus);

    @Query("DELETE FROM magazinestatuses WHERE id = :id")
    public abstract void deleteMagazineStatus(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void addShopIssues(List<ShopIssue> list);

    @Query("SELECT * FROM storeissues")
    public abstract Single<List<ShopIssue>> getShopIssuesSingle();

    @Query("SELECT * FROM storeissues")
    public abstract List<ShopIssue> getShopIssues();

    @Query("SELECT * FROM storeissues ORDER BY title COLLATE NOCASE DESC")
    public abstract List<ShopIssue> getShopIssuesSortedDesc();

    @Query("SELECT * FROM storeissues ORDER BY title COLLATE NOCASE ASC")
    public abstract List<ShopIssue> getShopIssuesSortedAsc();

    /**
     * Free issues, those with a null productId, are left out.
     */
    @Query("SELECT productId FROM storeissues WHERE productId IS NOT NULL")
    public abstract Single<List<String>> getShopIssuesProductIds();

    @Query("UPDATE storeissues SET price = :price " +
            "WHERE productId = :productId")
    public abstract void updateShopIssuePrice(String price, String productId);

    @Query("SELECT * FROM storeissues WHERE id = :id")
    public abstract Single<ShopIssue> getShopIssueById(String id);

    /**
     * Errors rather than emitting null when the issue is missing or free, because the filter drops
     * rows with a null productId.
     */
    @Query("SELECT productId FROM storeissues WHERE id = :id AND productId IS NOT NULL")
    public abstract Single<String> getShopIssueProductIdById(String id);

    @Query("SELECT id FROM storeissues")
    public abstract List<String> getShopIssuesIds();

    /**
     * Issues still for sale: not among the given owned ids and carrying a productId. Together with
     * getShopIssuesBought, this puts every issue with a non-null id in exactly one of the two
     * lists. With an empty list, NOT IN () keeps every priced issue.
     */
    @Query("SELECT * FROM storeissues " +
            "WHERE id NOT IN (:issuesId) " +
            "AND productId IS NOT NULL")
    public abstract List<ShopIssue> getShopIssuesToBuy(List<String> issuesId);

    @Query("SELECT * FROM storeissues " +
            "WHERE id NOT IN (:issueId) " +
            "AND productId IS NOT NULL " +
            "ORDER BY title COLLATE " +
            "NOCASE ASC")
    public abstract List<ShopIssue> getShopIssuesToBuySortedAsc(List<String> issueId);

    @Query("SELECT * FROM storeissues " +
            "WHERE id NOT IN (:issueId) " +
            "AND productId IS NOT NULL " +
            "ORDER BY title COLLATE " +
            "NOCASE DESC")
    public abstract List<ShopIssue> getShopIssuesToBuySortedDesc(List<String> issueId);

    /**
     * Owned issues plus every free one, since a null productId counts as bought. Example: issues A
     * (priced, owned), B (priced, not owned) and C (free) with ids [A] give A and C here, and B
     * from getShopIssuesToBuy.
     */
    @Query("SELECT * FROM storeissues " +
            "WHERE id IN (:issueIds) " +
            "OR productId IS NULL")
    public abstract List<ShopIssue> getShopIssuesBought(List<String> issueIds);

    @Query("SELECT * FROM storeissues " +
            "WHERE id IN (:issueIds) " +
            "OR productId IS NULL " +
            "ORDER BY title COLLATE " +
            "NOCASE ASC")
    public abstract List<ShopIssue> getShopIssuesBoughtSortedAsc(List<String> issueIds);

    @Query("SELECT * FROM storeissues " +
            "WHERE id IN (:issueIds) " +
            "OR productId IS NULL " +
            "ORDER BY title COLLATE " +
            "NOCASE DESC")
    public abstract List<ShopIssue> getShopIssuesBoughtSortedDesc(List<String> issueIds);

    //shop issues downloaded in storage
    @Query("SELECT * FROM storeissues " +
            "WHERE id IN (:ids)")
    public abstract List<ShopIssue> getShopIssuesDownloaded(List<String> ids);

    @Query("SELECT * FROM storeissues " +
            "WHERE id IN (:ids) " +
            "ORDER BY title COLLATE " +
            "NOCASE ASC")
    public abstract List<ShopIssue> getShopIssuesDownloadedSortedAsc(List<String> ids);

    @Query("SELECT * FROM storeissues " +
            "WHERE  id IN (:ids) " +
            "ORDER BY title COLLATE " +
            "NOCASE  DESC")
    public abstract List<ShopIssue> getShopIssuesDownloadedSortedDesc(List<String> ids);

    /**
     * Deletes every issue whose id is in the list; ids with no row are ignored.
     */
    @Query("DELETE FROM storeissues WHERE id in (:id)")
    public abstract void removeShopIssues(List<String> id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void addDownloadedShopIssues(ShopIssuesInfo shopIssuesInfo);

    /**
     * Returns null when nothing has been stored yet.
     */
    @Query("SELECT * FROM storeissuesinfo")
    public abstract ShopIssuesInfo getDownloadedShopIssuesInfo();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void addIssuePurchase(IssuePurchase issuePurchase);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void addIssuePurchase(List<IssuePurchase> list);

    @Query("SELECT * FROM userissues")
    public abstract Single<List<IssuePurchase>> getIssuePurchases();

    @Query("SELECT * FROM userissues")
    public abstract List<IssuePurchase> getIssuePurchasesList();

    @Query("SELECT issueId FROM userissues")
    public abstract List<String> getIssuePurchasesIssueId();

    /**
     * The Maybe completes empty when the issue has no purchase row, which callers read as not
     * bought.
     */
    @Query("SELECT * FROM userissues WHERE issueId = :issueId")
    public abstract Maybe<IssuePurchase> isMagazineBought(String issueId);

    //subscriptions
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void addSubPurchases(List<SubscriptionPurchase> subscriptionPurchases);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void addSubPurchase(SubscriptionPurchase subscriptionPurchases);

    @Query("SELECT * FROM usersubs ORDER BY expirationDate COLLATE NOCASE DESC")
    public abstract Single<List<SubscriptionPurchase>> getSubPurchasesExpDateDesc();

    @Query("SELECT * FROM usersubs ORDER BY expirationDate COLLATE NOCASE DESC")
    public abstract List<SubscriptionPurchase> getSubPurchasesExpDateDescList();

    //download
    @Query("SELECT * FROM downloading")
    public abstract Single<List<DownloadingObject>> getDownloadingObjects();

    /**
     * Ids whose full or preview download status field equals 2; a row counts if either of the two
     * matches.
     */
    @Query("SELECT id FROM magazinestatuses WHERE fullStatusDownload = 2 OR previewStatusDownload = 2")
    public abstract List<String> getDownloadedMagazineStatusesIds();

    /**
     * Returns null when no download row has the id; getDownloadingObjectByIdSingle runs the same
     * query with the same plain return type.
     */
    @Query("SELECT * FROM downloading WHERE id = :id")
    public abstract DownloadingObject getDownloadingObjectById(String id);

    @Query("SELECT * FROM downloading WHERE id = :id")
    public abstract DownloadingObject getDownloadingObjectByIdSingle(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void addDownloadingObject(DownloadingObject downloadingObject);

    /**
     * Matches by primary key and writes nothing when the row is absent.
     */
    @Update
    public abstract void updateDownloadingObject(DownloadingObject downloadingObject);

    @Query("DELETE FROM downloading WHERE id = :id")
    public abstract void deleteDownloadingObjectById(String id);

}
