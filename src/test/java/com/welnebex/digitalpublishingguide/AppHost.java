package com.welnebex.digitalpublishingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.welnebex.digitalpublishingguide.base.Config;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.helpers.retrofit.RetrofitClientSingleton;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import apiserver.ApiServer;

/**
 * The host's part for tests and the start: the API server from stubs/, fresh app state, the main
 * looper and waiting for the app's background work.
 */
public final class AppHost {
    private static ApiServer server;

    public static ApiServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port. One server is shared by every test in the
            // run.
            server = ApiServer.start(0);
        }
        return server;
    }

    /** Points the app at baseUrl with no cached service, database, billing state or feed. */
    public static void reset(String baseUrl) throws Exception {
        // Set before the service is cleared, so the next getServiceApp builds against this URL.
        Config.BASE_URL = baseUrl;
        // These field names must match the private static fields in those classes. A rename makes
        // getDeclaredField throw.
        setStatic(RetrofitClientSingleton.class, "serviceApp");
        setStatic(JengaRoomDatabase.class, "jengaRoomDatabase");
        DataManager.Feed.currentlyDisplayedListOfMagz.clear();
        DataManager.currentSubs.currentCustomerSub = null;
        BillingClient.testReset();
        // A device has an ANDROID_ID; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f00d2c0ffee42");
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts MainActivity against the API server and waits until the grid shows the store. */
    public static ActivityController<MainActivity> startFeed() throws Exception {
        reset(server().baseUrl());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.main_recycler_view);
        // The store stub lists four issues. Waiting for children too means the grid has been laid
        // out, not just filled.
        waitUntil(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() > 0);
        return controller;
    }

    /** The labels of the details screen's buttons, comma-separated. */
    public static String detailsButtons(Activity activity) {
        ViewGroup row = activity.findViewById(R.id.details_button_view_fragment);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            names.append(i > 0 ? "," : "").append(((TextView) row.getChildAt(i)).getText());
        }
        return names.toString();
    }

    /** Runs work on the io scheduler, where the app does its database work, and returns its result. */
    public static <T> T io(Callable<T> work) throws InterruptedException {
        // Runs where the app does its database work. Some database calls may refuse to run on the
        // main thread.
        TestObserver<T> result = Single.fromCallable(work).subscribeOn(Schedulers.io()).test();
        // The main looper keeps being idled while waiting, so work that posts back to it can
        // finish.
        waitUntil(result::isTerminated);
        result.assertNoErrors();
        // A Single gives exactly one value once it ends without error.
        return result.values().get(0);
    }

    /** Runs the main looper until the condition holds, failing after 20 seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idles before checking, so a condition met by tasks already queued returns without
            // sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
