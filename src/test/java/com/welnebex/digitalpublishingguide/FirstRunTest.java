/*
 * Robolectric tests of the first launch. They cover registering a customer with a hashed device
 * ID, posting the push token from Play services, migrating a customer from the old preferences,
 * and the alerts shown when the API fails or there is no network. The helpers for the app, its
 * PREF preferences and the server's request log are also used by the other test classes.
 * startRegistered, which FeedTest reuses, gives a full launch with a faked Play services install.
 * Each test reads the log from a count taken before its launch, so requests from earlier tests are
 * ignored.
 */
package com.welnebex.digitalpublishingguide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.sun.net.httpserver.HttpServer;
import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;
import com.welnebex.digitalpublishingguide.notifications.google.RegistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * The prefix of each API path as the server logs it, used as the key for lastBody lookups.
     * requestsSince strips it with a regex instead.
     */
    static final String API = "/app/2.0/YOUR_PRESSPAD_API_KEY/";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }

    /** Requests the server received since the count from, as "METHOD path" without the key. */
    static List<String> requestsSince(int from) throws Exception {
        // from must not exceed the log size, or subList throws. Only the first versioned prefix is
        // removed, for example "POST /app/2.0/abc/store/customer" becomes "POST store/customer".
        // The segment after 2.0 matches any run of non-slash characters.
        List<String> all = AppHost.server().requests();
        return all.subList(from, all.size()).stream()
                .map(r -> r.replaceFirst("/app/2\\.0/[^/]+/", "")).collect(Collectors.toList());
    }

    /**
     * The host's part of a device with Play services: the services and store packages, signed with
     * the certificate the library checks for, and the started RegistrationIntentService run.
     */
    static ActivityController<MainActivity> startRegistered(String baseUrl) throws Exception {
        // Reflection reads the static array zzx from zzh and calls getBytes from zze on its first
        // element. Those bytes become the one Signature given to both packages.
        Field certs = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
        // Both packages get the version code GoogleApiAvailability carries as its own, that
        // signature and an enabled application entry.
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
        AppHost.reset(baseUrl);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowApplication shadowApp = shadowOf(app());
        // Robolectric does not run started services by itself. So the intent started during launch
        // is popped with getNextStartedService and run directly through create and handleIntent.
        AppHost.waitUntil(() -> shadowApp.peekNextStartedService() != null);
        Robolectric.buildIntentService(RegistrationIntentService.class, shadowApp.getNextStartedService())
                .create().handleIntent();
        RecyclerView grid = controller.get().findViewById(R.id.main_recycler_view);
        // The launch counts as done once the adapter holds the four store issues and at least one
        // row is laid out.
        AppHost.waitUntil(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() > 0);
        FeedTest.settle(controller.get());
        // The controller is returned so callers can pause, stop and destroy the activity.
        return controller;
    }

    @Test
    public void registersCustomerAndLoadsStore() throws Exception {
        int from = AppHost.server().requests().size();
        AppHost.startFeed();
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        StringBuilder deviceId = new StringBuilder();
        // The expected deviceID is the SHA-1 of a fixed string in lowercase hex, two digits per
        // byte, so 40 characters.
        for (byte b : sha1.digest("5e1f00d2c0ffee42".getBytes("UTF-8"))) {
            deviceId.append(String.format("%02x", b));
        }
        assertEquals(deviceId.toString(), prefs().getString("deviceID", null));
        assertEquals("google_play", prefs().getString("platformType", null));
        assertTrue(requestsSince(from).contains("POST store/customer"));
        // The registration body is form-encoded, with the hashed identity and a platform of
        // google_play.
        assertEquals("identity=" + deviceId + "&platform=google_play", AppHost.server().lastBody(API + "store/customer"));
        assertNotNull(prefs().getString("customer", null));
    }

    @Test
    public void pushTokenFromPlayServicesIsPosted() throws Exception {
        int from = AppHost.server().requests().size();
        startRegistered(AppHost.server().baseUrl());
        // The token is read under the key poshToken, as the name stands.
        String token = prefs().getString("poshToken", null);
        assertNotNull(token);
        assertTrue(requestsSince(from).contains("POST customer/push-token"));
        assertEquals("token=" + token, AppHost.server().lastBody(API + "customer/push-token"));
        // The default of true makes a missing newUser key fail, so the flag must have been written
        // as false.
        assertFalse(prefs().getBoolean("newUser", true));
    }

    @Test
    public void oldVersionCustomerIsCheckedAndMigrated() throws Exception {
        // commit writes synchronously, so the launch below already sees the old username.
        SharedPreferences old = app().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
        old.edit().putString("username", "old-customer-7").commit();
        // A first try whose migration is refused leaves the old customer to be checked again.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets 403, and a length of -1 means no response body, so registration fails
        // at once.
        refusing.createContext("/", ex -> {
            ex.sendResponseHeaders(403, -1);
            ex.close();
        });
        refusing.start();
        AppHost.reset("http://127.0.0.1:" + refusing.getAddress().getPort());
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(app().getString(R.string.failure_message, "registering user"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        refusing.stop(0);
        int from = AppHost.server().requests().size();
        AppHost.startFeed();
        List<String> requests = requestsSince(from);
        assertTrue(requests.contains("GET customer/info"));
        // The old customer is checked with customer/info before store/customer is posted, and that
        // post carries migrate= with the old name. Afterwards the old key is gone and the new
        // customer differs from it.
        assertTrue(requests.indexOf("GET customer/info") < requests.indexOf("POST store/customer"));
        assertTrue(AppHost.server().lastBody(API + "store/customer").endsWith("&migrate=old-customer-7"));
        assertFalse(old.contains("username"));
        assertNotEquals("old-customer-7", prefs().getString("customer", null));
    }

    @Test
    public void unreachableApiEndsInFailureAlert() throws Exception {
        // With no API answering at this address, registration ends in an alert naming the failed
        // step, with support as the neutral button.
        AppHost.reset("http://127.0.0.1:9");
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app().getString(R.string.failure_message, "registering user"), message.getText().toString());
        assertEquals(app().getString(R.string.support), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void newUserOfflineGetsFirstUseAlertAndRefreshRegisters() throws Exception {
        AppHost.reset(AppHost.server().baseUrl());
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is saved and then set to null, so the app sees no connection and no
        // request may reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int from = AppHost.server().requests().size();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.first_launch_no_internet),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(app().getString(R.string.first_use), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(requestsSince(from).isEmpty());

        // The saved network is restored before the neutral click so the refresh can register and
        // load the four issues.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        RecyclerView grid = controller.get().findViewById(R.id.main_recycler_view);
        AppHost.waitUntil(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() > 0);
        assertTrue(requestsSince(from).contains("POST store/customer"));
        FeedTest.settle(controller.get());
    }
}
