/*
 * Declares the remote calls the app makes for shop data, purchases, customer checks, magazine
 * download info and promo codes, each returning an RxJava Single that yields one response or an
 * error.
 */
package com.welnebex.digitalpublishingguide.helpers.api;

import com.welnebex.digitalpublishingguide.model.issues.download_info.DownloadMagazine;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssuesInfo;
import com.welnebex.digitalpublishingguide.model.promocode.DownloadedPromocode;
import com.welnebex.digitalpublishingguide.model.purchases.PurchaseBody;
import com.welnebex.digitalpublishingguide.model.purchases.UserPurchases;
import com.welnebex.digitalpublishingguide.model.registration.ExistingUserValidation;
import com.welnebex.digitalpublishingguide.model.shop.StoreInfo;
import com.welnebex.digitalpublishingguide.model.subs.DownloadedStoreSubscriptions;

import io.reactivex.Single;

public interface ConnectionHelper {
    Single<StoreInfo> getStoreInfo();

    Single<ShopIssuesInfo> getStoreIssues(String customerId, String deviceId);

    /**
     * Paged variant of the store issues request; the two-argument form carries no page.
     */
    Single<ShopIssuesInfo> getStoreIssues(String customerId, String deviceId, int page);

    Single<DownloadedStoreSubscriptions> getSubscriptions(String customerId, String deviceId);

    Single<UserPurchases> getUsersPurchases();

    Single<ExistingUserValidation> checkExistingCustomer();

    /**
     * Restoring and posting purchases take the same body and return the same UserPurchases type.
     */
    Single<UserPurchases> restorePurchases(PurchaseBody requestBody);

    Single<UserPurchases> postPurchase(PurchaseBody requestBody);

    /**
     * Demo and full download info take the same arguments and return the same DownloadMagazine
     * type.
     */
    Single<DownloadMagazine> downloadInfoAboutDemoMagazine(String issueId, String customerId, String deviceId);

    Single<DownloadMagazine> downloadInfoAboutFullMagazine(String issueId, String customerId, String deviceId);

    /**
     * The customer and device arguments are separate from any key the implementation attaches itself.
     */
    Single<DownloadedPromocode> postPromocode(String customerId, String deviceId, String promocode);
}
