package com.welnebex.digitalpublishingguide.helpers.payments.google.model;

/**
 * Whether the billing client finished its setup with an OK response.
 */
public class GoogleConnectionResult {
    private boolean isConnected;

    /**
     * True only when setup ended with an OK response. Any other outcome or a lost connection is
     * reported as false.
     */
    public GoogleConnectionResult(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
