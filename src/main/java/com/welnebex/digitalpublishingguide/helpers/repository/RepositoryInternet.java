/*
 * Wraps ConnectionHelper network calls, adding the customer and device IDs that
 * RepositoryContainer supplies. For store info, issue pages, subscriptions and user purchases,
 * onErrorResumeNext swaps a failed request for the locally stored copy. The promocode, magazine
 * download info, new purchase, restore and customer check requests have no fallback, so their
 * errors reach the subscriber. Purchase posting parses each purchase's JSON text into a
 * SinglePurchaseBody with Gson, serialises the list back to a JSON array string, wraps that in a
 * PurchaseBody and posts it.
 */
package com.welnebex.digitalpublishingguide.helpers.repository;

import com.amazon.device.iap.model.Receipt;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.welnebex.digitalpublishingguide.helpers.api.ConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.RestoreItems;
import com.welnebex.digitalpublishingguide.model.issues.download_info.DownloadMagazine;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssuesInfo;
import com.welnebex.digitalpublishingguide.model.promocode.DownloadedPromocode;
import com.welnebex.digitalpublishingguide.model.purchases.PurchaseBody;
import com.welnebex.digitalpublishingguide.model.purchases.SinglePurchaseBody;
import com.welnebex.digitalpublishingguide.model.purchases.UserPurchases;
import com.welnebex.digitalpublishingguide.model.registration.ExistingUserValidation;
import com.welnebex.digitalpublishingguide.model.shop.StoreInfo;
import com.welnebex.digitalpublishingguide.model.subs.StoreSubscription;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the class which gives access to repository functions that use the internet.
 */
public class RepositoryInternet {

    //this is the object needed for internet access API
    private ConnectionHelper connectionHelper;
    /**
     * Created once by the constructor and reused both to parse purchase JSON and to serialise
     * request bodies.
     */
    private Gson gson;
    private RepositoryContainer repositoryContainer;

    protected RepositoryInternet(ConnectionHelper connectionHelper, RepositoryContainer repositoryContainer) {
        this.connectionHelper = connectionHelper;
        this.repositoryContainer = repositoryContainer;
        createGson();
    }

    private void createGson() {
        gson = new Gson();
    }

    /**
     * Both IDs are read from RepositoryContainer each time a request is built rather than kept in
     * fields, so a later change in the stored value is picked up.
     */
    private String getDeviceId() {
        return repositoryContainer.getDeviceId();
    }

    private String getCustomerId() {
        return repositoryContainer.getCustomerId();
    }

    protected Single<StoreInfo> getStore() {
        // cache() runs the network request at most once per returned Single and replays its
        // outcome, including an error, to every subscriber; because onErrorResumeNext comes after
        // it, each subscriber that sees the cached error then gets the database copy.
        return connectionHelper.getStoreInfo().cache()
                .onErrorResumeNext(throwable -> {
                    return repositoryContainer.getStoreFromDatabaseSingle();
                });
    }

    protected Single<DownloadedPromocode> postPromocode(String promocode) {
        return connectionHelper.postPromocode(getCustomerId(), getDeviceId(), promocode);
    }

    protected Single<ShopIssuesInfo> getStoreIssues(int page) {
        // The fallback ignores page, so when offline every page request yields the same stored
        // issues info.
        return connectionHelper.getStoreIssues(getCustomerId(), getDeviceId(), page)
                .cache()
                .onErrorResumeNext(throwable -> {
                    return repositoryContainer.getDownloadedShopIssues();
                });
    }

    protected Single<List<StoreSubscription>> getSubscriptions() {
        return connectionHelper.getSubscriptions(getCustomerId(), getDeviceId())
                .cache()
                .map(downloadedStoreSubscriptions -> {
                    if (repositoryContainer.isKindle()) {
                        return downloadedStoreSubscriptions.getAmazonAppStore();
                    } else {
                        return downloadedStoreSubscriptions.getGoogleSubs();
                    }
                })
                .onErrorResumeNext(throwable -> {
                    return repositoryContainer.getStoreSubsFromDatabaseSingle();
                });
    }

    protected Single<UserPurchases> getUsersPurchases() {
        return connectionHelper.getUsersPurchases()
                .onErrorResumeNext(throwable -> {
                    UserPurchases purchases = repositoryContainer.getUserPurchasesFromDatabase();
                    if (purchases != null) {
                        return Single.just(purchases);
                    } else {
                        UserPurchases emptyPurchases = new UserPurchases();
                        return Single.just(emptyPurchases);
                    }
                });
    }

    protected Single<DownloadMagazine> downloadInfoAboutFullMagazine(String magazineId) {
        return connectionHelper.downloadInfoAboutFullMagazine(magazineId, getCustomerId(), getDeviceId());
    }

    protected Single<DownloadMagazine> downloadInfoAboutDemoMagazine(String demoId) {
        return connectionHelper.downloadInfoAboutDemoMagazine(demoId, getCustomerId(), getDeviceId());
    }

    protected Single<UserPurchases> postNewPurchase(String orderId, String transaction) {

        // orderId must hold a JSON object, since Gson parses it into SinglePurchaseBody, and
        // transaction becomes its type; the single item is still sent as a one-element JSON array
        // such as "[{...}]".
        SinglePurchaseBody makeSinglePurchase = getJsonObject(orderId, transaction);
        List<SinglePurchaseBody> singleItem = new ArrayList<>();
        singleItem.add(makeSinglePurchase);
        String finalBody = gson.toJson(singleItem);
        PurchaseBody purchaseBody = new PurchaseBody(finalBody);
        return connectionHelper.postPurchase(purchaseBody);
    }

    protected Single<UserPurchases> postGoogleUsersRestoredPurchases(List<RestoreItems> purchasesList) {
        return restoreGooglePurchases(purchasesList);
    }

    public Single<UserPurchases> postAmazonUsersRestoredPurchases(ArrayList<Receipt> receipts) {
        return restoreAmazonPurchases(receipts);
    }

    private Single<UserPurchases> restoreAmazonPurchases(ArrayList<Receipt> receipts) {
        List<SinglePurchaseBody> singleItem = new ArrayList<>();
        // Each receipt's toJSON text is parsed into one body item with no type set, unlike the
        // Google path; an empty receipt list still posts the body "[]".
        for (Receipt receipt : receipts) {
            SinglePurchaseBody makeSinglePurchase = getJsonObject(receipt.toJSON().toString());
            singleItem.add(makeSinglePurchase);
        }
        String finalBody = gson.toJson(singleItem);
        PurchaseBody purchaseBody = new PurchaseBody(finalBody);
        return connectionHelper.restorePurchases(purchaseBody);
    }

    public Single<UserPurchases> restoreGooglePurchases(List<RestoreItems> purchasesList) {
        List<SinglePurchaseBody> singleItem = new ArrayList<>();
        // Purchases from every group are flattened into one list, each tagged with its own group's
        // type; two groups holding 2 and 1 purchases give a 3-item array.
        for (RestoreItems listItem : purchasesList) {
            for (Purchase purchase : listItem.getPurchasesList()) {
                SinglePurchaseBody makeSinglePurchase = getJsonObject(purchase.getOriginalJson(), listItem.getType());
                singleItem.add(makeSinglePurchase);
            }
        }
        String finalBody = gson.toJson(singleItem);
        PurchaseBody purchaseBody = new PurchaseBody(finalBody);
        return connectionHelper.restorePurchases(purchaseBody);

    }

    /**
     * Parses first and sets the type afterwards, so any type already present in the JSON is
     * overwritten by the argument.
     */
    private SinglePurchaseBody getJsonObject(String orderId, String transaction) {
        SinglePurchaseBody bodyItem = getJsonObject(orderId);
        bodyItem.setType(transaction);
        return bodyItem;
    }

    private SinglePurchaseBody getJsonObject(String orderId) {
        return gson.fromJson(orderId, SinglePurchaseBody.class);
    }

    /**
     * Passes straight through without the customer and device IDs and without a fallback.
     */
    public Single<ExistingUserValidation> checkExistingCustomer() {
        return connectionHelper.checkExistingCustomer();
    }
}
