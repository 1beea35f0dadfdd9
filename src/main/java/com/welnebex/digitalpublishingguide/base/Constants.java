/*
 * Shared bundle keys and time values. A week is 1000*60*60*24*7 = 604,800,000 ms, which is within
 * int range.
 */
package com.welnebex.digitalpublishingguide.base;

public class Constants {

    public static final String PROMOCODE_ID_BUNDLE = "promocode";

    public static class TimeConstant{
        public static final int WEEK_IN_MILLISECONDS = 1000 * 60 * 60 * 24 * 7;
    }
}
