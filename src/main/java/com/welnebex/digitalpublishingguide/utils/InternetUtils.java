/*
 * Network and link helpers. The first checks whether an active connected network exists, the
 * second tests once whether the com.android.chrome package is installed and caches the answer in a
 * static field, and the rest open a Uri in a Custom Tab or build a plain view Intent for a link.
 */
package com.welnebex.digitalpublishingguide.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class InternetUtils {


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // If there is no active network, the result is false rather than an exception.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * This field is null until the first check, then holds the cached answer for the life of the
     * process.
     */
    private static Boolean isChromeInstalled;

    public static boolean shoulOpenViaCustomTabs(Context context) {

        // Only the first call asks PackageManager. Later calls return the stored value even if the
        // package is installed or removed afterwards.
        if (isChromeInstalled == null) {

            try {
                context.getPackageManager().getPackageInfo("com.android.chrome", 0);
                isChromeInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                isChromeInstalled = false;
            }
        }
        return isChromeInstalled;
    }

    public static void openLinkViaCustomTabs(Uri uri, Context context) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setShowTitle(true).build();
        // The title is shown in the tab's toolbar, and the tab opens from the given context.
        customTabsIntent.launchUrl(context, uri);
    }


    public static Intent getLinkIntent(String linkUrl) {
        // The Intent is only built here, so the caller has to start it.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
    }
}
