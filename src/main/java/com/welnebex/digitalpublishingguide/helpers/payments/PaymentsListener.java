/*
 * The set of callbacks a host implements so PaymentsHelper can query the store type, obtain
 * product ids, save prices, release rotation and report connection, restore and purchase outcomes.
 */
package com.welnebex.digitalpublishingguide.helpers.payments;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.Receipt;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleQueriedItems;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.RestoreItems;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;
import com.welnebex.digitalpublishingguide.model.purchases.SubscriptionPurchase;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface PaymentsListener {

    void onPaymentFailure(final String message);

    /**
     * productIds holds issue ids at index 0 and subscription ids at index 1; adjustUI carries the
     * rotated or restored flag.
     */
    void getStoreSubscriptions(List<List<String>> productIds, boolean adjustUI);

    /**
     * The Google path reports true only when both price queries succeeded.
     */
    void onRestoringProductPrices(boolean connectionSuccess, boolean adjustUI);


    void setCustomerIssuesRelated(List<IssuePurchase> issuesRelated);

    void setCustomerSubsRelated(List<SubscriptionPurchase> subsRelated);

    /**
     * The Amazon path calls this overload with the product data only when the request succeeded.
     */
    void onRestoringProductPrices(boolean connectionSuccess, ProductDataResponse productResponse, boolean adjustUI);

    void registerAmazonPaymentsListener(PurchasingListener purchasingListener);

    Single<List<String>> getListOfStoreIssuesIds();

    Single<List<String>> getListOfStoreSubsIds();

    /**
     * Called on an io thread, not the main thread, and only with a successful response.
     */
    void saveListOfStoreIssuesprcies(GoogleQueriedItems response);

    void saveListOfStoreSubsPrices(GoogleQueriedItems response);

    void onProblemWithRestoringPurchases(int textToViewId);

    /**
     * Google restores deliver RestoreItems tagged "inapp" or "subs"; the list may be empty.
     */
    void onRestoringUserPurchasesSuccess(ArrayList<RestoreItems> restoredItems, boolean isOnUserDemand);

    /**
     * Amazon restores deliver raw receipts, with the demand flag passed first.
     */
    void onRestoringUserPurchasesSuccess(boolean isOnUserDemand, List<Receipt> receipts);

    void onRestoringUserPurchasesStart();

    boolean isKindle();

    void onPurchaseSuccessful(String json);

    /**
     * productType is "inapp" or ""; message is a string resource id, or 0 when the item is already
     * owned.
     */
    void onPurchaseVerificationFailure(String productType, int message);

    /**
     * Called whenever a flow finishes or is skipped, including every isKindle() branch.
     */
    void allowRotation();

    void onItemAlreadyOwn();
}
