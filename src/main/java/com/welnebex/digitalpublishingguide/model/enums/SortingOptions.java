/*
 * Ties each sort order to the view id of the menu item that selects it.
 */
package com.welnebex.digitalpublishingguide.model.enums;

import com.welnebex.digitalpublishingguide.R;

public enum SortingOptions {
    ALPHABET(R.id.alphabet_filter),
    DEFAULT(R.id.default_filter),
    ALPHABET_INVERSE(R.id.zalphabet_filter);

    private int resInt;

    SortingOptions(int resInt) {
        this.resInt = resInt;
    }

    public int getInt() {
        return resInt;
    }

    /**
     * Scans the three values for the matching id. An unmatched id returns DEFAULT, so callers
     * always receive a non-null option.
     */
    public static SortingOptions getSortOptions(int idRes) {
        for (SortingOptions options : SortingOptions.values()) {
            if (idRes == options.getInt()) {
                return options;
            }
        }

        return DEFAULT;
    }

}
