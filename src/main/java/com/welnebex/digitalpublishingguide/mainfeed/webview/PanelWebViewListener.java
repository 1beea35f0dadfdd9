/*
 * Callbacks PanelWebViewClient uses to hand off outside links and to report that a page has
 * loaded.
 */
package com.welnebex.digitalpublishingguide.mainfeed.webview;

import android.content.Intent;

public interface PanelWebViewListener {
    void openWebsite(Intent intent);

    void onWebViewFinishedLoading();
}
