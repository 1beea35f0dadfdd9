/*
 * Lets the user pick one filter and one sort order from two radio groups and reports both to the
 * host. The arguments carry view ids of the radio buttons to pre-check. On apply, the checked id
 * of each group is mapped to a FilterOptions and a SortingOptions value before
 * changeMagazinesFiltering is called.
 */
package com.welnebex.digitalpublishingguide.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.dialogs.listeners.FilterDialogListener;
import com.welnebex.digitalpublishingguide.model.enums.FilterOptions;
import com.welnebex.digitalpublishingguide.model.enums.SortingOptions;

public class FilterOptionsDialogFragment extends CustomDialog {

    public static final String CURRENT_FILTER = "currentFilter";
    public static final String CURRENT_SORT = "currentSort";
    public static final String FILTERING_TAG = "filtering";

    /**
     * Both values are radio button view ids, not enum ordinals. Each must match a RadioButton in
     * filter_options_layout, or findViewById returns null and setChecked throws
     * NullPointerException.
     */
    public static FilterOptionsDialogFragment newInstance(int currentFilter, int currentSort) {
        FilterOptionsDialogFragment fragment = new FilterOptionsDialogFragment();
        Bundle args = new Bundle();
        args.putInt(CURRENT_FILTER, currentFilter);
        args.putInt(CURRENT_SORT, currentSort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCustomLayout() {
        return R.layout.filter_options_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView apply = view.findViewById(R.id.apply_filter_text_view);
        RadioGroup firstFilter = view.findViewById(R.id.first_filtering);
        RadioGroup secondFilter = view.findViewById(R.id.second_filtering);
        // Without arguments, the all filter and default sort buttons are checked instead.
        if (getArguments() != null) {
            ((RadioButton) view.findViewById(getArguments().getInt(CURRENT_FILTER))).setChecked(true);
            ((RadioButton) view.findViewById(getArguments().getInt(CURRENT_SORT))).setChecked(true);
        } else {
            ((RadioButton) view.findViewById(R.id.all_filter)).setChecked(true);
            ((RadioButton) view.findViewById(R.id.default_filter)).setChecked(true);

        }
        apply.setOnClickListener(v -> {
            // Dismissal runs before the host is notified. The host must implement
            // FilterDialogListener, or the cast below throws ClassCastException.
            dismiss();
            FilterOptions filter = FilterOptions.getFilterOption(firstFilter.getCheckedRadioButtonId());
            SortingOptions sort = SortingOptions.getSortOptions(secondFilter.getCheckedRadioButtonId());
            ((FilterDialogListener) mainsDialogsListener).changeMagazinesFiltering(filter, sort);
        });
    }


}
