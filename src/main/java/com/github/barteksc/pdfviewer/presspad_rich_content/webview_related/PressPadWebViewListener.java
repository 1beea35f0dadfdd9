/*
 * Callback that PressPadWebViewClient invokes when an intent link's URI cannot be parsed.
 */
package com.github.barteksc.pdfviewer.presspad_rich_content.webview_related;

public interface PressPadWebViewListener {
    void showWebViewProblemWithIntentToast();
}
