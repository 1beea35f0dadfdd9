/*
 * Robolectric tests that drive issue downloads from the details page through to the stored
 * MagazineStatus rows, the files on disk, the toasts and the grid and details views. A button
 * click enqueues a request with the shadowed DownloadManager. finishDownload then plays the
 * system's part: it copies the file from the request's URI, sets the status and broadcasts
 * ACTION_DOWNLOAD_COMPLETE. Other tests call the progress poller, the repository's status updates,
 * ZipHelper and the reader directly. The view helpers read the activity field, so they work only
 * after start(), and every database access goes through read or io, which hand the work to
 * AppHost.io.
 */
package com.welnebex.digitalpublishingguide.download;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnebex.digitalpublishingguide.AppHost;
import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.details.DetailsFragment;
import com.welnebex.digitalpublishingguide.dialogs.DeleteIssueDialogFragment;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.PressPadConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.downloadprogress.DownloadProgressObserver;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.room.JengaDao;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.pdfactivity.PdfActivity;
import com.welnebex.digitalpublishingguide.utils.FileUtils;
import com.welnebex.digitalpublishingguide.utils.MagazineStatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


@RunWith(RobolectricTestRunner.class)
public class IssueFilesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start(); tests that never call start() leave it null, so open, cell, view, button and
     * details cannot be used there.
     */
    private MainActivity activity;

    @Test
    public void previewDownloadIsFetchedUnzippedAndReported() throws Exception {
        start();
        open(1, "Summer Issue");
        // The first preview attempt is later reported as failed; on a fresh shadow its id is 0.
        long failing = startDownload(button(1));
        // The preview click is expected to ask the server for sample info of issue 102; \w+
        // accepts any key segment in the path.
        assertTrue(AppHost.server().requests().stream().anyMatch(r -> r.matches("POST /app/2.0/\\w+/customer/issues/sample/102")));
        DownloadManager.Request request = downloads().getRequest(failing);
        assertEquals("Downloading the preview of Summer Issue", shadowOf(request).getTitle());
        // The archive is expected as "<issue id>_preview.zip" directly under the parent folder,
        // where the extracted PDF lands too.
        assertEquals(FileUtils.getParentFolder(app) + "102_preview.zip", shadowOf(request).getDestination().getPath());
        // While the request is pending, both the details progress bar and the grid cell's bar must
        // be shown.
        AppHost.waitUntil(() -> view(R.id.progress_bar_detail).getVisibility() == View.VISIBLE
                && cell(1, R.id.progress_bar_rv).getVisibility() == View.VISIBLE);

        // The download is failed without copying a file, so the app must reset the preview status
        // to 0 and toast the interruption.
        finishDownload(failing, false);
        AppHost.waitUntil(() -> "The download of Summer Issue was interrupted.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, status("102").getPreviewStatusDownload());
        // The preview button has to reappear before it can be clicked for the next attempt.
        AppHost.waitUntil(() -> button(1) != null);

        // A download that completes with no archive to unzip is reported as interrupted too.
        long unreadable = startDownload(button(1));
        AppHost.waitUntil(() -> view(R.id.progress_bar_detail).getVisibility() == View.VISIBLE);
        // Clearing the toast keeps the identical text from the first failure from satisfying the
        // wait below.
        ShadowToast.reset();
        // The status is set to successful but no file is copied to the destination, so there is no
        // archive to unzip.
        shadowOf(downloads().getRequest(unreadable)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, unreadable));
        AppHost.waitUntil(() -> "The download of Summer Issue was interrupted.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, status("102").getPreviewStatusDownload());
        AppHost.waitUntil(() -> button(1) != null);

        // The third attempt really fetches the archive from the test server.
        finishDownload(startDownload(button(1)), true);
        AppHost.waitUntil(() -> "Summer Issue has been downloaded.".equals(ShadowToast.getTextOfLatestToast()));
        MagazineStatus status = status("102");
        // 2 is the preview status of a finished download; the failures above left it at 0.
        assertEquals(2, status.getPreviewStatusDownload());
        // The path comes from the PDF inside the archive, "issue2-sample.pdf", not from the issue
        // id.
        assertEquals(FileUtils.getParentFolder(app) + "issue2-sample.pdf", status.getPathFile());
        assertTrue(new File(status.getPathFile()).exists());
        // The zip is expected to be deleted once it has been extracted.
        assertFalse(new File(status.getZipFile()).exists());
        AppHost.waitUntil(() -> view(R.id.delete_button).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, view(R.id.progress_bar_detail).getVisibility());
        // A preview alone does not replace the Buy and Preview buttons; only the delete button is
        // added.
        assertEquals("Buy,Preview", AppHost.detailsButtons(activity));
        // The grid cell hides its bar with GONE, while the details bar only becomes INVISIBLE.
        AppHost.waitUntil(() -> cell(1, R.id.progress_bar_rv).getVisibility() == View.GONE);
    }

    @Test
    public void downloadedIssueOpensInReaderAtLastPage() throws Exception {
        start();
        open(0, "Spring Issue");
        // After this download the details offer only "Open", so button(0) on Spring Issue fetches
        // the full issue.
        finishDownload(startDownload(button(0)), true);
        AppHost.waitUntil(() -> "Open".equals(AppHost.detailsButtons(activity)));
        AppHost.waitUntil(() -> cell(0, R.id.check_circle).getVisibility() == View.VISIBLE);

        button(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the lambda stores it in this
        // array for the checks that follow.
        Intent[] started = new Intent[1];
        AppHost.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("id"));
        assertEquals(FileUtils.getParentFolder(app) + "issue1.pdf", intent.getStringExtra("pathFile"));

        // A reader is built from the exact intent the app started.
        ActivityController<PdfActivity> reader = Robolectric.buildActivity(PdfActivity.class, intent).setup();
        turnPage(reader.get());
        // The page is checked after the reader is destroyed: one forward tap from page 0 stores 1
        // under the issue id in "PREF".
        reader.pause().stop().destroy();
        assertEquals(1, app.getSharedPreferences("PREF", Context.MODE_PRIVATE).getInt("101", -1));
        // A second reader resumes at page 1 and one tap stores 2; it is not destroyed first, so
        // the value must already be written when the page turns.
        turnPage(Robolectric.buildActivity(PdfActivity.class, intent).setup().get());
        assertEquals(2, app.getSharedPreferences("PREF", Context.MODE_PRIVATE).getInt("101", -1));

        // With the PDF gone, the reader is expected to toast a request to download again and
        // finish at once.
        new File(intent.getStringExtra("pathFile")).delete();
        PdfActivity missing = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.please_download_it_again), ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    @Test
    public void deletingDownloadsFromGridAndDetails() throws Exception {
        start();
        open(0, "Spring Issue");
        finishDownload(startDownload(button(0)), true);
        AppHost.waitUntil(() -> "Open".equals(AppHost.detailsButtons(activity)));
        // The path is read now because deletion removes the row.
        String issuePdf = status("101").getPathFile();
        activity.onBackPressed();
        // Back on the grid, the wait needs both the details fragment removed and the downloaded
        // mark shown on the cell.
        AppHost.waitUntil(() -> details() == null && cell(0, R.id.check_circle).getVisibility() == View.VISIBLE);
        RecyclerView grid = activity.findViewById(R.id.main_recycler_view);
        // A long press on a grid cell opens the delete dialog for that issue.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        confirmDelete("Do you want to delete the issue Spring Issue?");
        AppHost.waitUntil(() -> cell(0, R.id.download_circle).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cell(0, R.id.check_circle).getVisibility());
        assertFalse(new File(issuePdf).exists());
        // Deletion removes the status row entirely rather than resetting it.
        assertNull(status("101"));

        // Winter Issue sits at grid position 3; its button(1) fetches the preview.
        open(3, "Winter Issue");
        finishDownload(startDownload(button(1)), true);
        AppHost.waitUntil(() -> view(R.id.delete_button).getVisibility() == View.VISIBLE);
        String previewPdf = status("104").getPathFile();
        view(R.id.delete_button).performClick();
        confirmDelete("Do you want to delete the preview of Winter Issue?");
        // Once the preview is deleted, the delete button is GONE again.
        AppHost.waitUntil(() -> view(R.id.delete_button).getVisibility() == View.GONE);
        assertFalse(new File(previewPdf).exists());
        assertNull(status("104"));
    }

    /** DownloadProgressObserver: ticks once a second, reports gains of 5 points or more, ends on success. */
    @Test
    public void progressIsPolledInStepsOfFivePoints() throws Exception {
        // No activity is started here; the observer is driven directly.
        AppHost.reset(AppHost.server().baseUrl());
        JengaDao dao = JengaRoomDatabase.getDatabase(app).jengaDao();
        io(() -> dao.addDownloadingObject(new DownloadingObject("101", 7)));
        // Status, bytes so far and total size. The anonymous manager builds a new one-row cursor
        // from this array on every query, so writing to it changes what the next poll sees.
        int[] row = {DownloadManager.STATUS_RUNNING, 30, 100};
        DownloadManager manager = new DownloadManager(app) {
            @Override
            public Cursor query(Query query) {
                // The columns use DownloadManager's own constant names, so the observer can read
                // them by name.
                MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_STATUS, COLUMN_BYTES_DOWNLOADED_SO_FAR, COLUMN_TOTAL_SIZE_BYTES});
                cursor.addRow(new Object[]{row[0], row[1], row[2]});
                return cursor;
            }
        };
        DownloadProgressObserver observer = new DownloadProgressObserver(manager, repository());
        List<DownloadingObject> seen = new CopyOnWriteArrayList<>();
        observer.observeDownloadProgress().subscribe(seen::add);
        observer.createDownloadProgressObservable(7, "101");
        // 30 of 100 bytes gives 30 points, at least 5 above the start, so the first report is
        // OK_DIFFERENCE.
        AppHost.waitUntil(() -> seen.size() == 1);
        assertEquals(DownloadState.OK_DIFFERENCE, seen.get(0).getDownloadState());
        assertEquals(30, seen.get(0).getDownloadProgress());
        assertEquals(30, (int) read(() -> dao.getDownloadingObjectById("101").getDownloadProgress()));
        // 34 is only 4 points above the last reported 30, so 2.5 seconds of once-a-second polls
        // must add nothing.
        row[1] = 34;
        Thread.sleep(2500);
        AppHost.waitUntil(() -> true);
        assertEquals(1, seen.size());
        // 35 is exactly 5 above 30, which is enough to be reported.
        row[1] = 35;
        AppHost.waitUntil(() -> seen.size() == 2);
        assertEquals(35, seen.get(1).getDownloadProgress());
        // On success the report is ENDED with progress 100, even though the cursor still says 35
        // of 100 bytes.
        row[0] = DownloadManager.STATUS_SUCCESSFUL;
        AppHost.waitUntil(() -> seen.size() == 3);
        assertEquals(DownloadState.ENDED, seen.get(2).getDownloadState());
        assertEquals(100, seen.get(2).getDownloadProgress());
    }

    /** RepositoryContainer's download statuses, MagazineStatUtils on them, FileUtils. */
    @Test
    public void downloadStatusRules() throws Exception {
        AppHost.reset(AppHost.server().baseUrl());
        RepositoryContainer repository = repository();
        String parent = FileUtils.getParentFolder(app);
        assertTrue(parent.endsWith(File.separator));
        // 10 available blocks. A size one byte below 10 blocks passes and exactly 10 blocks fails,
        // so the required space must be strictly below what is free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10, 10, 10);
        assertTrue(FileUtils.isThereEnoughSpace(10 * ShadowStatFs.BLOCK_SIZE - 1));
        assertFalse(FileUtils.isThereEnoughSpace(10 * ShadowStatFs.BLOCK_SIZE));
        // A null status counts as not downloaded and reports a full status of 0.
        assertFalse(MagazineStatUtils.isMagazineDownloaded(null));
        assertEquals(0, MagazineStatUtils.getMagazineFullStatusDownload(null));

        // A preview (false) download with id 5. The zip name is joined to the parent folder, and
        // 797 is stored as the preview status, with which isFileDownloading is true and deletion
        // is refused.
        io(() -> repository.updateDownloadMagazineStatus("102", 797, false, 5, "102_preview.zip", "Summer Issue", parent).blockingAwait());
        MagazineStatus s = status("102");
        assertEquals(parent + "102_preview.zip", s.getZipFile());
        assertEquals(797, s.getPreviewStatusDownload());
        assertEquals(0, s.getFullStatusDownload());
        assertEquals(5, s.getDownloadId());
        assertTrue(MagazineStatUtils.isFileDownloading(s));
        assertFalse(MagazineStatUtils.canMagazineBeDeleted(s));
        MagazineStatus preview = s;
        // Success sets the preview status to 2 and stores the given path as is.
        io(() -> repository.updateMagazineStatusAfterSuccessfulDownload("/p.pdf", preview));
        s = status("102");
        assertEquals(2, s.getPreviewStatusDownload());
        assertEquals("/p.pdf", s.getPathFile());
        assertTrue(MagazineStatUtils.canMagazineBeDeleted(s));
        assertFalse(MagazineStatUtils.isMagazineDownloadedFully(s));

        // A full download on the same row keeps the preview status 2 and replaces the download id
        // with 6.
        io(() -> repository.updateDownloadMagazineStatus("102", 797, true, 6, "102.zip", "Summer Issue", parent).blockingAwait());
        MagazineStatus full = status("102");
        assertEquals(2, full.getPreviewStatusDownload());
        assertEquals(6, full.getDownloadId());
        // A failure resets only the full status to 0 and leaves the preview at 2.
        io(() -> repository.updateMagazineStatusAfterFailedDownload(full).blockingAwait());
        s = status("102");
        assertEquals(0, s.getFullStatusDownload());
        assertEquals(2, s.getPreviewStatusDownload());
        // With 797 set as the full status and a null path, success moves full to 2 and preview to
        // 0 and keeps the stored "/p.pdf".
        s.setFullStatusDownload(797);
        MagazineStatus again = s;
        io(() -> repository.updateMagazineStatusAfterSuccessfulDownload(null, again));
        s = status("102");
        assertEquals(2, s.getFullStatusDownload());
        assertEquals(0, s.getPreviewStatusDownload());
        assertEquals("/p.pdf", s.getPathFile());
        assertTrue(MagazineStatUtils.isMagazineDownloaded(s));
    }

    @Test
    public void unzipWritesEntriesInsideTheTargetOnly() throws Exception {
        File target = new File(app.getFilesDir(), "issues");
        // The sibling "issues-x" shares its name's prefix with "issues", so
        // "../issues-x/escape.pdf" checks that an entry is rejected even when its path begins with
        // the target's name.
        new File(app.getFilesDir(), "issues-x").mkdirs();
        target.mkdirs();
        File zip = new File(app.getCacheDir(), "issue.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"pages/", "pages/a.pdf", "../escape.pdf", "../issues-x/escape.pdf", "b.pdf", "nested/c.pdf"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.endsWith("/") ? new byte[0] : name.getBytes());
                out.closeEntry();
            }
        }
        String location = target.getPath() + File.separator;
        // The expected list keeps entry order and leaves out the directory entry and both entries
        // that resolve outside the target.
        List<String> files = new ZipHelper().unzip(zip.getPath(), location).blockingGet();
        assertEquals(Arrays.asList(location + "pages/a.pdf", location + "b.pdf", location + "nested/c.pdf"), files);
        assertEquals("b.pdf", new String(Files.readAllBytes(new File(location + "b.pdf").toPath())));
        assertFalse(new File(app.getFilesDir(), "escape.pdf").exists());
        assertFalse(new File(app.getFilesDir(), "issues-x/escape.pdf").exists());
        // The archive itself is deleted after extraction.
        assertFalse(zip.exists());
    }

    private void start() throws Exception {
        activity = AppHost.startFeed().get();
        // The download flow runs with external storage permissions granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 1000 free blocks, so the app's space check passes for the test files.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Presses a download button and returns the id of the download it enqueued (ids count from 0). */
    private long startDownload(View button) throws Exception {
        int before = downloads().getRequestCount();
        button.performClick();
        // The click may enqueue only after other async work, so the count is polled instead of
        // checked at once.
        AppHost.waitUntil(() -> downloads().getRequestCount() == before + 1);
        return before;
    }

    /** The host's part: fetch the file into the request's destination, mark the download, broadcast. */
    private void finishDownload(long id, boolean ok) throws Exception {
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(id));
        if (ok) {
            File destination = new File(request.getDestination().getPath());
            // The destination's folder may not exist yet.
            destination.getParentFile().mkdirs();
            // The request URI points at the test server, so this fetches the real archive bytes.
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, destination.toPath(), REPLACE_EXISTING);
            }
        }
        // The status is set before the broadcast so that the app's query on receiving it sees the
        // final state.
        request.setStatus(ok ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    private void confirmDelete(String message) throws Exception {
        DeleteIssueDialogFragment[] dialog = new DeleteIssueDialogFragment[1];
        // The dialog is looked up by its tag and is usable only once its view has been created.
        AppHost.waitUntil(() -> (dialog[0] = (DeleteIssueDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DeleteIssueDialogFragment.DELETE_TAG)) != null && dialog[0].getView() != null);
        assertEquals(message, ((TextView) dialog[0].getView().findViewById(R.id.delete_message)).getText().toString());
        dialog[0].getView().findViewById(R.id.yes_delete).performClick();
        // The deletion toast marks the delete as finished.
        AppHost.waitUntil(() -> app.getString(R.string.issue_was_deleted).equals(ShadowToast.getTextOfLatestToast()));
    }

    private void turnPage(PdfActivity reader) {
        View page = ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        // A tap at three quarters of the screen width, on the right side, turns the page forward
        // in these tests.
        float x = reader.getResources().getDisplayMetrics().widthPixels * 0.75f;
        // A down and an up 10 ms apart at the same point form a single tap.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 100, 0));
    }

    private RepositoryContainer repository() {
        return new RepositoryContainer(JengaRoomDatabase.getDatabase(app).jengaDao(), new PressPadConnectionHelper(),
                new SharedPreferencesHelper(app));
    }

    private MagazineStatus status(String id) throws Exception {
        // Returns null when there is no row for the id.
        return read(() -> Optional.ofNullable(JengaRoomDatabase.getDatabase(app).jengaDao().getMagazineStatusById(id))).orElse(null);
    }

    /**
     * Adapts a Runnable to read's Callable by returning true once the work has run.
     */
    private static void io(Runnable work) throws Exception {
        read(() -> {
            work.run();
            return true;
        });
    }

    private static <T> T read(Callable<T> query) throws Exception {
        return AppHost.io(query);
    }

    private void open(int position, String title) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.main_recycler_view);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waits for the details fragment, the right title in its toolbar and at least one button.
        AppHost.waitUntil(() -> details() != null && title.equals(((TextView) view(R.id.detail_title_toolbar)).getText().toString())
                && button(0) != null);
    }

    private DetailsFragment details() {
        return (DetailsFragment) activity.getSupportFragmentManager().findFragmentByTag(DetailsFragment.DETAILS_FRAGMENT_TAG);
    }

    private View cell(int position, int id) {
        RecyclerView grid = activity.findViewById(R.id.main_recycler_view);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private View button(int index) {
        // Children of the details button container in order; returns null when there is no child
        // at index, which the tests poll for.
        return ((ViewGroup) view(R.id.details_button_view_fragment)).getChildAt(index);
    }
}
