/*
 * Holds app-wide settings; the two final strings are fetched from PresspadVariablesUtils once,
 * when Config is first initialized.
 */
package com.welnebex.digitalpublishingguide.base;

import com.welnebex.digitalpublishingguide.utils.PresspadVariablesUtils;

public class Config {

    /**
     * Not final, so it can be reassigned at runtime.
     */
    public static String BASE_URL = "https://api.publisher.example";
    public static final int DATABASE_VERSION = 1;
    public static final String STORE_SECRET = PresspadVariablesUtils.getStoreSecret();
    public static final String PDF_PASS = PresspadVariablesUtils.getPDFSecret();

}
