/*
 * Implements ConnectionHelper by forwarding each call to the service that
 * RetrofitClientSingleton.getServiceApp returns, fetched anew on every call. Each method returns
 * the service's Single unchanged, with no scheduler or error handling added, so subscribing and
 * threading are left to the caller. Of the caller's arguments, only page, issueId, promocode and
 * the purchase body are passed on.
 */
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
 * Every request passes the same API_KEY; customerId and deviceId parameters are accepted for the
 * interface but not sent.
 */
public class PressPadConnectionHelper implements ConnectionHelper {
    /**
     * Passed as the first argument of every service request below.
     */
    private static final String API_KEY = "YOUR_API_KEY";

    @Override
    public Single<StoreInfo> getStoreInfo() {
        return RetrofitClientSingleton.getServiceApp().getStoreInfo(API_KEY);
    }

    @Override
    public Single<ShopIssuesInfo> getStoreIssues(String customerId, String deviceId, int page) {
        // Only the page reaches the service; customerId and deviceId are ignored.
        return RetrofitClientSingleton.getServiceApp().getStoreIssues(API_KEY, page);
    }

    @Override
    public Single<ShopIssuesInfo> getStoreIssues(String customerId, String deviceId) {
        // Calls the service overload that takes no page number.
        return RetrofitClientSingleton.getServiceApp().getStoreIssues(API_KEY);
    }

    @Override
    public Single<DownloadedStoreSubscriptions> getSubscriptions(String customerId, String deviceId) {
        // The subscription list is requested per API key, the same for any customer passed in.
        return RetrofitClientSingleton.getServiceApp().getStoreSubscriptions(API_KEY);
    }

    @Override
    public Single<UserPurchases> getUsersPurchases() {
        // There is no customer argument here, so which purchases come back depends on the service
        // and the key alone.
        return RetrofitClientSingleton.getServiceApp().getCustomersPurchases(API_KEY);
    }

    @Override
    public Single<ExistingUserValidation> checkExistingCustomer() {
        return RetrofitClientSingleton.getServiceApp().checkExistingCustomer(API_KEY);
    }

    @Override
    public Single<UserPurchases> restorePurchases(PurchaseBody requestBody) {
        // Delegates to postPurchase, so restoring sends the same body to the same consumePurchases
        // endpoint and returns the same UserPurchases response.
        return postPurchase(requestBody); //Bez różnicy
    }

    @Override
    public Single<UserPurchases> postPurchase(PurchaseBody requestBody) {
        return RetrofitClientSingleton.getServiceApp().consumePurchases(API_KEY, requestBody);
    }

    @Override
    public Single<DownloadMagazine> downloadInfoAboutDemoMagazine(String issueId, String customerId, String deviceId) {
        // The request is keyed by issueId alone; customerId and deviceId are not sent.
        return RetrofitClientSingleton.getServiceApp().downloadPreviewInfo(API_KEY, issueId);
    }

    @Override
    public Single<DownloadMagazine> downloadInfoAboutFullMagazine(String issueId, String customerId, String deviceId) {
        // Same shape as the demo request, with downloadFullMagazineInfo in place of
        // downloadPreviewInfo.
        return RetrofitClientSingleton.getServiceApp().downloadFullMagazineInfo(API_KEY, issueId);
    }

    @Override
    public Single<DownloadedPromocode> postPromocode(String customerId, String deviceId, String promocode) {
        // The promo code is passed on as given, with no trimming or checks before the request.
        return RetrofitClientSingleton.getServiceApp().postPromocode(API_KEY, promocode);
    }
}
