package com.welnebex.digitalpublishingguide.model.purchases;

/**
 * Request body holding all purchases as one pre-serialized string, not a list.
 */
public class PurchaseBody {

    String purchases;


    public PurchaseBody(String purchases) {
        this.purchases = purchases;
    }
}
