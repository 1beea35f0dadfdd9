/*
 * Fills a support mail template with device and build details. It also shortens large like counts,
 * for example 12345 to "12k".
 */
package com.welnebex.digitalpublishingguide.utils;

import android.os.Build;

import com.welnebex.digitalpublishingguide.BuildConfig;

import java.lang.reflect.Field;

public class Utils {


    public static String getMailContent(String mailTemplate, String appName, String customerId, String deviceId) {
        // The code name is the VERSION_CODES field whose value is this SDK level.
        String codeName = "";
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                // The isEmpty check keeps the first field whose value matches, so later aliases
                // with the same value cannot replace it.
                if (codeName.isEmpty() && field.getInt(null) == Build.VERSION.SDK_INT) codeName = field.getName();
            } catch (Exception e) {
                // A field that is no int constant is skipped.
            }
        }
        String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + codeName;
        // The template's five %s slots receive, in order, app name, device info, version name,
        // customer id and device id.
        return String.format(mailTemplate, appName, deviceInfo, BuildConfig.VERSION_NAME, customerId, deviceId);
    }

    public static class MathUtils {
        public static String getCalculatedLikes(String likes) {

            // A non-numeric string throws NumberFormatException.
            int like = Integer.valueOf(likes);

            if (like < 10000) {
                return likes;
            }

            // Integer division truncates, so 15999 gives "15k", while 9999 was already returned
            // unchanged.
            int decimal = like / 1000;

            return decimal + "k";

        }
    }

}
