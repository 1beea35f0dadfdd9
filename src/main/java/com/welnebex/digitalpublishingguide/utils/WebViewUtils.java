/*
 * Fills an HTML template string by replacing placeholder tokens for screen name, id, and
 * optionally width and height. The overloads differ only in which tokens they set and whether the
 * name is fixed.
 */
package com.welnebex.digitalpublishingguide.utils;

public class WebViewUtils {

    private final static String NAME_REPLACEMENT = "${SCREEN_NAME}";
    private final static String ID_REPLACEMENT = "${SCREEN_ID}";
    private final static String WIDTH_REPLACEMENT = "${SCREEN_WIDTH}";
    private final static String HEIGHT_REPLACEMENT = "${SCREEN_HEIGHT}";

    public static String getHtml(String readFromfile, String id) {

        // The name is always "demoapp" here. The width and height tokens are left untouched.
        return readFromfile.replace(NAME_REPLACEMENT, "demoapp").replace(ID_REPLACEMENT, id);
    }


    public static String getHtml(String readFromfile, String id, String name) {

        return readFromfile.replace(NAME_REPLACEMENT, name).replace(ID_REPLACEMENT, id);
    }

    public static String getHtml(String readFromfile, String id, String name, int width, int height) {

        // width is capped at 500 and then reduced by 200
        int u_width = 500;
        // For example, width 1080 gives 500 - 200 = 300, and width 400 gives 200.
        if(width < 500) {
            u_width = width;
        }

        // String.replace substitutes every occurrence of each token, not just the first.
        return readFromfile.replace(NAME_REPLACEMENT, name).replace(ID_REPLACEMENT, id)
                .replace(WIDTH_REPLACEMENT, String.valueOf(u_width - 200))
                .replace(HEIGHT_REPLACEMENT, String.valueOf(height));
    }

}
