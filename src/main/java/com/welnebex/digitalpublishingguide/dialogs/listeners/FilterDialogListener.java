/*
 * Callback a filter dialog uses to send the chosen filter and sorting options together, in one
 * call, to whoever hosts it.
 */
package com.welnebex.digitalpublishingguide.dialogs.listeners;

import com.welnebex.digitalpublishingguide.model.enums.FilterOptions;
import com.welnebex.digitalpublishingguide.model.enums.SortingOptions;

public interface FilterDialogListener extends MainDialogListener {
    void changeMagazinesFiltering(FilterOptions filterOptions, SortingOptions sortingOptions);
}
