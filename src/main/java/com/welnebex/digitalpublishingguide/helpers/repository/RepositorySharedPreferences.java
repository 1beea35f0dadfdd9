/*
 * Keeps user and device settings in SharedPreferencesHelper under fixed string keys, plus
 * per-issue values keyed by the caller's own ID strings. When a key is absent the getters supply
 * defaults: first launch, new user and Kindle default to true, customer validation to false, and
 * string values to the helper's default string. saveUser and saveNewDeviceId also copy the value
 * into static DataManager fields, so the in-memory and stored values match after each save.
 */
package com.welnebex.digitalpublishingguide.helpers.repository;

import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;

public class RepositorySharedPreferences {

    /**
     * These two values are the only ones setPlatformType writes under KEY_PLATFORM_TYPE.
     */
    private static final String STORETYPE_AMAZON = "amazon_appstore";
    private static final String STORETYPE_GOOGLE_PLAY = "google_play";
    private static final String KEY_DEVICE_ID = "deviceID";
    private static final String KEY_PLATFORM_TYPE = "platformType";
    private static final String KEY_IS_THAT_KINDLE = "isThatKindle";
    private static final String KEY_REGISTERED_CUSTOMER = "customer";
    /**
     * Public, and used directly as the preference key for the validated flag.
     */
    public static final String CUSTOMER_VALIDATED = "VALIDATED";
    private static final String KEY_FIRST_LAUNCH = "firstLaunch";
    private static final String KEY_NEW_USER = "newUser";
    private static final String KEY_PUSH_TOKEN = "poshToken";

    private SharedPreferencesHelper sharedPreferencesHelper;

    protected RepositorySharedPreferences(SharedPreferencesHelper sharedPreferencesHelper) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    protected String getCustomerId() {
        return sharedPreferencesHelper.getSharedPreference(KEY_REGISTERED_CUSTOMER, SharedPreferencesHelper.DEFAULT_STRING_VALUE);
    }

    protected String getDeviceId() {
        return sharedPreferencesHelper.getSharedPreference(KEY_DEVICE_ID, SharedPreferencesHelper.DEFAULT_STRING_VALUE);
    }

    protected void completeRegistrationOnSuccess() {
        sharedPreferencesHelper.setSharedPreference(KEY_NEW_USER, false);
    }

    /**
     * Defaults to true, so until setPlatformType has run the device counts as Kindle.
     */
    protected boolean isKindle() {
        return sharedPreferencesHelper.getSharedPreference(KEY_IS_THAT_KINDLE, true);
    }

    protected boolean isItFirstLaunch() {
        return sharedPreferencesHelper.getSharedPreference(KEY_FIRST_LAUNCH, true);
    }

    protected void completeFirstLaunch() {
        sharedPreferencesHelper.setSharedPreference(KEY_FIRST_LAUNCH, false);
    }

    /**
     * Defaults to true and stays true until completeRegistrationOnSuccess writes false.
     */
    protected boolean isItNewUser() {
        return sharedPreferencesHelper.getSharedPreference(KEY_NEW_USER, true);
    }

    /**
     * The check is handed to the helper's one-argument isStringPreferenceTheSame with the stored
     * value; the platform, customer and push token checks below take the same path.
     */
    protected boolean isDeviceIdInitial() {
        return isStringValueTheSameAsInitial(getDeviceId());
    }

    /**
     * Also updates the static DataManager.deviceId, while getDeviceId here still reads from
     * preferences.
     */
    protected void saveNewDeviceId(String newDeviceId) {
        sharedPreferencesHelper.setSharedPreference(KEY_DEVICE_ID, newDeviceId);
        DataManager.deviceId = newDeviceId;
    }


    protected String getPlatformType() {
        return sharedPreferencesHelper.getSharedPreference(KEY_PLATFORM_TYPE, SharedPreferencesHelper.DEFAULT_STRING_VALUE);
    }

    protected boolean isPlatformTypeInitial() {
        return isStringValueTheSameAsInitial(getPlatformType());
    }

    protected boolean isStringValueTheSameAsInitial(String value) {
        return sharedPreferencesHelper.isStringPreferenceTheSame(value);
    }

    /**
     * Writes both keys together so getPlatformType and isKindle agree: true stores
     * "amazon_appstore" with the flag true, false stores "google_play" with the flag false.
     */
    protected void setPlatformType(boolean isKindle) {
        if (isKindle) {
            sharedPreferencesHelper.setSharedPreference(KEY_PLATFORM_TYPE, STORETYPE_AMAZON);
            sharedPreferencesHelper.setSharedPreference(KEY_IS_THAT_KINDLE, true);
        } else {
            sharedPreferencesHelper.setSharedPreference(KEY_PLATFORM_TYPE, STORETYPE_GOOGLE_PLAY);
            sharedPreferencesHelper.setSharedPreference(KEY_IS_THAT_KINDLE, false);
        }
    }

    protected boolean isCustomerInitial() {
        return isStringValueTheSameAsInitial(getCustomerId());
    }

    public boolean isCustomerValidated() {
        return sharedPreferencesHelper.getSharedPreference(CUSTOMER_VALIDATED, false);
    }

    public void setCustomerValidated() {
        sharedPreferencesHelper.setSharedPreference(CUSTOMER_VALIDATED, true);
    }

    protected boolean isPushTokenInitial() {
        return isStringValueTheSameAsInitial(getPushToken());
    }

    protected String getPushToken() {
        return sharedPreferencesHelper.getSharedPreference(KEY_PUSH_TOKEN, SharedPreferencesHelper.DEFAULT_STRING_VALUE);
    }

    /**
     * DataManager.customerId is set first and that field is what gets stored, so both hold the
     * same ID.
     */
    protected void saveUser(String customerId) {
        DataManager.customerId = customerId;
        sharedPreferencesHelper.setSharedPreference(KEY_REGISTERED_CUSTOMER, DataManager.customerId);
    }

    protected boolean isPushTokenTheSame(String pushToken) {
        return sharedPreferencesHelper.isStringPreferenceTheSame(pushToken, getPushToken());
    }

    protected void savePushToken(String pushToken) {
        sharedPreferencesHelper.setSharedPreference(KEY_PUSH_TOKEN, pushToken);
    }

    protected boolean containsPreference(String issueId) {
        return sharedPreferencesHelper.containsPreference(issueId);
    }

    /**
     * The status ID itself is the key, with no prefix, so it shares the key space with the fixed
     * keys above; an absent key returns the helper's default integer.
     */
    protected int getPageNumberOfCurrentIssue(String currentStatusId) {
        return sharedPreferencesHelper.getSharedPreference(currentStatusId, SharedPreferencesHelper.DEFAULT_INTEGER_VALUE);
    }

    protected void setPageNumberOfCurrentIssue(String currentStatusId, int currentPage) {
        sharedPreferencesHelper.setSharedPreference(currentStatusId, currentPage);
    }

    /**
     * Clears preference entries only, under the ID and the ID plus "pdf": for a pdfId of "42" it
     * clears keys "42" and "42pdf".
     */
    protected void deleteFileFromDatabase(String pdfId) {
        sharedPreferencesHelper.clearSharedPreference(pdfId);
        sharedPreferencesHelper.clearSharedPreference(pdfId + "pdf");
    }

}
