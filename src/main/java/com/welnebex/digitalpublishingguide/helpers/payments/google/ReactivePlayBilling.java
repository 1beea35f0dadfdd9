/*
 * Wraps a Play Billing client in RxJava types so callers can connect, query product details and
 * owned purchases, start purchase or subscription-change flows, and consume purchases. The
 * instance registers itself as the client's purchase listener. The final outcome of a launched
 * flow therefore does not come back through the Single returned by the launch methods. It comes
 * through the shared subject exposed by observePurchaseUpdates. Subscribe to connect() first,
 * since every other call goes to the same client.
 */
package com.welnebex.digitalpublishingguide.helpers.payments.google;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleAlreadyPurchasedItems;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleConnectionResult;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleItemPurchaseResponse;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GooglePurchaseResponse;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleQueriedItems;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class ReactivePlayBilling implements PurchasesUpdatedListener {
    /**
     * Single client built in the constructor and shared by every call; its purchase listener is
     * this object.
     */
    private BillingClient billingClient;
    /**
     * Hot subject behind observePurchaseUpdates: a subscriber receives only updates that arrive
     * after it subscribes, with no replay.
     */
    private PublishSubject<GooglePurchaseResponse> publishSubject;

    public ReactivePlayBilling(Context context){
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .build();
        publishSubject = PublishSubject.create();
    }

    public void endConnection(){
        if(billingClient!=null&&billingClient.isReady()){
            billingClient.endConnection();
        }
    }

    /**
     * Called by the billing client when a launched flow ends. A code of 0 (BillingResponse.OK)
     * packs the original JSON of the first purchase into a bundle under PAYLOAD_PURCHASE_JSON. Any
     * other code is forwarded with no payload, so subscribers must check the code before reading
     * the bundle.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        Log.e("billing response",""+responseCode);
        if(responseCode==0){
            Bundle bundle = new Bundle();
            bundle.putString(GooglePurchaseResponse.PAYLOAD_PURCHASE_JSON,purchases.get(0).getOriginalJson());
            publishSubject.onNext(new GooglePurchaseResponse(responseCode,bundle));
        }else{
            publishSubject.onNext(new GooglePurchaseResponse(responseCode));
        }
    }

    public Observable<GooglePurchaseResponse> observePurchaseUpdates(){
        return publishSubject;
    }


    /**
     * Each subscription starts a new connection attempt. Setup emits true only for
     * BillingResponse.OK, and each later disconnect emits false on the same stream. No completion
     * is emitted, so the subscription stays open until it is disposed.
     */
    public Observable <GoogleConnectionResult> connect(){
        return Observable.create(emitter -> billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                emitter.onNext(new GoogleConnectionResult(responseCode==BillingClient.BillingResponse.OK));
            }

            @Override
            public void onBillingServiceDisconnected() {
                emitter.onNext(new GoogleConnectionResult(false));
            }
        }));
    }



    public Single<GoogleQueriedItems> queryInAppsForPurchase(List<String> skus){
        return queryItemsForPurchase(skus,BillingClient.SkuType.INAPP);
    }

    public Single <GoogleQueriedItems> querySubsForPurchase(List <String> skus){
        return queryItemsForPurchase(skus,BillingClient.SkuType.SUBS);
    }

    /**
     * Shared by the INAPP and SUBS variants; the query runs at subscription, not when this method
     * is called. Both branches call onSuccess, so a non-OK response arrives as a
     * GoogleQueriedItems flagged false with no details rather than through onError.
     */
    private Single<GoogleQueriedItems> queryItemsForPurchase(List<String> skus, String skuType){
        return Single.create(emitter -> {
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skus);
            builder.setType(skuType);
            billingClient.querySkuDetailsAsync(builder.build(), (responseCode, skuDetailsList) -> {
                if(responseCode==BillingClient.BillingResponse.OK){
                    emitter.onSuccess(new GoogleQueriedItems(true,skuDetailsList));
                }else{
                    emitter.onSuccess(new GoogleQueriedItems(false));
                }
            });
        });


    }

    /**
     * Starts one asynchronous consume per purchase token; per-token results are not passed back,
     * and an empty list issues no request.
     */
    public void consume(List<Purchase> purchases){
        for(Purchase purchase : purchases){
             billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                 @Override
                 public void onConsumeResponse(int responseCode, String purchaseToken) {

                 }
             });
         }

    }

    public Single <GoogleAlreadyPurchasedItems> queryForBoughtInApps(){
        return queryForBoughtItems(BillingClient.SkuType.INAPP);
    }

    public Single <GoogleAlreadyPurchasedItems> queryForBoughtSubs(){
        return queryForBoughtItems(BillingClient.SkuType.SUBS);
    }

     /**
      * queryPurchases answers synchronously, so this runs on whatever thread subscribes. OK yields
      * the purchase list with success true; any other code gives success false and a null list.
      */
     private Single <GoogleAlreadyPurchasedItems> queryForBoughtItems(String skuType){
         return Single.create(emitter -> {
             Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(skuType);
             if(purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK){
                 emitter.onSuccess(new GoogleAlreadyPurchasedItems(purchasesResult.getPurchasesList(),true));
             }else{
                 emitter.onSuccess(new GoogleAlreadyPurchasedItems(false));
             }

         });

     }

     public Single <GoogleItemPurchaseResponse> purchaseInApp(String sku, Activity activity){
         return purchaseItem(sku,BillingClient.SkuType.INAPP,activity);
     }

     public Single <GoogleItemPurchaseResponse> purchaseSub(String sub, Activity activity){
        return purchaseItem(sub,BillingClient.SkuType.SUBS,activity);
     }

     /**
      * Emits only the code from launchBillingFlow, which says whether the purchase screen could be
      * shown. The purchase result itself arrives later through onPurchasesUpdated and
      * observePurchaseUpdates.
      */
     private Single <GoogleItemPurchaseResponse> purchaseItem(String sku, String skuType, Activity activity){
         return Single.create(emitter -> {
             BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                     .setSku(sku)
                     .setType(skuType)
                     .build();
             int responseCode = billingClient.launchBillingFlow(activity,billingFlowParams);
             emitter.onSuccess(new GoogleItemPurchaseResponse(responseCode));
         });
     }


    /**
     * Same pattern as purchaseItem, but addOldSku makes the flow replace subscription old with
     * newSub; its final result also arrives through observePurchaseUpdates.
     */
    public Single <GoogleItemPurchaseResponse> changeSub(String newSub, String old,Activity activity){
        return Single.create(emitter -> {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .addOldSku(old)
                    .setSku(newSub)
                    .setType(BillingClient.SkuType.SUBS)
                    .build();
            int responseCode = billingClient.launchBillingFlow(activity,billingFlowParams);
            emitter.onSuccess(new GoogleItemPurchaseResponse(responseCode));
        });
    }


}
