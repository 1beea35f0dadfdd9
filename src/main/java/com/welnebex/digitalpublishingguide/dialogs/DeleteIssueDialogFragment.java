/*
 * Confirmation dialog for deleting an item identified by id. newInstance puts the id, a title and
 * a full flag in the arguments, and onViewCreated reads them back, from saved state when present,
 * to build the message. The confirm button hands the id to the host. onSaveInstanceState writes
 * the same three keys, so a recreated dialog shows the same text and targets the same item.
 */
package com.welnebex.digitalpublishingguide.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.dialogs.listeners.DeleteDialogListener;

public class DeleteIssueDialogFragment extends CustomDialog {

    /**
     * Tag under which callers can show and look up this dialog.
     */
    public final static String DELETE_TAG = "deleteClassObjects";
    public static String ID_DIALOG = "id";
    public static String TITLE_DIALOG = "title";
    public static String IS_FULL_DIALOG = "isFull";
    private boolean isFull = false;
    private String title;
    private String id;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Uses the same keys as the arguments, so onViewCreated reads either bundle the same way.
        outState.putString(ID_DIALOG, id);
        outState.putString(TITLE_DIALOG, title);
        outState.putBoolean(IS_FULL_DIALOG, isFull);
        super.onSaveInstanceState(outState);
    }

    public static DeleteIssueDialogFragment newInstance(String id, String title, boolean isFull) {
        Bundle args = new Bundle();
        DeleteIssueDialogFragment fragment = new DeleteIssueDialogFragment();
        args.putString(ID_DIALOG, id);
        args.putString(TITLE_DIALOG, title);
        args.putBoolean(IS_FULL_DIALOG, isFull);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCustomLayout() {
        return R.layout.delete_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        TextView deleteMessage = view.findViewById(R.id.delete_message);
        // Saved state takes precedence over arguments, so after recreation the values come from
        // the fields last saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            id = savedInstanceState.getString(ID_DIALOG);
            title = savedInstanceState.getString(TITLE_DIALOG);
            isFull = savedInstanceState.getBoolean(IS_FULL_DIALOG);
        } else {
            id = getArguments().getString(ID_DIALOG);
            title = getArguments().getString(TITLE_DIALOG);
            isFull = getArguments().getBoolean(IS_FULL_DIALOG);
        }
        deleteMessage.setText(getDeleteText());

        TextView yesDelete = view.findViewById(R.id.yes_delete);
        yesDelete.setOnClickListener(v -> {
            // Checks the listener type first, so a host that doesn't implement
            // DeleteDialogListener only sees the dialog close.
            if (mainsDialogsListener instanceof DeleteDialogListener) {
                ((DeleteDialogListener) mainsDialogsListener).onDeleteDialogClick(id);
            }
            dismiss();
        });

        TextView noDelete = view.findViewById(R.id.no_delete);
        // Declining only closes the dialog; the host is not told.
        noDelete.setOnClickListener(v -> dismiss());
    }

    private String getDeleteText() {
        // The full flag picks between two format strings, and the title is substituted into
        // whichever one is chosen.
        return isFull ? String.format(getActivity().getResources().getString(R.string.do_you_want_to_delete), title) : String.format(getActivity().getResources().getString(R.string.do_you_want_to_delete_preview), title);
    }


}
