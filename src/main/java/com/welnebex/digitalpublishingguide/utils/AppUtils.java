/*
 * Returns fixed build settings: a white-label flag that is always false and a constant store page
 * address.
 */
package com.welnebex.digitalpublishingguide.utils;

public class AppUtils {

    public static boolean isWhiteLabel() {
        return false;
    }

    public static String getAppStoreLink() {
        return "https://play.google.com/store/apps/details?id=com.example.readerapp";
    }


}
