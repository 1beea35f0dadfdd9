/*
 * Keeps all navigation out of the panel's WebView. Any URL the page tries to open becomes an
 * ACTION_VIEW intent passed to PanelWebViewListener.openWebsite, and so does any resource loaded
 * from Facebook's mobile site. Both onPageFinished and onPageCommitVisible call
 * onWebViewFinishedLoading, so the listener can be told more than once for one page.
 */
package com.welnebex.digitalpublishingguide.mainfeed.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PanelWebViewClient extends WebViewClient {
    private static final String FACEBOOK_MOBILE_HTTP = "http://m.facebook.com";

    private static final String FACEBOOK_MOBILE_HTTPS = "https://m.facebook.com";

    private PanelWebViewListener listener;

    public PanelWebViewClient(PanelWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // The prefix check covers both the http and https forms. Loading stops before the intent
        // is handed over, so the page is not fetched inside the WebView as well.
        if (url.startsWith(FACEBOOK_MOBILE_HTTP) || url.startsWith(FACEBOOK_MOBILE_HTTPS)) {
            view.stopLoading();
            listener.openWebsite(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the WebView's own load. This string overload is the one called on
        // devices below API 24.
        listener.openWebsite(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The API 24+ overload behaves the same way but takes the URL from the request object.
        listener.openWebsite(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        listener.onWebViewFinishedLoading();
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);

        // This can run before onPageFinished, so the listener may react as soon as content is
        // visible and then be called again.
        listener.onWebViewFinishedLoading();

    }
}
