/*
 * Takes over every link a WebView tries to follow. Both shouldOverrideUrlLoading versions return
 * true, so the WebView itself never loads the link. Links that start with an IntentsWebView prefix
 * are parsed into an Intent and offered through a chooser; all others go out as ACTION_VIEW to
 * whatever app handles them. The listener is used only when an intent link fails to parse.
 */
package com.github.barteksc.pdfviewer.presspad_rich_content.webview_related;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.github.barteksc.pdfviewer.R;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class PressPadWebViewClient extends WebViewClient {

    private PressPadWebViewListener pressPadWebViewListener;

    /**
     * Stored without a null check; it is dereferenced only in the URISyntaxException branch.
     */
    public PressPadWebViewClient(PressPadWebViewListener pressPadWebViewListener) {
        this.pressPadWebViewListener = pressPadWebViewListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isLinkAnIntent(url)) {
            openIntent(url, view);
        } else {
            openLinkViaBrowser(url, view);
        }

        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (isLinkAnIntent(url)) {
            openIntent(url, view);
        } else {
            openLinkViaBrowser(url, view);
        }

        return true;
    }

    private void openLinkViaBrowser(String url, WebView webView) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app accepts ACTION_VIEW for this URL, such as an unknown
            // scheme.
            Toast.makeText(webView.getContext(), R.string.no_app_installed, Toast.LENGTH_SHORT).show();
        }
    }

    private void openIntent(String url, WebView webView) {
        try {
            Intent intent = new Intent(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
            // Links from web content may only reach activities that accept browsable links
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector forces resolution through intent filters, so a
            // link cannot name a specific component.
            intent.setComponent(null);
            intent.setSelector(null);
            // Strips the URI-grant flags so a link cannot pass this app's URI permissions to the
            // activity it opens.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            // Do a sanity check to make sure we can handle the intent
            if (webView.getContext().getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null) {
                // The chooser lets the user pick among the matching apps instead of a default
                // being used.
                webView.getContext().startActivity(Intent.createChooser(
                        intent, webView.getContext().getString(R.string.use_intent)));
            } else {
                Toast.makeText(webView.getContext(), R.string.no_app_installed, Toast.LENGTH_SHORT).show();
            }

        } catch (URISyntaxException e) {
            // A malformed intent URI is reported through the listener rather than thrown to
            // WebView.
            e.printStackTrace();
            pressPadWebViewListener.showWebViewProblemWithIntentToast();
        }
    }

    private boolean isLinkAnIntent(String url) {
        // The comparison is case-sensitive: "MAILTO:x" matches no prefix and goes to
        // openLinkViaBrowser.
        ArrayList<String> intentsArrayList = IntentsWebView.getIntentsArrayList();
        for (int i = 0; i < intentsArrayList.size(); i++) {
            // Matches the scheme at the start of the URL only.
            if (url.startsWith(intentsArrayList.get(i))) return true;
        }
        return false;
    }

}
