/*
 * Keeps app-wide state in public static fields, grouped into nested holder classes: the shop
 * issues currently shown, the customer's current subscription purchase, a first-launch push-token
 * flag, and customer and device ids.
 */
package com.welnebex.digitalpublishingguide.helpers;

import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;
import com.welnebex.digitalpublishingguide.model.purchases.SubscriptionPurchase;

import java.util.ArrayList;
import java.util.List;

public class DataManager {

    public static class Feed {
        public static List<ShopIssue> currentlyDisplayedListOfMagz = new ArrayList<>();

    }

    public static class currentSubs {
        public static SubscriptionPurchase currentCustomerSub;
    }

    public static class userRegistration {
        public static boolean wasPushTokenInFirstLaunchObtained = false;
    }

    public static String customerId;
    public static String deviceId;

    public DataManager() {
    }

}
