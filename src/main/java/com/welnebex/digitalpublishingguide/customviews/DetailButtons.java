/*
 * Kinds of button that DetailButtonView.addNewButton can add; each one selects a background and
 * label there.
 */
package com.welnebex.digitalpublishingguide.customviews;

public enum DetailButtons {
    DOWNLOAD,
    BUY,
    PREVIEW,
    OPEN
}
