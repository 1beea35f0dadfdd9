package com.welnebex.digitalpublishingguide.model.purchases;

/**
 * One store purchase as its JSON comes from the billing service, posted with its type ("inapp" or
 * "subs").
 */
public class SinglePurchaseBody {

    /**
     * These fields have no SerializedName, so their names have to stay the same as the purchase's
     * JSON keys.
     */
    private String orderId;
    private String packageName;
    private String productId;
    private long purchaseTime;
    private int purchaseState;
    private String purchaseToken;
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
