/*
 * Checks that each filter and sorting option comes back from the id it stores, and that an unknown
 * id such as -1 gives ALL and DEFAULT.
 */
package com.welnebex.digitalpublishingguide.model.enums;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuOptionsTest {
    @Test
    public void savedMenuIdsMapBackToTheirOptionAndUnknownIdsToTheDefault() {
        // assertSame needs the very enum constant back for each stored int.
        for (FilterOptions option : FilterOptions.values()) {
            assertSame(option, FilterOptions.getFilterOption(option.getInt()));
        }
        for (SortingOptions option : SortingOptions.values()) {
            assertSame(option, SortingOptions.getSortOptions(option.getInt()));
        }
        assertSame(FilterOptions.ALL, FilterOptions.getFilterOption(-1));
        assertSame(SortingOptions.DEFAULT, SortingOptions.getSortOptions(-1));
    }
}
