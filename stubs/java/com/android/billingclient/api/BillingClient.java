// Stand-in for the Google Play Billing Library 1.x client API, not the vendor's code: a small local fake.
// It connects, sells nothing and owns nothing; only the static test* hooks make it offer or sell a product.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    // The store side is shared by all clients, guarded by BillingClient.class.
    private static final Map<String, SkuDetails> products = new HashMap<>();
    private static final Map<String, Purchase> owned = new HashMap<>();
    private static int nextOutcome = BillingResponse.USER_CANCELED;

    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(String packageName, PurchasesUpdatedListener listener) {
        this.packageName = packageName;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Test hook: the store offers this product (type SkuType.INAPP or SUBS) at this price. */
    public static synchronized void testRegisterProduct(String sku, String type, String price) {
        products.put(sku, new SkuDetails(sku, type, price));
    }

    /** Test hook: the next billing flow for an offered, unowned product ends with this code; OK sells it. */
    public static synchronized void testSetPurchaseOutcome(int responseCode) {
        nextOutcome = responseCode;
    }

    /** Test hook: back to offering and owning nothing. */
    public static synchronized void testReset() {
        products.clear();
        owned.clear();
        nextOutcome = BillingResponse.USER_CANCELED;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup succeeds at once, on the caller's thread and before startConnection returns, and
     * onBillingServiceDisconnected is never called; the Play Billing Library binds to the Play
     * Store service and reports the result later, which can be a failure.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Answers synchronously and without checking isReady, whereas the library answers later on the
     * main thread and reports SERVICE_DISCONNECTED when not connected.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.skus) {
                SkuDetails details = products.get(sku);
                if (details != null && details.type.equals(params.type)) found.add(details);
            }
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, found);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Map.Entry<String, Purchase> entry : owned.entrySet()) {
                if (products.get(entry.getKey()).type.equals(skuType)) found.add(entry.getValue());
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, found);
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener responseListener) {
        int code = BillingResponse.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Iterator<Map.Entry<String, Purchase>> it = owned.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Purchase> entry = it.next();
                if (entry.getValue().getPurchaseToken().equals(purchaseToken)
                        && products.get(entry.getKey()).type.equals(SkuType.INAPP)) {
                    it.remove();
                    code = BillingResponse.OK;
                }
            }
        }
        responseListener.onConsumeResponse(code, purchaseToken);
    }

    /** The outcome reaches the listener later on the main looper, as when the purchase screen closes. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int outcome;
        final List<Purchase> purchases;
        synchronized (BillingClient.class) {
            SkuDetails details = products.get(params.sku);
            if (details == null || !details.type.equals(params.type)) return BillingResponse.ITEM_UNAVAILABLE;
            if (owned.containsKey(params.sku)) return BillingResponse.ITEM_ALREADY_OWNED;
            outcome = nextOutcome;
            nextOutcome = BillingResponse.USER_CANCELED;
            if (outcome == BillingResponse.OK) {
                Purchase purchase = newPurchase(params.sku);
                owned.remove(params.oldSku);
                owned.put(params.sku, purchase);
                purchases = Collections.singletonList(purchase);
            } else {
                purchases = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(outcome, purchases));
        return BillingResponse.OK;
    }

    private Purchase newPurchase(String sku) {
        try {
            return new Purchase(new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener is accepted here, while the library's build throws
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(context.getPackageName(), listener);
        }
    }
}
