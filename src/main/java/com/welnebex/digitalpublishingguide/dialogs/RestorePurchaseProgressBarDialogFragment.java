/*
 * Progress dialog shown while purchases are restored, displaying a message given as a string
 * resource id. It extends DialogFragment directly, so it has no host listener and none of
 * CustomDialog's width logic. Instead, onStart gives it a fixed height from a dimension and a
 * content-wrapping width. It cannot be cancelled by the user, so it stays until code dismisses it,
 * for example after finding it under RESTORING_PURCHASES_TAG.
 */
package com.welnebex.digitalpublishingguide.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welnebex.digitalpublishingguide.R;

public class RestorePurchaseProgressBarDialogFragment extends DialogFragment {

    public static final String RESTORING_PURCHASES_TAG = "restoring";
    public final static String MESSAGE = "message";

    /**
     * message is a string resource id, later passed to TextView.setText(int) rather than treated
     * as text.
     */
    public static RestorePurchaseProgressBarDialogFragment newInstance(int message) {
        RestorePurchaseProgressBarDialogFragment fragment = new RestorePurchaseProgressBarDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.restore_purchases_progress_bar, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes from creation, and neither back press nor outside
        // touches close it.
        setRetainInstance(true);
        setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without arguments, the layout's own text stays in place.
        if (getArguments() != null) {
            ((TextView) view.findViewById(R.id.restore_text)).setText(getArguments().getInt(MESSAGE));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        int height = getResources().getDimensionPixelSize(R.dimen.restoring_purchases_dialog_height);
        // Width wraps the content, while height is the dimension resource converted to whole
        // pixels.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, height);
    }
}
