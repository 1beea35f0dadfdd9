/*
 * Robolectric tests of the main feed: paging issues from the API into Room and onto the grid, the
 * badges each row shows, the dialog for a store that is switched off, issues the server drops, an
 * offline relaunch from Room, and the grid adapter driven on its own. serverWith starts a separate
 * ApiServer on an edited copy of the store data, and tests that use one point the app at it with
 * AppHost.reset and stop it in finally. titles and shown read the rows that are laid out, settle
 * waits for the feed to finish loading, and storedIssueIds reads Room. The other test classes also
 * use titles and settle.
 */
package com.welnebex.digitalpublishingguide;

import static com.welnebex.digitalpublishingguide.FirstRunTest.app;
import static com.welnebex.digitalpublishingguide.FirstRunTest.requestsSince;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnebex.digitalpublishingguide.dialogs.DeleteIssueDialogFragment;
import com.welnebex.digitalpublishingguide.helpers.images.GlideImageLoader;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;
import com.welnebex.digitalpublishingguide.mainfeed.issues_recyler.MagazineIssuesAdapter;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Consumer;

import apiserver.ApiServer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** A server of the test's own, serving stubs/server/data/store.json as changed by edit. */
    static ApiServer serverWith(Consumer<JsonObject> edit) throws Exception {
        // The edit callback changes the parsed root object in place before it is written out. The
        // result goes to a fresh temp directory under the name store.json, so the base file itself
        // is never changed.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/store.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        Path dir = Files.createTempDirectory("apidata");
        Files.write(dir.resolve("store.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        // The old value of apiserver.data is saved so the finally block can put it back, or clear
        // it when there was none. This way the temporary directory does not leak into later
        // servers, even when start throws.
        String before = System.getProperty("apiserver.data");
        System.setProperty("apiserver.data", dir.toString());
        try {
            return ApiServer.start(0);
        } finally {
            if (before == null) System.clearProperty("apiserver.data");
            else System.setProperty("apiserver.data", before);
        }
    }

    /**
     * Reads the title of each child attached to the grid, in child order. It sees only laid-out
     * rows, not every adapter item, and skips children without a title view, so callers wait for
     * layout before comparing.
     */
    static List<String> titles(MainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.main_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.issue_rv_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Waits until the feed has settled: prices and purchases loaded, rotation allowed again. */
    static void settle(MainActivity activity) throws Exception {
        AppHost.waitUntil(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    static List<String> storedIssueIds() {
        // The query runs on the io scheduler and the test blocks on it, since Room by default
        // refuses queries on the main thread. Sorting makes the result independent of DAO order,
        // for example 103,101 becomes 101,103.
        List<String> ids = Single.fromCallable(() -> JengaRoomDatabase.getDatabase(app()).jengaDao().getShopIssuesIds())
                .subscribeOn(Schedulers.io()).blockingGet();
        Collections.sort(ids);
        return ids;
    }

    /**
     * The view must contain the id, or findViewById returns null and the call throws. Only VISIBLE
     * counts as shown, so both INVISIBLE and GONE give false.
     */
    private static boolean shown(View item, int id) {
        return item.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void issuesArePagedSavedAndShownWithBadges() throws Exception {
        // The request count is taken first so that requestsSince looks only at what this launch
        // sent.
        int from = AppHost.server().requests().size();
        MainActivity activity = AppHost.startFeed().get();
        List<String> requests = requestsSince(from);
        // Offsets 0 and 2 show the list is fetched two issues at a time. The absence of offset 4
        // shows that no third page is asked for once four issues are in.
        assertTrue(requests.containsAll(Arrays.asList("GET info", "GET issues/list?offset=0", "GET issues/list?offset=2")));
        assertFalse(requests.contains("GET issues/list?offset=4"));
        assertEquals(Arrays.asList("101", "102", "103", "104"), storedIssueIds());

        RecyclerView grid = activity.findViewById(R.id.main_recycler_view);
        // Every title must be shown, not just present, and exactly four rows must be attached
        // before the title and badge checks run.
        AppHost.waitUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (!grid.getChildAt(i).findViewById(R.id.issue_rv_title).isShown()) return false;
            }
            return grid.getChildCount() == 4;
        });
        assertEquals(Arrays.asList("Spring Issue", "Summer Issue", "Autumn Issue", "Winter Issue"), titles(activity));
        // Each row gives the expected download, buy and preview badge visibility for Spring,
        // Summer, Autumn and Winter in that order. For example, Autumn shows only buy, while
        // Summer and Winter also offer a preview.
        boolean[][] downloadBuyPreview = {{true, false, false}, {false, true, true}, {false, true, false}, {false, true, true}};
        for (int i = 0; i < 4; i++) {
            View item = grid.getChildAt(i);
            assertEquals(downloadBuyPreview[i][0], shown(item, R.id.download_circle));
            assertEquals(downloadBuyPreview[i][1], shown(item, R.id.buy_circle));
            assertEquals(downloadBuyPreview[i][2], shown(item, R.id.sneak_peek_circle));
            // On a fresh first load, no row may show the new, check or progress badges.
            assertFalse(shown(item, R.id.new_circle) || shown(item, R.id.check_circle) || shown(item, R.id.progress_bar_rv));
        }
    }

    @Test
    public void inactiveOrNonAndroidStoreIsNoLongerAvailable() throws Exception {
        // Each flag gets its own server with only that store property set to false, so either flag
        // alone must stop the app.
        for (String flag : new String[]{"is_active", "android_enabled"}) {
            ApiServer server = serverWith(d -> d.getAsJsonObject("store").addProperty(flag, false));
            try {
                AppHost.reset(server.baseUrl());
                // The dialog showing before launch is kept so the wait ends only when a different
                // dialog has appeared.
                Dialog before = ShadowDialog.getLatestDialog();
                Robolectric.buildActivity(MainActivity.class).setup();
                AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
                TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                assertEquals(app().getString(R.string.magazine_no_longer_available), message.getText().toString());
                // The store check must end the launch before any issue page is requested.
                assertFalse(server.requests().toString().contains("issues/list"));
            } finally {
                server.stop();
            }
        }
    }

    @Test
    public void droppedIssueIsRemovedAndOfflineLaunchShowsRoom() throws Exception {
        // A full registered launch against the shared server first fills Room with the four
        // issues. The activity is then torn down so the next launch starts fresh.
        FirstRunTest.startRegistered(AppHost.server().baseUrl()).pause().stop().destroy();
        // The pattern and UTC zone format the current moment in the yyyy-MM-dd HH:mm:ss layout of
        // the store dates, with no zone suffix.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        ApiServer server = serverWith(d -> {
            // remove(2) drops the third issue and shifts the rest, so get(2) afterwards is the
            // former fourth entry. The assertions expect Autumn to disappear and Winter to get the
            // current publication time.
            d.getAsJsonArray("issues").remove(2);
            d.getAsJsonArray("issues").get(2).getAsJsonObject().addProperty("published_at", utc.format(new Date()));
        });
        try {
            AppHost.reset(server.baseUrl());
            ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
            // The relaunch against the edited server must drop Autumn from the grid and from Room,
            // leaving ids 101, 102 and 104.
            AppHost.waitUntil(() -> titles(second.get()).equals(Arrays.asList("Spring Issue", "Summer Issue", "Winter Issue")));
            assertEquals(Arrays.asList("101", "102", "104"), storedIssueIds());
            RecyclerView grid = second.get().findViewById(R.id.main_recycler_view);
            AppHost.waitUntil(() -> grid.getChildAt(2).findViewById(R.id.issue_rv_title).isShown());
            // A publication time of now gives Winter's cell the new badge.
            assertTrue(shown(grid.getChildAt(2), R.id.new_circle));
            // Settling before teardown lets the feed finish loading while this server is still
            // running.
            settle(second.get());
            second.pause().stop().destroy();
        } finally {
            server.stop();
        }
        // With no API answering at this address, the third launch must build the same three titles
        // from what Room kept.
        AppHost.reset("http://127.0.0.1:9");
        ActivityController<MainActivity> offline = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitUntil(() -> titles(offline.get()).equals(Arrays.asList("Spring Issue", "Summer Issue", "Winter Issue")));
        settle(offline.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null dialog and a dialog no longer showing both pass, since the offline launch must
        // leave no error on screen.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    /** MagazineIssuesAdapter: a badge rebind before statuses load, a list of another length, a row being removed. */
    @Test
    public void gridAdapterRebindsResizesAndIgnoresRemovedRows() throws Exception {
        // The issues of a settled feed are copied into a list the test owns. They are then handed
        // to a fresh adapter, so its methods can be called directly.
        MainActivity activity = AppHost.startFeed().get();
        settle(activity);
        RecyclerView grid = activity.findViewById(R.id.main_recycler_view);
        List<ShopIssue> issues = new ArrayList<>(((MagazineIssuesAdapter) grid.getAdapter()).getAllIssues());
        MagazineIssuesAdapter adapter = new MagazineIssuesAdapter(activity, activity, new GlideImageLoader());
        grid.setAdapter(adapter);
        adapter.setAllIssues(issues);
        AppHost.waitUntil(() -> grid.getChildCount() == 4 && !grid.hasPendingAdapterUpdates());
        // Turning the subscription on before setInitData has run rebinds rows that have no
        // statuses yet. Waiting for pending updates lets that rebind finish.
        adapter.setSubOn(true);
        AppHost.waitUntil(() -> !grid.hasPendingAdapterUpdates());

        // Prices for only the last three issues leave the grid showing just those three, so the
        // list length changes from four to three.
        adapter.setPrices(new ArrayList<>(issues.subList(1, 4)));
        AppHost.waitUntil(() -> !grid.hasPendingAdapterUpdates());
        assertEquals(Arrays.asList("Summer Issue", "Autumn Issue", "Winter Issue"), titles(activity));

        // A status of 2 for issue 101 must bring the check badge onto the first row once
        // setInitData restores all four issues.
        MagazineStatus downloaded = new MagazineStatus();
        downloaded.setId("101");
        downloaded.setFullStatusDownload(2);
        adapter.setInitData(issues, Collections.singletonList(downloaded));
        AppHost.waitUntil(() -> !grid.hasPendingAdapterUpdates() && shown(grid.getChildAt(0), R.id.check_circle));
        // The first row's view is kept while the list is emptied, so it is detached when
        // long-clicked. No delete dialog may open for a row whose issue is gone.
        View removed = grid.getChildAt(0);
        adapter.setAllIssues(new ArrayList<>());
        AppHost.waitUntil(() -> titles(activity).isEmpty() && !grid.hasPendingAdapterUpdates());
        removed.performLongClick();
        AppHost.waitUntil(() -> true);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DeleteIssueDialogFragment.DELETE_TAG));
    }
}
