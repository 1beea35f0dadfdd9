package com.welnebex.digitalpublishingguide.utils;

import android.os.Build;

public class Utils {


    public static String getMailContent(String str, String androidSettingPath, String manufacturerPath, String googlePlayPath) {
        String android_id = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();
        String android_version = Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName() + " " + Build.VERSION.RELEASE;
        return String.format(str, androidSettingPath, android_id, "2.20.4", manufacturerPath, googlePlayPath);
    }

    public static class MathUtils {
        public static String getCalculatedLikes(String likes) {

            int like = Integer.valueOf(likes);

            if (like < 10000) {
                return likes;
            }

            int decimal = like / 1000;

            return decimal + "k";

        }
    }

}
