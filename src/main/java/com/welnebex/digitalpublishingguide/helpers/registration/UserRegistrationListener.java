/*
 * Callbacks for the registration outcome; each failure carries a short label naming the step that
 * failed.
 */
package com.welnebex.digitalpublishingguide.helpers.registration;

public interface UserRegistrationListener {
    void onUserRegistrationSuccess();
    void onUserRegistrationFailure(String error);
    void onPushTokenFailure(String error);
}
