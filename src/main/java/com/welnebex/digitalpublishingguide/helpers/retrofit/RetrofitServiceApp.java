/*
 * Declares the app's REST endpoints for Retrofit, each under /app/2.0/{hash} and each returning an
 * RxJava Single. AuthInterceptor decides from the method and path which calls carry a Dupest
 * header. Every POST here has a store or customer segment and is signed, and the GETs for customer
 * info and the purchase list are signed with the customer key. The issue list, subscriptions and
 * store info GETs match neither rule and go out unsigned.
 */
package com.welnebex.digitalpublishingguide.helpers.retrofit;

import com.welnebex.digitalpublishingguide.model.issues.download_info.DownloadMagazine;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssuesInfo;
import com.welnebex.digitalpublishingguide.model.promocode.DownloadedPromocode;
import com.welnebex.digitalpublishingguide.model.purchases.PurchaseBody;
import com.welnebex.digitalpublishingguide.model.purchases.UserPurchases;
import com.welnebex.digitalpublishingguide.model.registration.ExistingUserValidation;
import com.welnebex.digitalpublishingguide.model.registration.UserRegistered;
import com.welnebex.digitalpublishingguide.model.shop.StoreInfo;
import com.welnebex.digitalpublishingguide.model.subs.DownloadedStoreSubscriptions;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitServiceApp {
    /**
     * Form fields make up the body, so the interceptor hashes the encoded text token=... into the
     * signature.
     */
    @FormUrlEncoded
    @POST("/app/2.0/{hash}/customer/push-token")
    Single<ResponseBody> postCustomersPushToken(@Path("hash") String hash,
                                                @Field("token") String pushToken);

    @GET("/app/2.0/{hash}/customer/info")
    Single<ExistingUserValidation> checkExistingCustomer(@Path("hash") String hash);

    /**
     * The path has a store segment before the customer one, so this call and migrateCustomer are
     * signed with the store secret rather than the customer key.
     */
    @FormUrlEncoded
    @POST("/app/2.0/{hash}/store/customer")
    Single<UserRegistered> postNewCustomer(@Path("hash") String hash,
                                           @Field("identity") String deviceId,
                                           @Field("platform") String platform);

    /**
     * Same endpoint as postNewCustomer; the extra migrate field changes the body and therefore the
     * signed body hash.
     */
    @FormUrlEncoded
    @POST("/app/2.0/{hash}/store/customer")
    Single<UserRegistered> migrateCustomer(@Path("hash") String hash,
                                           @Field("identity") String deviceId,
                                           @Field("platform") String platform,
                                           @Field("migrate") String previousUserId);

    @FormUrlEncoded
    @POST("/app/2.0/{hash}/customer/purchases/promocode")
    Single<DownloadedPromocode> postPromocode(@Path("hash") String hash,
                                              @Field("code") String promocode);

    /**
     * The PurchaseBody is serialized by the configured converter, and that serialized text is what
     * the interceptor hashes.
     */
    @POST("/app/2.0/{hash}/customer/purchases/consume")
    Single<UserPurchases> consumePurchases(@Path("hash") String hash,
                                           @Body PurchaseBody purchases);

    @GET("/app/2.0/{hash}/customer/purchases/list")
    Single<UserPurchases> getCustomersPurchases(@Path("hash") String hash);

    /**
     * A POST with no body parameters, so the signed key ends with an empty body part after the
     * last ampersand.
     */
    @POST("/app/2.0/{hash}/customer/issues/sample/{id}")
    Single<DownloadMagazine> downloadPreviewInfo(@Path("hash") String hash,
                                                 @Path("id") String issueId);

    @POST("/app/2.0/{hash}/customer/issues/full/{id}")
    Single<DownloadMagazine> downloadFullMagazineInfo(@Path("hash") String hash,
                                                      @Path("id") String issueId);

    @GET("/app/2.0/{hash}/issues/list")
    Single<ShopIssuesInfo> getStoreIssues(@Path("hash") String hash);

    /**
     * Adds offset as a query parameter to the same issue list path as the overload above.
     */
    @GET("/app/2.0/{hash}/issues/list")
    Single<ShopIssuesInfo> getStoreIssues(@Path("hash") String hash, @Query("offset") int position);

    @GET("/app/2.0/{hash}/subscriptions")
    Single<DownloadedStoreSubscriptions> getStoreSubscriptions(@Path("hash") String hash);

    @GET("/app/2.0/{hash}/info")
    Single<StoreInfo> getStoreInfo(@Path("hash") String hash);

}
