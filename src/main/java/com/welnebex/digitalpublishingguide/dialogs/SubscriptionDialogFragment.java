/*
 * Subscription dialog with three modes, chosen in onViewCreated. It shows an error message when
 * any offered subscription lacks a price, purchase buttons when the customer has no current
 * subscription, and details of the current one otherwise. The offer list is held in a static field
 * set by newInstance rather than in arguments, so every instance shares it and it is not written
 * to saved state. Each purchase button maps a subscription's period code to one button id and
 * passes its product id to the host. After the mode is applied, invalidateView re-measures the
 * window for the new content.
 */
package com.welnebex.digitalpublishingguide.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.dialogs.listeners.SubscriptionDialogListener;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.model.subs.StoreSubscription;
import com.welnebex.digitalpublishingguide.utils.DateUtils;

import java.util.List;

public class SubscriptionDialogFragment extends CustomDialog {

    public static final String SUBS_TAG = "subscriptions";
    /**
     * Static, so a dialog recreated by the system sees whatever list the last newInstance call
     * stored, or null if none was stored in this process.
     */
    private static List<StoreSubscription> subscriptions;

    public static SubscriptionDialogFragment newInstance(List<StoreSubscription> subs) {
        SubscriptionDialogFragment subscriptionsDialog = new SubscriptionDialogFragment();
        subscriptions = subs;
        return subscriptionsDialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView subscriptionDescription = view.findViewById(R.id.s11);
        // Invalidity is checked first, so a missing price shows the retry message even for a
        // customer who already has a subscription.
        if (areSubsInvalid()) {
            showInvalidMode(view, subscriptionDescription);
        } else if (DataManager.currentSubs.currentCustomerSub == null) {
            showBuyMode(view, subscriptionDescription);
        } else {
            showOngoingSubMode(view, subscriptionDescription);
        }
        invalidateView(view);
    }


    /**
     * TextUtils.isEmpty is true for a null or empty price, and one such price marks the whole list
     * invalid. A null list counts as valid and leads to buy mode with no buttons set.
     */
    private boolean areSubsInvalid() {
        if (subscriptions != null) {
            for (StoreSubscription sub : subscriptions) {
                if (TextUtils.isEmpty(sub.getPrice())) {
                    return true;
                }
            }
        }
        return false;
    }


    private void showInvalidMode(View view, TextView subscriptionDescription) {
        // Hides the whole button container, so no purchase can start while a price is missing.
        view.findViewById(R.id.ll_button_subs_container).setVisibility(View.GONE);
        subscriptionDescription.setText(R.string.please_try_again);
    }

    private void showBuyMode(View view, TextView subscriptionDescription) {
        subscriptionDescription.setText(R.string.subscription_text);
        setButtons(view);
    }

    private void showOngoingSubMode(View view, TextView subscriptionDescription) {
        TextView textView = view.findViewById(R.id.buy_sub_dialog_textview);
        TextView cancel = view.findViewById(R.id.cancel_sub);
        textView.setText(R.string.has_subs);
        // Promo-code subscriptions use a separate text. Both variants insert the expiration date
        // formatted by DateUtils.
        if (DataManager.currentSubs.currentCustomerSub.isPromocode()) {
            subscriptionDescription.setText(String.format(getString(R.string.current_promocode_sub_info), DateUtils.formatDateToReadableFormat(DataManager.currentSubs.currentCustomerSub.getExpirationDate())));
        } else {
            subscriptionDescription.setText(String.format(getString(R.string.current_sub_info), DateUtils.formatDateToReadableFormat(DataManager.currentSubs.currentCustomerSub.getExpirationDate())));
        }
        cancel.setVisibility(View.VISIBLE);
        // In this mode the cancel button only closes the dialog.
        cancel.setOnClickListener(v -> dismiss());
    }

    private void setButtons(View view) {
        if (subscriptions != null)
            for (StoreSubscription subscription : subscriptions) {
                // Period codes 1 to 6 map to one week through one year, and any other code gets no
                // button. Two subscriptions with the same code share one button, so the later
                // one's label and click action replace the earlier one's.
                switch (subscription.getPeriod()) {
                    case 1:
                        setButton(subscription, R.string.buy_one_week, view, R.id.buy_one_week);
                        break;
                    case 2:
                        setButton(subscription, R.string.buy_one_month, view, R.id.buy_one_month);
                        break;
                    case 3:
                        setButton(subscription, R.string.buy_two_months, view, R.id.buy_two_months);
                        break;
                    case 4:
                        setButton(subscription, R.string.buy_three_months, view, R.id.buy_three_month);
                        break;
                    case 5:
                        setButton(subscription, R.string.buy_six_months, view, R.id.buy_six_months);
                        break;
                    case 6:
                        setButton(subscription, R.string.buy_one_year, view, R.id.buy_year_sub);
                        break;
                }
            }
    }

    private void setButton(StoreSubscription subscription, int stringResId, View view, int buttonId) {
        TextView buyButton = view.findViewById(buttonId);
        // The store price fills the placeholder in the label string; for example, the one-month
        // label receives the price of the period 2 subscription.
        buyButton.setText(String.format(getString(stringResId), subscription.getPrice()));
        buyButton.setVisibility(View.VISIBLE);
        // Hands the product id to the host, which must implement SubscriptionDialogListener or the
        // cast throws, then closes the dialog.
        buyButton.setOnClickListener(v -> {
            ((SubscriptionDialogListener) mainsDialogsListener).buyOrChangeTheSubscription(subscription.getProductId());
            dismiss();
        });
    }

    @Override
    public int getCustomLayout() {
        return R.layout.subscriptions_dialog_layout;
    }

}
