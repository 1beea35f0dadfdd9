/*
 * Bridges the registration service's ResultReceiver callback to one listener set by setReceiver; a
 * non-null Handler given to the constructor picks the thread onReceiveResult runs on.
 */
package com.welnebex.digitalpublishingguide.notifications.google;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hands the registration result to the current receiver; results arriving with none set are dropped.
 */
public class RegistrationReceiver extends ResultReceiver {
    private Receiver receiver;

    public RegistrationReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Only one listener is held, so setting another replaces it and setting null stops
        // delivery.
        if (receiver != null) {
            receiver.onReceiveRegistrationResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        void onReceiveRegistrationResult(int resultCode, Bundle resultData);
    }
}
