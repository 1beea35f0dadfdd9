/*
 * Builds image and redirect URLs by string concatenation or formatting.
 */
package com.welnebex.digitalpublishingguide.utils;

public class UrlUtils {

    private static String IMAGE_BASE_URL = "https://cdn.example/cover/resolve/";

    public static String getImageUrlForFeedRecyclerView(String imageId, int width, int height) {
        // For example, id "abc" with 300 and 400 gives IMAGE_BASE_URL + "abc?w=300&h=400".
        return IMAGE_BASE_URL + imageId + "?w=" + width + "&h=" + height;
    }

    public static String getImageUrlForDetailPortrait(String imageId, int height) {
        return IMAGE_BASE_URL + imageId + "?h=" + height;
    }

    public static String getImageUrlForDetailLandscape(String imageId, int width) {
        return IMAGE_BASE_URL + imageId + "?w=" + width;
    }

    public static String getPresspadWebsite(boolean isKindleFire) {
        // The app id slot is filled with a fixed placeholder, and the flag picks one of two source
        // values.
        return String.format("http://redir.example/applink/%s?source=%s&medium=sidebar_logo", "YOUR_APP_ID", isKindleFire ? "kindle_fire" : "google_play");
    }

}
