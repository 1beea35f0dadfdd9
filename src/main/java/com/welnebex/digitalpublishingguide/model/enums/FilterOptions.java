/*
 * Ties each filter choice to the view id of the menu item that selects it.
 */
package com.welnebex.digitalpublishingguide.model.enums;

import com.welnebex.digitalpublishingguide.R;

public enum FilterOptions {
    ALL(R.id.all_filter),
    BOUGHT(R.id.bought_filter),
    DOWNLOADED(R.id.downloaded_filter),
    TO_BUY(R.id.to_buy_filter);

    private int resInt;

    FilterOptions(int resInt) {
        this.resInt = resInt;
    }

    public int getInt() {
        return resInt;
    }

    /**
     * Scans the four values for the matching id. Any id that matches none of them returns ALL, so
     * the result is never null.
     */
    public static FilterOptions getFilterOption(int inputId) {
        for (FilterOptions option : FilterOptions.values()) {
            if (inputId == option.getInt()) {
                return option;
            }
        }

        return ALL;
    }

}
