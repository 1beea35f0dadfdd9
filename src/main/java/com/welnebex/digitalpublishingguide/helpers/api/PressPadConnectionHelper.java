package com.welnebex.digitalpublishingguide.helpers.api;

import com.welnebex.digitalpublishingguide.helpers.retrofit.RetrofitClientSingleton;
import com.welnebex.digitalpublishingguide.model.issues.download_info.DownloadMagazine;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssuesInfo;
import com.welnebex.digitalpublishingguide.model.promocode.DownloadedPromocode;
import com.welnebex.digitalpublishingguide.model.purchases.PurchaseBody;
import com.welnebex.digitalpublishingguide.model.purchases.UserPurchases;
import com.welnebex.digitalpublishingguide.model.registration.ExistingUserValidation;
import com.welnebex.digitalpublishingguide.model.shop.StoreInfo;
import com.welnebex.digitalpublishingguide.model.subs.DownloadedStoreSubscriptions;

import io.reactivex.Single;

/**
 * Every request passes the same API_KEY; orgSlug, customerId, magazineId and token parameters are
 * accepted for the interface but not sent.
 */
public class PressPadConnectionHelper implements ConnectionHelper {
    private static final String API_KEY = "YOUR_API_KEY";

    @Override
    public Single<StoreInfo> getStoreInfo() {
        return RetrofitClientSingleton.getServiceApp().getStoreInfo(API_KEY);
    }

    @Override
    public Single<ShopIssuesInfo> getStoreIssues(String orgSlug, String customerId, int page) {
        // Only the page reaches the service; orgSlug and customerId are ignored.
        return RetrofitClientSingleton.getServiceApp().getStoreIssues(API_KEY, page);
    }

    @Override
    public Single<ShopIssuesInfo> getStoreIssues(String orgSlug, String customerId) {
        return RetrofitClientSingleton.getServiceApp().getStoreIssues(API_KEY);
    }

    @Override
    public Single<DownloadedStoreSubscriptions> getSubscriptions(String orgSlug, String customerId) {
        return RetrofitClientSingleton.getServiceApp().getStoreSubscriptions(API_KEY);
    }

    @Override
    public Single<UserPurchases> getUsersPurchases() {
        return RetrofitClientSingleton.getServiceApp().getCustomersPurchases(API_KEY);
    }

    @Override
    public Single<ExistingUserValidation> checkExistingCustomer() {
        return RetrofitClientSingleton.getServiceApp().checkExistingCustomer(API_KEY);
    }

    @Override
    public Single<UserPurchases> restorePurchases(PurchaseBody requestBody) {
        // Restore is sent as the same consume request as a new purchase.
        return postPurchase(requestBody); //Bez różnicy
    }

    @Override
    public Single<UserPurchases> postPurchase(PurchaseBody requestBody) {
        return RetrofitClientSingleton.getServiceApp().consumePurchases(API_KEY, requestBody);
    }

    @Override
    public Single<DownloadMagazine> downloadInfoAboutDemoMagazine(String orgId, String magazineId, String customerId) {
        // The request is keyed by orgId alone, so magazineId does not affect the result.
        return RetrofitClientSingleton.getServiceApp().downloadPreviewInfo(API_KEY, orgId);
    }

    @Override
    public Single<DownloadMagazine> downloadInfoAboutFullMagazine(String orgId, String magazineId, String customerId) {
        return RetrofitClientSingleton.getServiceApp().downloadFullMagazineInfo(API_KEY, orgId);
    }

    @Override
    public Single<DownloadedPromocode> postPromocode(String token, String orgSlug, String promocode) {
        return RetrofitClientSingleton.getServiceApp().postPromocode(API_KEY, promocode);
    }
}
