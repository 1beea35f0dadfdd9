/*
 * Wraps one private SharedPreferences file named "PREF" with typed put, get, remove and contains
 * calls. Writes go through apply, so getters see the new in-memory values at once while the disk
 * write finishes in the background. DEFAULT_STRING_VALUE serves as a sentinel default that callers
 * pass to reads and then test for with isStringPreferenceTheSame.
 */
package com.welnebex.digitalpublishingguide.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private static final String PREF_FILE = "PREF";
    /**
     * Callers such as the old-version migrator pass this as the default, so an absent key comes
     * back as this exact string.
     */
    public static final String DEFAULT_STRING_VALUE = "bamboozlino";
    public static final int DEFAULT_INTEGER_VALUE = 0;
    public static final boolean DEFAULT_BOOLEAN_FALSE = false;
    public static final boolean DEFAULT_BOOLEAN_TRUE = true;
    private static final int MODE = Context.MODE_PRIVATE;
    private SharedPreferences settings;

    public SharedPreferencesHelper(Context context) {
        settings = context.getSharedPreferences(PREF_FILE, MODE);
    }

    public void setSharedPreference(String key, String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setSharedPreference(String key, int value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setSharedPreference(String key, boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void clearSharedPreference(String key) {
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Returns defaultValue only when the key is absent; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public String getSharedPreference(String key, String defaultValue) {
        return settings.getString(key, defaultValue);
    }

    public int getSharedPreference(String key, int defaultValue) {
        return settings.getInt(key, defaultValue);
    }

    public boolean getSharedPreference(String key, boolean defaultValue) {
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * Compares the value against the sentinel default.
     */
    public boolean isStringPreferenceTheSame(String value) {
        return isStringPreferenceTheSame(value, DEFAULT_STRING_VALUE);
    }

    public boolean isStringPreferenceTheSame(String value, String otherValue) {
        // The preference file is never read, and a null value throws.
        return value.equals(otherValue);
    }

    /**
     * Tells an absent key apart from one whose stored value happens to equal a default.
     */
    public boolean containsPreference(String key) {
        return settings.contains(key);
    }

}
