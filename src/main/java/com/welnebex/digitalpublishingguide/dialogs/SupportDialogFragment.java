/*
 * Support dialog with a restore-purchases action and, unless opened in restore mode, a send-email
 * action. Both actions are forwarded to the host as SupportDialogListener calls. The restore flag
 * from newInstance also swaps the title and message texts, and invalidateView then re-measures the
 * window for the changed content.
 */
package com.welnebex.digitalpublishingguide.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.dialogs.listeners.SupportDialogListener;

public class SupportDialogFragment extends CustomDialog {
    public final static String SUPPORT_TAG = "support";
    public static final String RESTORE_INTENT = "restore";

    public static SupportDialogFragment newInstance(boolean restore) {
        SupportDialogFragment fragment = new SupportDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(RESTORE_INTENT, restore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCustomLayout() {
        return R.layout.support_dialog_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are expected from newInstance; without them getArguments returns null and this
        // call throws.
        boolean isRestore = getArguments().getBoolean(RESTORE_INTENT);
        TextView restorePurchases = view.findViewById(R.id.restore);
        TextView sendEmail = view.findViewById(R.id.send_email);
        // Available in both modes; it asks the host to restore purchases and then closes the
        // dialog.
        restorePurchases.setOnClickListener(v -> {
            ((SupportDialogListener) mainsDialogsListener).restorePurchasesOnUserDemand();
            dismiss();
        });
        if (isRestore) {
            // In restore mode the email button is hidden and never gets a click listener.
            sendEmail.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.support_title)).setText(view.getContext().getResources().getString(R.string.restore_purchasess));
            ((TextView) view.findViewById(R.id.message_support)).setText(view.getContext().getResources().getString(R.string.restore_message));
        } else {
            // Wired only when the email button stays visible; it asks the host to send the email,
            // then closes the dialog.
            sendEmail.setOnClickListener(v -> {
                ((SupportDialogListener) mainsDialogsListener).sendSupportEmail();
                dismiss();
            });
        }
        invalidateView(view);
    }
}
