/*
 * Lists the URL scheme prefixes that PressPadWebViewClient sends to openIntent instead of a plain
 * ACTION_VIEW.
 */
package com.github.barteksc.pdfviewer.presspad_rich_content.webview_related;

import java.util.ArrayList;

public enum IntentsWebView {

    INTENT("intent://"),
    MAIL_TO("mailto:"),
    TEL("tel:");

    private String intent;

    IntentsWebView(String intent) {
        this.intent = intent;
    }

    public String getIntent() {
        return intent;
    }

    public static ArrayList<String> getIntentsArrayList() {
        // A new list is built on each call in declaration order, so callers may change it freely.
        ArrayList<String> list = new ArrayList<>();
        for (IntentsWebView value : IntentsWebView.values()) {
            list.add(value.getIntent());
        }
        return list;
    }

}
