/*
 * Computes layout numbers from screen resources and display metrics: a grid row count picked from
 * tablet and orientation flags, window height, and dp-to-pixel sizes for list items.
 * getRvItemHeight reads a landscape flag and then chooses between the full-height and half-height
 * helpers. Both of those helpers convert screen height to dp and back through convertDpToPixel.
 */
package com.welnebex.digitalpublishingguide.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.welnebex.digitalpublishingguide.R;

public class DesignUtils {

    public static int getNumberOfRows(Context context) {

        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        boolean isLandscape = context.getResources().getBoolean(R.bool.isLand);

        // Tablet portrait gives 3, tablet landscape 2, phone portrait 2 and phone landscape 1.
        if (isTablet && !isLandscape) {
            return 3;
        } else if (isTablet && isLandscape) {
            return 2;
        } else if (!isTablet && !isLandscape) {
            return 2;
        } else {
            return 1;
        }
    }

    public static float getWindowHeight(Activity activity) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }


    public static float convertDpToPixel(float dp,Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // One dp is densityDpi/160 pixels. For example, at 480 dpi, 100 dp gives 300 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float getHalfOfScreenPixel(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;

        // The height goes from pixels to dp via density and back via densityDpi/160. For example,
        // 1920 px at density 3 gives 640 dp, halved to 320 dp, which is 960 px.
        return convertDpToPixel((dpHeight / 2), context);
    }

    public static float getHeightOfScreenPixel(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;

        return convertDpToPixel(dpHeight, context);
    }

    public static float getRvItemHeight(Context context) {
        // This reads R.bool.isLandscape, a different resource from the R.bool.isLand that
        // getNumberOfRows reads.
        boolean isLand = context.getResources().getBoolean(R.bool.isLandscape);

        if(isLand) {
            return DesignUtils.getHeightOfScreenPixel(context);
        } else {
            return DesignUtils.getHalfOfScreenPixel(context);
        }
    }

}
