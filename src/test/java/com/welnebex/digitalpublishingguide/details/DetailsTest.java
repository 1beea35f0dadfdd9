/*
 * Exercises the issue details screen opened from the MainActivity grid: its text, cover, buttons
 * and arrows, moving between issues by arrows and swipes, and sharing. It also checks how stored
 * download and buy statuses decide which buttons appear and what tapping them does. The first test
 * starts from a reset app with one registered store product. The second seeds MagazineStatus rows
 * and one purchase through the DAO before opening any details. The helpers read views through the
 * shared activity field, and waitForTitle is the sync point after every navigation.
 */
package com.welnebex.digitalpublishingguide.details;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.welnebex.digitalpublishingguide.AppHost;
import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.helpers.room.JengaDao;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;
import com.welnebex.digitalpublishingguide.mainfeed.issues_recyler.MagazineIssuesAdapter;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.os.Environment;

import java.io.File;

import io.reactivex.subjects.Subject;


@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Set by each test before any helper runs; every helper reads views from it.
     */
    private MainActivity activity;

    @Test
    public void detailsShowIssueAndMoveBetweenIssues() throws Exception {
        AppHost.reset(AppHost.server().baseUrl());
        // Only issue_102, shown as Summer Issue, gets a store price in this test.
        BillingClient.testRegisterProduct("issue_102", BillingClient.SkuType.INAPP, "€2.99");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.main_recycler_view);
        MagazineIssuesAdapter adapter = (MagazineIssuesAdapter) grid.getAdapter();
        // Waits for all four issues, a laid-out grid and the second issue's store price, so the
        // details texts below already include that price.
        AppHost.waitUntil(() -> adapter.getItemCount() == 4 && grid.getChildCount() > 0
                && adapter.getAllIssues().get(1).getPrice() != null);

        open(0, "Spring Issue");
        // Title, then the price or Free, then a blank line and the description.
        assertEquals("Spring Issue\nFree\n\nThe free spring issue.", text(R.id.detail_details_textview));
        assertEquals("Download", AppHost.detailsButtons(activity));
        // The cover is checked only after the loading spinner has gone.
        AppHost.waitUntil(() -> details().getView().findViewById(R.id.magazine_load_progress_bar).getVisibility() == View.GONE);
        assertNotNull(((ImageView) view(R.id.detail_cover)).getDrawable());
        // On the first issue the left arrow is INVISIBLE, which still keeps its space in the
        // layout, unlike GONE.
        assertArrows(View.VISIBLE, View.INVISIBLE);
        assertEquals(View.GONE, view(R.id.detail_subscribe_button).getVisibility());
        assertEquals(View.GONE, view(R.id.delete_button).getVisibility());

        view(R.id.details_right_arrow).performClick();
        waitForTitle("Summer Issue");
        assertEquals("Summer Issue\n€2.99\n\nSummer stories, with a free preview.", text(R.id.detail_details_textview));
        assertEquals("Buy €2.99,Preview", AppHost.detailsButtons(activity));
        assertArrows(View.VISIBLE, View.VISIBLE);

        // A 300 pixel drag to the left moves to the next issue, and one to the right moves back.
        swipe(-300);
        waitForTitle("Autumn Issue");
        // Autumn Issue has no registered product, so its Buy button shows no price.
        assertEquals("Buy", AppHost.detailsButtons(activity));
        swipe(300);
        waitForTitle("Summer Issue");

        view(R.id.share_button).performClick();
        // Sharing starts a chooser that wraps a plain-text ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.share_intent_text_format, "Digital Publishing Guide", "Summer Issue",
                        activity.getString(R.string.share_via_presspad),
                        "https://play.google.com/store/apps/details?id=com.example.readerapp",
                        activity.getString(R.string.share_hashtag)),
                share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(View.VISIBLE, view(R.id.detail_subscribe_button).getVisibility());
        view(R.id.detail_subscribe_button).performClick();
        AppHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("subscriptions") != null);
    }

    /** The presenter's button choice and download-status branches, from stored states. */
    @Test
    public void buttonsAndActionsFollowStoredStatus() throws Exception {
        activity = AppHost.startFeed().get();
        JengaDao dao = JengaRoomDatabase.getDatabase(activity).jengaDao();
        // An empty file used as issue 102's downloaded file; the leftover branch below must delete
        // it.
        File leftover = new File(activity.getFilesDir(), "issue2.pdf");
        leftover.createNewFile();
        io(() -> {
            // Issue 101's path names a file that is never created, which is what sends Open back
            // to Download.
            dao.addMagazineStatus(status("101", 2, 0, new File(activity.getFilesDir(), "gone.pdf").getPath()));
            dao.addMagazineStatus(status("102", 2, 0, leftover.getPath()));
            MagazineStatus bought = status("103", 0, 0, null);
            bought.setBuyStatus(555);
            dao.addMagazineStatus(bought);
            // Issue 104 has a stored purchase and a preview download at 40 percent.
            MagazineStatus preview = status("104", 0, 797, null);
            preview.setDownloadProgress(40);
            dao.addMagazineStatus(preview);
            dao.addIssuePurchase(new IssuePurchase("104", "2024-12-02 08:00:00"));
        });

        // A full issue whose file is gone: open asks to download again, then offers the download.
        open(0, "Spring Issue");
        assertEquals("Open", AppHost.detailsButtons(activity));
        assertEquals(View.VISIBLE, view(R.id.delete_button).getVisibility());
        button(0).performClick();
        AppHost.waitUntil(() -> "Download".equals(AppHost.detailsButtons(activity)));
        assertEquals(activity.getString(R.string.please_download_it_again), ShadowToast.getTextOfLatestToast());

        // A full paid issue on disk that is neither bought nor subscribed is removed as a leftover.
        view(R.id.details_right_arrow).performClick();
        waitForTitle("Summer Issue");
        assertEquals("Open", AppHost.detailsButtons(activity));
        button(0).performClick();
        AppHost.waitUntil(() -> AppHost.detailsButtons(activity).startsWith("Buy"));
        assertEquals(activity.getString(R.string.leftover), ShadowToast.getTextOfLatestToast());
        assertFalse(leftover.exists());

        // Buying in progress: the buy icon shows over a dimmed cover.
        view(R.id.details_right_arrow).performClick();
        waitForTitle("Autumn Issue");
        assertEquals(View.VISIBLE, view(R.id.buy_icon).getVisibility());
        assertEquals(0.5f, view(R.id.detail_cover).getAlpha(), 0);

        // A bought issue whose preview downloads: progress shows and both downloads must wait.
        view(R.id.details_right_arrow).performClick();
        waitForTitle("Winter Issue");
        assertEquals("Download,Preview", AppHost.detailsButtons(activity));
        ProgressBar progress = (ProgressBar) view(R.id.progress_bar_detail);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        // Winter Issue is the last of four, so the right arrow is hidden.
        assertEquals(View.INVISIBLE, view(R.id.details_right_arrow).getVisibility());
        // Tapping Download reports the running preview download, and tapping Preview reports the
        // general wait message.
        button(0).performClick();
        AppHost.waitUntil(() -> activity.getString(R.string.please_wait_for_preview_download).equals(ShadowToast.getTextOfLatestToast()));
        button(1).performClick();
        AppHost.waitUntil(() -> activity.getString(R.string.please_wait_for_download).equals(ShadowToast.getTextOfLatestToast()));

        // Download of a free issue: no space, then storage permission refused.
        view(R.id.details_left_arrow).performClick();
        waitForTitle("Autumn Issue");
        view(R.id.details_left_arrow).performClick();
        waitForTitle("Summer Issue");
        view(R.id.details_left_arrow).performClick();
        waitForTitle("Spring Issue");
        button(0).performClick();
        // Before any disk stats are registered, the space check fails, and the button stays
        // enabled for a retry.
        AppHost.waitUntil(() -> activity.getString(R.string.not_enough_space).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(button(0).isEnabled());
        // Registering stats for external storage lets the next attempt pass the space check and
        // ask for permissions.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        button(0).performClick();
        AppHost.waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Both answers are -1, PackageManager.PERMISSION_DENIED.
        answerPermissions(-1, -1);
        AppHost.waitUntil(() -> activity.getString(R.string.please_permissions).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(button(0).isEnabled());

        // Granted for a later download, the permissions start that download, not the refused one.
        Object refused = shadowOf(activity).getLastRequestedPermission();
        view(R.id.details_right_arrow).performClick();
        waitForTitle("Summer Issue");
        button(1).performClick();
        // Also waits until the fragment listens on its permission subject, so the answer is not
        // published before anyone observes it.
        AppHost.waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != refused
                && ((Subject<?>) details().getPermissionPublishSubject()).hasObservers());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED, given for both permissions after they are
        // granted in the shadow application.
        answerPermissions(0, 0);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download request shows that only the Summer preview started, not the refused
        // Spring download.
        AppHost.waitUntil(() -> downloads.getRequestCount() == 1);
        assertEquals("Downloading the preview of Summer Issue", shadowOf(downloads.getRequest(0)).getTitle());
    }

    /** The system's answer to the last permission request, which also ends that request. */
    private void answerPermissions(int... results) {
        // Clears the activity's pending-request flag so the next requestPermissions call is
        // treated as a new request.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions, results);
    }

    /**
     * Builds a status row with full and preview download states and a file path. The download id
     * is 1000 plus the numeric id, for example 1101 for "101", so id must parse as an int.
     */
    private static MagazineStatus status(String id, int full, int preview, String path) {
        MagazineStatus status = new MagazineStatus();
        status.setId(id);
        status.setFullStatusDownload(full);
        status.setPreviewStatusDownload(preview);
        status.setPathFile(path);
        status.setDownloadId(1000 + Integer.parseInt(id));
        return status;
    }

    /**
     * AppHost.io takes a task that returns a value, so the Runnable is wrapped to return true.
     */
    private static void io(Runnable work) throws Exception {
        AppHost.io(() -> {
            work.run();
            return true;
        });
    }

    /**
     * Clicks the grid cell at position, then waits until that issue's title shows.
     */
    private void open(int position, String title) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.main_recycler_view);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitForTitle(title);
    }

    private void waitForTitle(String title) throws Exception {
        // Also requires a first button, so callers can read or click buttons right afterwards.
        AppHost.waitUntil(() -> details() != null && details().getView() != null
                && title.equals(text(R.id.detail_title_toolbar)) && button(0) != null);
    }

    private DetailsFragment details() {
        // Null until the details fragment has been added under its tag.
        return (DetailsFragment) activity.getSupportFragmentManager().findFragmentByTag(DetailsFragment.DETAILS_FRAGMENT_TAG);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private View button(int index) {
        return ((ViewGroup) view(R.id.details_button_view_fragment)).getChildAt(index);
    }

    private void assertArrows(int right, int left) {
        assertEquals(right, view(R.id.details_right_arrow).getVisibility());
        assertEquals(left, view(R.id.details_left_arrow).getVisibility());
    }

    /**
     * Sends down, move and up events 10 ms apart at y 400, moving from x 400 to 400 + dx. For dx =
     * -300, the move lands at 250 and the up at 100.
     */
    private void swipe(float dx) {
        View root = details().getView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400 + dx / 2, 400, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400 + dx, 400, 0));
    }
}
