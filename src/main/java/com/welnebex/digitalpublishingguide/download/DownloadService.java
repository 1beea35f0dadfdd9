/*
 * Queues a download of the given URL with the system DownloadManager. The file is saved in the
 * app's external Downloads directory under the name zipID, with a visible notification. The
 * returned id is what the completion broadcast later carries.
 */
package com.welnebex.digitalpublishingguide.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadService {

    public DownloadService() {
    }

    public long downloadFile(String magazineURL, Context context, String title, String zipID) {
        Uri uri = Uri.parse(magazineURL);
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setVisibleInDownloadsUi(true);
        // zipID becomes the file name, so two downloads with the same zipID write to the same
        // path.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, zipID);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        return downloadManager.enqueue(request);
    }

}
