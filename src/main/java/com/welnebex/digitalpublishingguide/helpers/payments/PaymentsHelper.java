/*
 * Runs in-app billing through ReactivePlayBilling and reports each step back to a PaymentsListener
 * on the main thread; when the listener reports isKindle(), the public entry points mostly just
 * call allowRotation. A connection starts the purchase-updates stream and then loads the store
 * ids, which the listener uses to request prices through getPrices. Purchases, from buyIssue or
 * buySubscription, deliver their response codes to onPurchaseNext, and successful purchases arrive
 * through the purchase-updates stream. Every subscription goes into one CompositeDisposable, so
 * clearDisposables cancels all pending work at once. The issueToBuyId and isOnUserDemand fields
 * carry state between calls and later callbacks.
 */
package com.welnebex.digitalpublishingguide.helpers.payments;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;
import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.helpers.payments.google.ReactivePlayBilling;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleConnectionResult;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleItemPurchaseResponse;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GooglePurchaseResponse;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.RestoreItems;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

//Todo check for adds while processing payments
public class PaymentsHelper {

    //reactive play billing object
    private ReactivePlayBilling reactivePlayBilling;
    //activity to interact with
    private PaymentsListener paymentsListener;
    //id of the issue to buy
    private String issueToBuyId;
    //if we should inform the user about restoring purchases results
    private boolean isOnUserDemand;
    //composite disposable to clear all rx streams on activity stop
    private CompositeDisposable compositeDisposableOnStop;

    /**
     * Only stores the collaborators; no billing work starts until connectToBillingService is
     * called.
     */
    public PaymentsHelper(PaymentsListener paymentsListener, ReactivePlayBilling reactivePlayBilling) {
        this.paymentsListener = paymentsListener;
        this.reactivePlayBilling = reactivePlayBilling;
        // Every stream in this class is added here so that clearDisposables can cancel them
        // together.
        compositeDisposableOnStop = new CompositeDisposable();
    }

    //connect to billing service, boolean to know if we make a regular connection at the start, or after reconnect
    public void connectToBillingService(boolean initialConnection, boolean isRotated) {
        // initialConnection is not read, and the Google path always passes inAppStartup true, so
        // each call starts the purchase-updates stream and reloads the product ids.
        if (paymentsListener.isKindle()) {
            paymentsListener.allowRotation();
        } else {
            establishConnectionWithGoogle(true, isRotated);
        }
    }

    //connect with amazon and get product prices
    private void establishConnectionWithAmazon(boolean inAppStartup, boolean isRotated) {
        // The listener is registered before getUserData so that the user-data response reaches it
        // and moves on to loading prices.
        PurchasingListener purchasingListener = getPurchasingListener(isRotated);
        paymentsListener.registerAmazonPaymentsListener(purchasingListener);
        if (inAppStartup) {
            PurchasingService.getUserData();
        } else {
            paymentsListener.allowRotation();
        }
    }

    @NonNull
    private PurchasingListener getPurchasingListener(boolean isRotated) {
        // The anonymous listener captures isRotated, so every price callback it makes reuses the
        // value given when it was created.
        return new PurchasingListener() {
            @Override
            public void onUserDataResponse(UserDataResponse response) {
                // Proceeds to product prices whatever status the user-data response has.
                onConnectionMade(isRotated);
            }

            @Override
            public void onProductDataResponse(ProductDataResponse response) {
                final ProductDataResponse.RequestStatus status = response.getRequestStatus();
                switch (status) {
                    case SUCCESSFUL:
                        paymentsListener.onRestoringProductPrices(true, response, isRotated);
                        break;
                    case FAILED:
                    case NOT_SUPPORTED:
                        paymentsListener.onRestoringProductPrices(false, isRotated);
                        break;
                }
            }

            @Override
            public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
                final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
                switch (status) {
                    case SUCCESSFUL:
                        // The flag is reset only after a successful restore, so later background
                        // restores stay silent; after a failure it keeps its value.
                        paymentsListener.onRestoringUserPurchasesSuccess(isOnUserDemand, response.getReceipts());
                        isOnUserDemand = false;
                        break;

                    case FAILED:
                    case NOT_SUPPORTED:
                        paymentsListener.onProblemWithRestoringPurchases(R.string.problem_with_restore_contact_support);
                        break;
                }
            }
            // Purchase responses are not handled in this listener.
            @Override
            public void onPurchaseResponse(PurchaseResponse response) {
            }
        };
    }

    // connect with google
    private void establishConnectionWithGoogle(boolean inAppStartup, boolean isRotatedOrRestored) {
        // The connection runs on the io scheduler and results are delivered on the main thread, so
        // listener callbacks can touch the UI.
        reactivePlayBilling.connect()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoogleConnectionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onNext(GoogleConnectionResult connectionResult) {
                        if (connectionResult.isConnected()) {
                            // On startup the purchase-updates stream is subscribed before prices
                            // are loaded; on a reconnect (inAppStartup false, from code -1) only
                            // rotation is released.
                            if (inAppStartup) {
                                observeGooglePurchasesUpdates();
                                onConnectionMade(isRotatedOrRestored);
                            } else
                                paymentsListener.allowRotation();
                        } else {
                            // This calls the handler directly rather than ending the stream, so
                            // the subscription stays active and later connection results still
                            // reach onNext.
                            this.onError(new Throwable("google billing not connected"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        paymentsListener.onPaymentFailure("obtaining store and connecting to billing service");
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    //once connection is made and user is authenticated, get the product prices
    private void onConnectionMade(final boolean isRotatedOrRestored) {
        getProductPrices(isRotatedOrRestored);
    }

    //get the prices
    private void getProductPrices(final boolean isRotatedOrRestored) {
        // Waits for both id lists and packs them as [issues, subs]; for example issues [a, b] and
        // subs [s] give [[a, b], [s]]. The Amazon price path reads these same indexes. If either
        // Single fails, zip fails and onError reports a restore problem.
        Single.zip(paymentsListener.getListOfStoreIssuesIds(), paymentsListener.getListOfStoreSubsIds(),
                (issuesIds, subsIds) -> {
                    List<List<String>> productsIds = new ArrayList<>();
                    productsIds.add(issuesIds);
                    productsIds.add(subsIds);
                    return productsIds;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<List<String>> productIds) {
                        // The isRotatedOrRestored flag is passed on as the listener's adjustUI
                        // argument.
                        paymentsListener.getStoreSubscriptions(productIds, isRotatedOrRestored);
                    }

                    @Override
                    public void onError(Throwable e) {
                        paymentsListener.onProblemWithRestoringPurchases(R.string.problem_with_restore_contact_support);
                    }
                });
    }

    //todo restore products prices only if needed
    public void getPrices(List<String> issues, List<String> subs, final boolean isRotatedOrRestored) {
        if (paymentsListener.isKindle()) {
            paymentsListener.allowRotation();
        } else {
            restoreGoogleProductPrices(issues, subs, isRotatedOrRestored);
        }
    }

    private void restoreGoogleProductPrices(List<String> issues, List<String> subs, final boolean isRotatedOrRestored) {
        //get in app prices and save them, then get subs prices and save them
        Single.zip(reactivePlayBilling.queryInAppsForPurchase(issues)
                        .observeOn(Schedulers.io()).doOnSuccess(response -> {
                    if (response.isSuccess())
                        paymentsListener.saveListOfStoreIssuesprcies(response);
                })
                , reactivePlayBilling.querySubsForPurchase(subs)
                        .observeOn(Schedulers.io()).doOnSuccess(response -> {
                    if (response.isSuccess())
                        paymentsListener.saveListOfStoreSubsPrices(response);
                }),
                (googleQueriedItems, googleQueriedItems2) ->
                        googleQueriedItems.isSuccess() && googleQueriedItems2.isSuccess())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull Boolean success) {
                        paymentsListener.onRestoringProductPrices(success, isRotatedOrRestored);
                    }

                    @Override
                    public void onError(Throwable e) {
                        paymentsListener.onPaymentFailure(e.getMessage());
                    }
                });
    }

    private void restoreAmazonProductPrices(List<List<String>> productsIds) {
        // Subscription and issue ids are merged into one set, so an id in both lists is requested
        // once; the result comes back through onProductDataResponse.
        HashSet<String> productsSkus = new HashSet<>();
        productsSkus.addAll(productsIds.get(1));
        productsSkus.addAll(productsIds.get(0));
        PurchasingService.getProductData(productsSkus);
    }

    //todo restore user purchases, can be requested by user when opening restore screen
    public void restoreUserPurchases(boolean isOnUserDemand) {
        // Stored before branching because the Amazon listener reads the field later, when the
        // restore result arrives.
        this.isOnUserDemand = isOnUserDemand;
        if (paymentsListener.isKindle()) {
            paymentsListener.allowRotation();
        } else {
            restoreGoogleUserPurchases(isOnUserDemand);
        }
    }

    //todo query amazon for user items, like google, save items somehow to query them

    //restore amazon item
    private void restoreAmazonUserPurchases() {
        // Passing true asks Amazon IAP for the full receipt history rather than only the changes
        // since the last request.
        PurchasingService.getPurchaseUpdates(true);
    }

    //restore all google purchases
    private void restoreGoogleUserPurchases(boolean isOnUserDemand) {
        // The two queries subscribe on io and deliver on main. The combined list holds at most two
        // entries, tagged "inapp" and "subs", and skips a null response or an empty purchase list;
        // if nothing is owned, an empty list is still delivered as success.
        Single.zip(reactivePlayBilling.queryForBoughtInApps(),
                reactivePlayBilling.queryForBoughtSubs(),
                (boughtInApps, boughtSubs) -> {
                    ArrayList<RestoreItems> RestoredItems = new ArrayList<>();
                    if (boughtInApps != null) {
                        if (boughtInApps.getPurchaseList() != null && boughtInApps.getPurchaseList().size() > 0) {
                            RestoredItems.add(new RestoreItems("inapp", boughtInApps.getPurchaseList()));
                        }
                    }
                    if (boughtSubs != null) {
                        if (boughtSubs.getPurchaseList() != null && boughtSubs.getPurchaseList().size() > 0) {
                            RestoredItems.add(new RestoreItems("subs", boughtSubs.getPurchaseList()));

                        }
                    }
                    return RestoredItems;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<ArrayList<RestoreItems>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                        // onSubscribe runs on the calling thread before the queries start, so the
                        // listener can show progress at once.
                        paymentsListener.onRestoringUserPurchasesStart();
                    }

                    @Override
                    public void onSuccess(@NonNull ArrayList<RestoreItems> items) {
                        paymentsListener.onRestoringUserPurchasesSuccess(items, isOnUserDemand);
                    }

                    @Override
                    public void onError(Throwable e) {
                        paymentsListener.onProblemWithRestoringPurchases(R.string.problem_with_restore_contact_support);
                    }
                });

    }

    //once payments connection made, observe google payments updates, one subscriber serves for all, regardless of if
    //its a purchase or restoration
    private void observeGooglePurchasesUpdates() {
        // One observer handles every purchase update, whether from a purchase or a restore. Code 0
        // passes the payload's "json" string to onPurchaseSuccessful, and any other code goes
        // through onPurchaseNext, the same mapping used for direct purchase results.
        reactivePlayBilling.observePurchaseUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GooglePurchaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onNext(GooglePurchaseResponse response) {

                        //0: billing response OK
                        if (response.getResponseCode() == 0)
                            paymentsListener.onPurchaseSuccessful(response.getPurchasePayload().getString("json"));
                        else
                            onPurchaseNext(response.getResponseCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        //6: billing response ERROR
                        onPurchaseNext(6);
                    }

                    @Override
                    public void onComplete() {
                        // Completion is only logged; no listener callback follows.
                        Log.e("purchases updates: ", "completed");
                    }
                });
    }

    //todo make sure we buy subs only if there is no already owned subs active, editions purchase and upgradation
    public void buySubscription(String productIdSubs, Activity activity, boolean isRotated, String upgradeDowngradeSubToken) {
        // After a rotation no purchase flow starts and only rotation is released.
        // upgradeDowngradeSubToken is not read, and issueToBuyId is left untouched, so failures
        // report "inapp" if buyIssue ran earlier on this helper and "" otherwise.
        if (isRotated) {
            paymentsListener.allowRotation();
        } else
            buyItem(reactivePlayBilling.purchaseSub(productIdSubs, activity));
    }

    //buy issue
    public void buyIssue(String productId, Activity activity) {
        // Recorded before launching so the failure handlers report the product type as "inapp".
        this.issueToBuyId = productId;
        buyItem(reactivePlayBilling.purchaseInApp(productId, activity));
    }

    //start purchase flow
    private void buyItem(Single<GoogleItemPurchaseResponse> purchaseObservable) {
        // Only the response code is used. Code 0 matches no case in onPurchaseNext, so success is
        // reported solely by the purchase-updates stream; for example, code 7 leads to
        // itemAlreadyOwn and code 1 to userCanceledPurchase.
        purchaseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<GoogleItemPurchaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull GoogleItemPurchaseResponse googleItemPurchaseResponse) {
                        onPurchaseNext(googleItemPurchaseResponse.getResponseCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        //6: billing response ERROR
                        onPurchaseNext(6);
                    }
                });
    }

    //handle google billing response codes
    private void onPurchaseNext(int responseCode) {

        // Any code not listed, including 0, produces no callback.
        switch (responseCode) {
            //item unavailable
            case 4:
                itemUnavailable();
                break;
            //service unavailable, billing unavailable, error
            case 2:
            case 3:
            case 6:
                billingServiceNotAvailable(R.string.billing_not_available_toast);
                break;
            //item already owned
            case 7:
                itemAlreadyOwn();
                break;
            //user canceled
            case 1:
                userCanceledPurchase();
                break;
            //service disconnected
            case -1:
                billingServiceNotAvailable(R.string.connection_with_billing_lost);
                // After reporting the lost connection it reconnects with inAppStartup false, so
                // success only releases rotation and does not subscribe to updates again or reload
                // prices.
                establishConnectionWithGoogle(false, true);
                break;
        }
    }

    public void itemUnavailable() {
        // The product type is "inapp" once buyIssue has set issueToBuyId, otherwise an empty
        // string.
        paymentsListener.onPurchaseVerificationFailure(issueToBuyId != null ? "inapp" : "",
                R.string.item_unavailable);
    }

    public void itemAlreadyOwn() {
        // Passes 0 where the other handlers pass a string resource id, then notifies the listener
        // that the item is already owned.
        paymentsListener.onPurchaseVerificationFailure(issueToBuyId != null ? "inapp" : "", 0);
        paymentsListener.onItemAlreadyOwn();
    }

    public void billingServiceNotAvailable(int viewText) {
        paymentsListener.onPurchaseVerificationFailure(issueToBuyId != null ? "inapp" : "",
                viewText);
    }

    public void userCanceledPurchase() {
        paymentsListener.onPurchaseVerificationFailure(issueToBuyId != null ? "inapp" : "",
                R.string.canceled_transaction);
    }

    //observe google purchases updates to complete purchase
    public void observePurchasesUpdates() {
        // Subscribes again on each call; nothing happens when isKindle() is true.
        if (!paymentsListener.isKindle())
            observeGooglePurchasesUpdates();
    }

    //clear all references on stop
    public void clearDisposables() {
        // clear disposes the current streams but keeps the composite usable, so later connects can
        // add to it again.
        compositeDisposableOnStop.clear();
    }


    //end reactive play billing connection
    public void endConnection() {
        // The Google connection is ended only when isKindle() is false.
        if (!paymentsListener.isKindle())
            reactivePlayBilling.endConnection();
    }

    public void onBillingServiceDisconnected() {
    }


}
