/*
 * Drives MainActivity under Robolectric against the local API server and the test billing client,
 * and checks what buying issues, subscribing, store prices and restoring purchases do to server
 * requests, the Room database, toasts and the grid badges. Each test begins with launch, which
 * resets app state, registers the store products it names and waits until the purchases list has
 * been fetched and no restoring fragment remains. The helpers share the static controller and the
 * server's request log. sent looks only at requests after a recorded count, so each check sees
 * just what the action under test caused. toast, dialog and clickBuy poll through
 * AppHost.waitUntil instead of assuming the UI has settled.
 */
package com.welnebex.digitalpublishingguide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingFlowParams;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;
import com.welnebex.digitalpublishingguide.utils.DateUtils;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

/** Buying issues, prices, subscribing and restoring purchases. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Path prefix carried by every API request; sent rebuilds full request lines as method, a
     * space, this prefix and the relative path.
     */
    static final String API = "/app/2.0/YOUR_API_KEY/";
    /**
     * Prices looked up by launch when registering products. An id starting with sub is registered
     * as a subscription, so sub_monthly and sub_yearly become SUBS and the issues INAPP.
     */
    static final Map<String, String> PRICES = Map.of("issue_102", "€2.99", "issue_104", "€3.99",
            "sub_monthly", "€4.99", "sub_yearly", "€39.99");

    /**
     * Controller of the activity built by the latest launch; each launch replaces it.
     */
    static ActivityController<MainActivity> controller;

    /** Fresh app state, the store offers these products, the activity runs until purchases are loaded. */
    static MainActivity launch(Intent intent, String... products) throws Exception {
        // Reset runs before any product is registered and before the request count is taken, so
        // the count below marks where this launch's own requests begin.
        AppHost.reset(AppHost.server().baseUrl());
        for (String p : products) {
            // A product missing from PRICES is registered with a null price, because Map.get
            // returns null for an absent key.
            BillingClient.testRegisterProduct(p, p.startsWith("sub") ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP, PRICES.get(p));
        }
        // The wait below accepts only a purchases list request sent after this point, not one left
        // over from an earlier launch.
        int n = server().requests().size();
        // A null intent means a plain launch of MainActivity.
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity a = controller.get();
        // Requires both the purchases list request and the absence of the restoring fragment, so
        // the returned activity has finished its startup restore.
        AppHost.waitUntil(() -> sent(n, "GET customer/purchases/list") && tagged(a, "restoring") == null);
        return a;
    }

    /**
     * Unwraps the IOException from AppHost.server so that lambdas and helpers can call it without
     * a throws clause.
     */
    static ApiServer server() {
        try {
            return AppHost.server();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Splits the request at the first space, inserts API between the method and the path, and
     * searches only from index from on. For example, sent(5, "GET customer/purchases/list") looks
     * for "GET " + API + "customer/purchases/list" among requests 5 onward.
     */
    static boolean sent(int from, String request) {
        List<String> all = server().requests();
        String[] parts = request.split(" ", 2);
        return all.subList(from, all.size()).contains(parts[0] + " " + API + parts[1]);
    }

    static Fragment tagged(MainActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A dialog fragment is added after the click that asks for it, and its view comes later still,
     * so this polls for both before returning the view.
     */
    static View dialog(MainActivity a, String tag) throws Exception {
        AppHost.waitUntil(() -> tagged(a, tag) != null && tagged(a, tag).getView() != null);
        return tagged(a, tag).getView();
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs raw SQL on the app's Room database and returns the first column of the first row, or
     * null when there is no row. An aggregate such as group_concat always yields one row, whose
     * value is null when nothing matches.
     */
    static String db(String sql) {
        try (Cursor c = JengaRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase().query(sql)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Runs the action and waits for this toast. */
    static void toast(String expected, Runnable action) throws Exception {
        // The count is taken before the action, so an identical toast shown earlier cannot satisfy
        // the wait.
        int count = ShadowToast.shownToastCount();
        action.run();
        AppHost.waitUntil(() -> ShadowToast.shownToastCount() > count && expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View cell(MainActivity a, int position) {
        RecyclerView grid = a.findViewById(R.id.main_recycler_view);
        // The cell at position must already be bound in the grid, or no view holder is found.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean shown(View cell, int badge) {
        return cell.findViewById(badge).getVisibility() == View.VISIBLE;
    }

    static void openDetails(MainActivity a, int position) throws Exception {
        cell(a, position).performClick();
        // Waits for the details button row and an enabled first button, so callers can read button
        // texts right away.
        AppHost.waitUntil(() -> a.findViewById(R.id.details_button_view_fragment) != null && button(a, 0) != null);
    }

    /** The text of the details button at index, or null while the row is empty or disabled. */
    static String button(MainActivity a, int index) {
        ViewGroup row = a.findViewById(R.id.details_button_view_fragment);
        View b = row.getChildAt(index);
        // A disabled first view counts as absent, so any wait on button(a, 0) also waits for the
        // button to become enabled.
        return b == null || !b.findViewById(R.id.single_details_button).isEnabled() ? null : text(b, R.id.single_details_button);
    }

    static void clickBuy(MainActivity a) throws Exception {
        // After each purchase attempt the first button must offer Buy again before the next click;
        // clicking earlier could hit a disabled button.
        AppHost.waitUntil(() -> button(a, 0) != null && button(a, 0).startsWith("Buy"));
        ((ViewGroup) a.findViewById(R.id.details_button_view_fragment)).getChildAt(0).performClick();
    }

    @Test
    public void buyingAnIssuePostsThePurchaseAndUnlocksIt() throws Exception {
        MainActivity a = launch(null, "issue_102");
        openDetails(a, 1);
        // Makes the next purchase flow end successfully.
        BillingClient.testSetPurchaseOutcome(BillingResponse.OK);
        int n = server().requests().size();
        // run wraps clickBuy because a Runnable cannot throw the checked exceptions that clickBuy
        // declares.
        toast("Purchase completed.", () -> run(() -> clickBuy(a)));
        String body = server().lastBody(API + "customer/purchases/consume");
        assertTrue(body, body.contains("issue_102") && body.contains("inapp"));
        assertTrue(sent(n, "GET customer/purchases/list"));
        // Only issue 102 was bought, so group_concat over userissues yields exactly "102".
        assertEquals("102", db("SELECT group_concat(issueId) FROM userissues"));
        AppHost.waitUntil(() -> "Download".equals(button(a, 0)));
        // Cell 1 shows issue 102 and now has the download badge instead of the buy badge, while
        // cell 3, which was not bought, keeps its buy badge.
        assertTrue(shown(cell(a, 1), R.id.download_circle));
        assertFalse(shown(cell(a, 1), R.id.buy_circle));
        assertTrue(shown(cell(a, 3), R.id.buy_circle));
    }

    @Test
    public void unpaidAndRefusedPurchasesExplainWhy() throws Exception {
        MainActivity a = launch(null, "issue_102");
        int n = server().requests().size();
        openDetails(a, 1);
        // The stand-in answers unpaid unless told otherwise: the user cancelled.
        toast("The transaction was cancelled.", () -> run(() -> clickBuy(a)));
        // After the cancelled purchase, the stored buy status of issue_102 goes back to 0.
        AppHost.waitUntil(() -> "0".equals(db("SELECT buyStatus FROM magazinestatuses WHERE productId = 'issue_102'")));
        // Each pair is a purchase outcome code and the toast it must produce; codes 2, 3 and 6
        // share one message.
        Object[][] outcomes = {{2, "Billing is not available on this device."}, {3, "Billing is not available on this device."},
                {6, "Billing is not available on this device."}, {4, "This item is not available."},
                {-1, "The connection with the billing service was lost."}};
        for (Object[] outcome : outcomes) {
            BillingClient.testSetPurchaseOutcome((Integer) outcome[0]);
            // Every attempt must raise its own toast, because toast counts only toasts shown after
            // its action starts.
            toast((String) outcome[1], () -> run(() -> clickBuy(a)));
        }
        // The store already owns it: no message, the restore dialog opens instead.
        BillingClient.testSetPurchaseOutcome(BillingResponse.ITEM_ALREADY_OWNED);
        clickBuy(a);
        View restore = dialog(a, "support");
        assertEquals("Restore purchases", text(restore, R.id.support_title));
        assertEquals(View.GONE, restore.findViewById(R.id.send_email).getVisibility());
        // An already owned item must not lead to a consume post.
        assertFalse(sent(n, "POST customer/purchases/consume"));
        // A product the store does not offer (issue_103 is not registered).
        ((DialogFragment) tagged(a, "support")).dismiss();
        // Returns from details to the grid so that another issue's details can open.
        a.onBackPressed();
        openDetails(a, 2);
        toast("This item is not available.", () -> run(() -> clickBuy(a)));
        // The server refuses the purchase: verification failure, the issue stays for sale.
        BillingClient.testRegisterProduct("issue_103", BillingClient.SkuType.INAPP, "€1.99");
        BillingClient.testSetPurchaseOutcome(BillingResponse.OK);
        String customer = DataManager.customerId;
        // With a customer id the server refuses, the purchase fails verification. The real id is
        // restored at once so later steps send it again.
        DataManager.customerId = "unknown-customer";
        toast("There was a problem with your purchase. Please contact support.", () -> run(() -> clickBuy(a)));
        DataManager.customerId = customer;
        AppHost.waitUntil(() -> button(a, 0) != null && button(a, 0).startsWith("Buy"));
        // assertNull holds because the query returns no row while userissues is empty.
        assertNull(db("SELECT issueId FROM userissues"));
    }

    @Test
    public void storePricesAreSavedAndShown() throws Exception {
        MainActivity a = launch(null, "issue_102", "sub_monthly");
        assertEquals("€2.99", db("SELECT price FROM storeissues WHERE id = '102'"));
        // issue_103 was not registered, so no store price is saved for it.
        assertNull(db("SELECT price FROM storeissues WHERE id = '103'"));
        // Rows are sorted by productId and joined with commas. sub_yearly has no registered price,
        // so ifnull shows it as a dash.
        assertEquals("sub_monthly 2 €4.99,sub_yearly 6 -",
                db("SELECT group_concat(productId || ' ' || period || ' ' || ifnull(price, '-')) FROM (SELECT * FROM storesubs ORDER BY productId)"));
        openDetails(a, 1);
        assertEquals("Buy €2.99", button(a, 0));
        assertTrue(text(a, R.id.detail_details_textview).contains("€2.99"));
        a.onBackPressed();
        // Position 0 is the free issue, which offers Download instead of Buy.
        openDetails(a, 0);
        assertEquals("Download", button(a, 0));
        assertTrue(text(a, R.id.detail_details_textview).contains("Free"));
        a.onBackPressed();
        // One subscription has no store price: the dialog offers no periods, only a retry text.
        a.findViewById(R.id.subscribe_magazine_button).performClick();
        View subs = dialog(a, "subscriptions");
        assertEquals("Something went wrong. Please try again.", text(subs, R.id.s11));
        assertEquals(View.GONE, subs.findViewById(R.id.ll_button_subs_container).getVisibility());
    }

    @Test
    public void subscribingBuysThePeriodAndShowsTheActiveSubscription() throws Exception {
        MainActivity a = launch(null, "sub_monthly", "sub_yearly");
        a.findViewById(R.id.subscribe_magazine_button).performClick();
        View subs = dialog(a, "subscriptions");
        assertEquals("Subscribe to get every issue.", text(subs, R.id.s11));
        assertEquals("One month for €4.99", text(subs, R.id.buy_one_month));
        assertEquals("One year for €39.99", text(subs, R.id.buy_year_sub));
        // The weekly button stays hidden when, as here, no weekly product is registered.
        assertEquals(View.GONE, subs.findViewById(R.id.buy_one_week).getVisibility());
        BillingClient.testSetPurchaseOutcome(BillingResponse.OK);
        toast("Purchase completed.", () -> subs.findViewById(R.id.buy_one_month).performClick());
        String body = server().lastBody(API + "customer/purchases/consume");
        assertTrue(body, body.contains("sub_monthly") && body.contains("subs"));
        assertEquals("sub_monthly", db("SELECT productId FROM usersubs"));
        // Positions 1 to 3 are the issues that were for sale; the subscription unlocks every one
        // of them.
        for (int i = 1; i < 4; i++) {
            assertTrue(shown(cell(a, i), R.id.download_circle));
            assertFalse(shown(cell(a, i), R.id.buy_circle));
        }
        // The dialog is looked up by tag, so the old instance must be gone first; otherwise
        // dialog() below could return it instead of the reopened one.
        AppHost.waitUntil(() -> tagged(a, "subscriptions") == null);
        a.findViewById(R.id.subscribe_magazine_button).performClick();
        View active = dialog(a, "subscriptions");
        assertEquals("You have a subscription", text(active, R.id.buy_sub_dialog_textview));
        String expires = db("SELECT expirationDate FROM usersubs");
        // The expected date is built from the stored expiration with the same DateUtils call, so
        // the check does not depend on a fixed date.
        assertEquals("Your subscription is active until " + DateUtils.formatDateToReadableFormat(expires) + ".", text(active, R.id.s11));
        assertEquals(View.GONE, active.findViewById(R.id.buy_one_month).getVisibility());
    }

    @Test
    public void restoringOnDemandPostsOwnedPurchases() throws Exception {
        MainActivity a = launch(null, "issue_104");
        // With nothing owned yet, a restore reports that no purchases were found.
        toast("No purchases found.", () -> run(() -> restore(a)));
        // The store account owns issue_104, bought on another device.
        BillingClient.testSetPurchaseOutcome(BillingResponse.OK);
        // The purchase goes straight through a new BillingClient, outside the app's screens, so
        // only a restore can make the app aware of it.
        BillingClient.newBuilder(a).setListener((code, purchases) -> { }).build().launchBillingFlow(a,
                BillingFlowParams.newBuilder().setSku("issue_104").setType(BillingClient.SkuType.INAPP).build());
        int n = server().requests().size();
        restore(a);
        // The success message is searched as text anywhere in the window, not read from
        // ShadowToast.
        AppHost.waitUntil(() -> showsText(a.getWindow().getDecorView(), "Your purchases have been restored."));
        String body = server().lastBody(API + "customer/purchases/consume");
        assertTrue(body, body.contains("issue_104") && body.contains("inapp"));
        assertTrue(sent(n, "GET customer/purchases/list"));
        assertEquals("104", db("SELECT group_concat(issueId) FROM userissues"));
        assertTrue(shown(cell(a, 3), R.id.download_circle));
        // With no active network, the next restore stops with the connection toast.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        toast("Restoring purchases needs an Internet connection.", () -> run(() -> restore(a)));
    }

    static void restore(MainActivity a) throws Exception {
        // Waits until neither a support dialog nor a restoring fragment remains, so the click
        // opens a fresh support dialog, then presses restore in it.
        AppHost.waitUntil(() -> tagged(a, "support") == null && tagged(a, "restoring") == null);
        a.findViewById(R.id.support).performClick();
        dialog(a, "support").findViewById(R.id.restore).performClick();
    }

    static boolean showsText(View v, String s) {
        // Depth-first search for a TextView whose text equals s exactly; visibility is not
        // checked.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    /**
     * Like Runnable, but run may throw, so helpers that declare Exception can be passed as
     * lambdas.
     */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Rethrows any exception wrapped in a RuntimeException, which lets a Step run inside the
     * Runnable that toast takes.
     */
    static void run(Step step) {
        try {
            step.run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
