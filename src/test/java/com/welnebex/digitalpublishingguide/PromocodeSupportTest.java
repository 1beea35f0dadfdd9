/*
 * Robolectric tests of promocodes given to MainActivity as an intent extra, at launch or through a
 * new intent, along with the date helpers in DateUtils and the support e-mail. The helpers launch,
 * controller, db, tagged, cell, shown, text, dialog, toast, run and server come in by static
 * import from PurchaseTest. One test puts a local proxy in front of the API server that answers
 * the promocode request with no content and forwards everything else.
 */
package com.welnebex.digitalpublishingguide;

import static com.welnebex.digitalpublishingguide.PurchaseTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;
import com.welnebex.digitalpublishingguide.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/** Promocodes (and the date rules they rest on) and the support e-mail. */
@RunWith(RobolectricTestRunner.class)
public class PromocodeSupportTest {

    /**
     * A leading slash in the code does not reach the API: launching with /FREEWINTER posts
     * code=FREEWINTER.
     */
    private static Intent promocode(String code) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("promocode", code);
    }

    private static void newIntent(String code) {
        // Sends the intent to the running activity through the shared controller, so it arrives as
        // a new intent rather than a launch.
        controller.newIntent(promocode(code));
    }

    @Test
    public void launchPromocodeGrantsAnIssueOnlyOnce() throws Exception {
        MainActivity a = launch(promocode("/FREEWINTER"), "issue_104");
        // The grant is complete when userissues holds only 104, no fragment is tagged restoring,
        // and Winter's cell (index 3) offers download. Autumn's cell (index 2) keeps its buy
        // badge.
        AppHost.waitUntil(() -> "104".equals(db("SELECT group_concat(issueId) FROM userissues"))
                && tagged(a, "restoring") == null && shown(cell(a, 3), R.id.download_circle));
        assertEquals("code=FREEWINTER", server().lastBody(API + "customer/purchases/promocode"));
        assertFalse(shown(cell(a, 3), R.id.buy_circle));
        assertTrue(shown(cell(a, 2), R.id.buy_circle));
        // The same code sent again without the slash is refused as used, so the slashed and bare
        // forms name one code.
        toast("This promo code has already been used.", () -> newIntent("FREEWINTER"));
    }

    @Test
    public void newIntentPromocodesGrantSubscriptionsOrExplainRefusal() throws Exception {
        MainActivity a = launch(null, "sub_monthly", "sub_yearly");
        newIntent("MONTHFREE");
        AppHost.waitUntil(() -> tagged(a, "restoring") == null && shown(cell(a, 3), R.id.download_circle));
        assertEquals("code=MONTHFREE", server().lastBody(API + "customer/purchases/promocode"));
        // The usersubs row is flagged as a promocode subscription, and with it Summer's cell
        // (index 1) loses its buy badge.
        assertEquals("1", db("SELECT isPromocode FROM usersubs"));
        assertFalse(shown(cell(a, 1), R.id.buy_circle));
        a.findViewById(R.id.subscribe_magazine_button).performClick();
        // The subscriptions dialog opened by the subscribe button must report when the promo
        // subscription ends.
        assertTrue(text(dialog(a, "subscriptions"), R.id.s11).startsWith("Your promo code subscription is active until "));
        // An expired code and an unknown code each end in their own toast instead of a grant.
        toast("This promo code has expired.", () -> newIntent("OLDSUB"));
        toast("This promo code is not valid.", () -> newIntent("NOSUCHCODE"));
    }

    @Test
    public void promocodeAnswerWithNoContentStillEndsTheLaunch() throws Exception {
        // The API server, but the promocode request is answered with no content.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicBoolean asked = new AtomicBoolean();
        proxy.createContext("/", ex -> {
            // Only the promocode path gets 204 with no body, and asked records that the app did
            // send it.
            if (ex.getRequestURI().getPath().endsWith("/purchases/promocode")) {
                asked.set(true);
                ex.sendResponseHeaders(204, -1);
            } else {
                // Every other request is replayed on the API server with the same method, path and
                // query. The Authorization and Content-Type headers are copied when present.
                HttpURLConnection api = (HttpURLConnection) new URL(server().baseUrl() + ex.getRequestURI()).openConnection();
                api.setRequestMethod(ex.getRequestMethod());
                for (String header : new String[]{"Authorization", "Content-Type"}) {
                    if (ex.getRequestHeaders().containsKey(header)) api.setRequestProperty(header, ex.getRequestHeaders().getFirst(header));
                }
                byte[] body = ex.getRequestBody().readAllBytes();
                // The output stream is opened only for a non-empty body, so bodiless requests go
                // out without one.
                if (body.length > 0) {
                    api.setDoOutput(true);
                    api.getOutputStream().write(body);
                }
                int code = api.getResponseCode();
                // HttpURLConnection throws from getInputStream for codes of 400 and up, so those
                // bodies are read from the error stream. The answer goes back with the same code
                // and a JSON content type.
                byte[] answer = (code < 400 ? api.getInputStream() : api.getErrorStream()).readAllBytes();
                ex.getResponseHeaders().add("Content-Type", "application/json");
                ex.sendResponseHeaders(code, answer.length);
                ex.getResponseBody().write(answer);
            }
            // Closing the exchange finishes the response in both branches.
            ex.close();
        });
        proxy.start();
        try {
            AppHost.reset("http://127.0.0.1:" + proxy.getAddress().getPort());
            MainActivity a = Robolectric.buildActivity(MainActivity.class, promocode("/FREEWINTER")).setup().get();
            // The launch counts as ended once the promocode was asked for, no restoring fragment
            // is left and rotation is unlocked, even though the answer had no content.
            AppHost.waitUntil(() -> asked.get() && tagged(a, "restoring") == null
                    && a.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void apiDatesAreComparedWithNow() {
        // A date in the future gives a positive difference, and a date in the past gives a
        // negative one.
        assertTrue(DateUtils.getTimeDifference("2099-01-01 00:00:00") > 0);
        assertTrue(DateUtils.getTimeDifference("2020-01-31 00:00:00") < 0);
        long now = DateUtils.getTimeDifference(DateUtils.getCurrentTimestamp());
        // Comparing the current timestamp with now gives at most zero and more than -5000, which
        // leaves room for the time between the two calls.
        assertTrue(String.valueOf(now), now <= 0 && now > -5000);
        // A string not in the yyyy-MM-dd HH:mm:ss layout, or null, gives -Long.MAX_VALUE instead
        // of throwing.
        assertEquals(-Long.MAX_VALUE, DateUtils.getTimeDifference("31/01/2020"));
        assertEquals(-Long.MAX_VALUE, DateUtils.getTimeDifference(null));
        // The readable form keeps only the month, day and year, and text that cannot be parsed is
        // returned unchanged.
        assertEquals("Jan 31, 2020", DateUtils.formatDateToReadableFormat("2020-01-31 12:00:00"));
        assertEquals("soon", DateUtils.formatDateToReadableFormat("soon"));
    }

    @Test
    public void supportMailCarriesAppDeviceAndCustomer() throws Exception {
        MainActivity a = launch(null);
        a.findViewById(R.id.support).performClick();
        // With no app resolving the mail intent, the send click only shows a toast.
        toast("No e-mail app is installed.", () -> run(() -> dialog(a, "support").findViewById(R.id.send_email).performClick()));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "org.example.mail.Compose";
        // A resolve entry for ACTION_SENDTO with a mailto: URI makes a mail app resolvable. The
        // wait lets the first support dialog close before it is opened again.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        AppHost.waitUntil(() -> tagged(a, "support") == null);
        a.findViewById(R.id.support).performClick();
        dialog(a, "support").findViewById(R.id.send_email).performClick();
        // The started intent must carry the SENDTO action, the mailto: data, the fixed subject,
        // and a body naming the app, the device maker and model, and the customer and device IDs
        // from DataManager.
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Android feedback - Digital Publishing Guide", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("App: Digital Publishing Guide\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL));
        assertTrue(body, body.contains("Customer ID: " + DataManager.customerId + "\nDevice ID: " + DataManager.deviceId));
        assertNotEquals("bamboozlino", DataManager.customerId);
    }
}
