/*
 * Rebuilds three strings at run time from lists of encoded fragments. Each getter builds a new
 * list and passes it to CryptoUtils.stringConstruct, which reverses the list and XOR-transforms
 * each fragment with its fixed key. A new list per call matters because stringConstruct reverses
 * its argument in place.
 */
package com.welnebex.digitalpublishingguide.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PresspadVariablesUtils {

    public static String getStoreSecret() {
        // The fragments are joined in reverse list order, so the last added fragment comes first.
        return CryptoUtils.stringConstruct(getSSList());
    }

    private static List<String> getSSList() {
        List<String> list = new ArrayList<>();
        list.add("\u02e9\u02ee\u02f5\u02e8\u02ff\u02ab\u02a2\u02ad");
        list.add("\u02ea\u02e8\u02ff\u02e9\u02e9\u02ea\u02fb\u02fe");
        return list;
    }

    public static String getPDFSecret() {
        return CryptoUtils.stringConstruct(getPDFPass());
    }

    public static List<String> getPDFPass() {
        List<String> list = new ArrayList<>();
        list.add("\u02fe\u02a3\u02a2\u02a8\u02f9\u02ae\u02ad\u02ac");
        list.add("\u02f9\u02ab\u02f8\u02f9\u02a9\u02ab\u02a9\u02a2");
        list.add("\u02aa\u02a8\u02aa\u02af\u02a2\u02aa\u02a8\u02ab");
        list.add("\u02f9\u02f9\u02a8\u02a8\u02aa\u02aa\u02fe\u02fc");
        return list;
    }

    public static String getPresspoli() {
        return CryptoUtils.stringConstruct(getPresspoliList());
    }

    public static List<String> getPresspoliList() {
        // Arrays.asList gives a fixed-size list, which still allows the in-place reversal done by
        // stringConstruct. A new one is built on every call.
        return Arrays.asList("\u02ad", "\u02ea\u02fb\u02fe\u02ab\u02a2", "\u02ea\u02e8\u02ff\u02e9\u02e9");
    }
}
