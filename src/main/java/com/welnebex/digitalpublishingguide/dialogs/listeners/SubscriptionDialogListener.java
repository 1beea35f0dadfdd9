/*
 * Callback a dialog uses to pass the id of the subscription to buy or change.
 */
package com.welnebex.digitalpublishingguide.dialogs.listeners;

public interface SubscriptionDialogListener extends MainDialogListener {
    void buyOrChangeTheSubscription(String subscriptionId);
}
