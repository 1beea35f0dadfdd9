/*
 * Checks that WebViewUtils.getHtml fills every screen placeholder, repeated ones included.
 */
package com.welnebex.digitalpublishingguide.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class WebViewUtilsTest {
    private static final String PAGE = "${SCREEN_NAME}|${SCREEN_ID}|${SCREEN_WIDTH}|${SCREEN_HEIGHT}|${SCREEN_ID}";

    @Test
    public void panelPlaceholdersAreFilled() {
        // Width 1200 gives 300 and 450 gives 250, while the height passes through; without sizes
        // both placeholders stay as they are.
        assertEquals("Pub|42|300|900|42", WebViewUtils.getHtml(PAGE, "42", "Pub", 1200, 900));
        assertEquals("Pub|42|250|700|42", WebViewUtils.getHtml(PAGE, "42", "Pub", 450, 700));
        assertEquals("Pub|42|${SCREEN_WIDTH}|${SCREEN_HEIGHT}|42", WebViewUtils.getHtml(PAGE, "42", "Pub"));
    }
}
