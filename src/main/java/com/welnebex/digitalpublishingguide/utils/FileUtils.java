package com.welnebex.digitalpublishingguide.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FileUtils {

    /**
     * The folder the download manager saves issues into, ending with a separator; issues are
     * unzipped there too.
     */
    public static String getParentFolder(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;
    }

    public static boolean isThereEnoughSpace(long bytes) {
        // Measures the volume of the external storage root.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Strictly greater, so exactly enough free space still counts as not enough.
        return statFs.getAvailableBytes() > bytes;
    }
}
