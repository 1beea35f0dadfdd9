/*
 * Callback for a support dialog's two actions: sending a support email and restoring purchases.
 */
package com.welnebex.digitalpublishingguide.dialogs.listeners;

public interface SupportDialogListener extends MainDialogListener {
    void sendSupportEmail();
    void restorePurchasesOnUserDemand();
}
