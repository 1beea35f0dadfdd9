/*
 * Robolectric tests of filtering and sorting the feed, once through the filter dialog that the
 * toolbar button opens and once by calling RepositoryContainer.getFilteredAndSortedData directly
 * on Room data. The UI test marks issue 101 as downloaded, applies filter and sort pairs, checks
 * the grid titles and the first cell's badges, then presses back to reset. The helpers find the
 * fragment tagged filtering and the first grid cell. Both depend on views that exist only after
 * layout, so callers wait on them.
 */
package com.welnebex.digitalpublishingguide;

import static com.welnebex.digitalpublishingguide.FeedTest.titles;
import static com.welnebex.digitalpublishingguide.FirstRunTest.app;
import static com.welnebex.digitalpublishingguide.model.enums.FilterOptions.*;
import static com.welnebex.digitalpublishingguide.model.enums.SortingOptions.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.PressPadConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.room.JengaDao;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.enums.FilterOptions;
import com.welnebex.digitalpublishingguide.model.enums.SortingOptions;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Returns null both when no fragment is tagged filtering and when that fragment has no view
     * yet, so one wait covers both cases.
     */
    static View filterView(MainActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("filtering");
        return dialog == null ? null : dialog.getView();
    }

    /** Opens the filter dialog from the toolbar, picks the two options and applies them. */
    static void applyFilter(MainActivity activity, int filterId, int sortId) throws Exception {
        // settle runs first so the feed has finished loading before the dialog is opened.
        FeedTest.settle(activity);
        activity.findViewById(R.id.filter_button).performClick();
        AppHost.waitUntil(() -> filterView(activity) != null);
        View view = filterView(activity);
        view.findViewById(filterId).performClick();
        view.findViewById(sortId).performClick();
        view.findViewById(R.id.apply_filter_text_view).performClick();
    }

    static View firstCell(MainActivity activity) {
        // findViewHolderForAdapterPosition returns null when position 0 has no laid-out holder, so
        // this throws unless the grid has bound its first row.
        return ((RecyclerView) activity.findViewById(R.id.main_recycler_view)).findViewHolderForAdapterPosition(0).itemView;
    }

    static boolean coverLoaded(MainActivity activity) {
        // A cover counts as loaded only when the cell's load progress bar is GONE; INVISIBLE does
        // not count.
        return firstCell(activity).findViewById(R.id.magazine_load_progress_bar).getVisibility() == View.GONE;
    }

    /** The first cell's downloaded badge, once its cover has loaded: shown, with no download badge. */
    static boolean firstCellShowsDownloaded(MainActivity activity) {
        return coverLoaded(activity) && firstCell(activity).findViewById(R.id.check_circle).getVisibility() == View.VISIBLE
                && firstCell(activity).findViewById(R.id.download_circle).getVisibility() == View.GONE;
    }

    @Test
    public void filterDialogChangesGridAndBackResetsIt() throws Exception {
        MainActivity activity = AppHost.startFeed().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_button).getVisibility());
        // Spring Issue downloaded: Room holds the status and the UI hears it as from a finished download.
        MagazineStatus downloaded = new MagazineStatus();
        downloaded.setId("101");
        downloaded.setFullStatusDownload(2);
        AppHost.io(() -> { JengaRoomDatabase.getDatabase(app()).jengaDao().addMagazineStatus(downloaded); return true; });
        // The broadcast carries the id, status and title extras under the receiver's own keys, and
        // its status 2 matches the Room row written just above.
        app().sendBroadcast(new Intent(MainActivity.UIBroadcastReceiver.BROADCAST_ACTION_UPDATE_UI)
                .putExtra(MainActivity.UIBroadcastReceiver.ID, "101").putExtra(MainActivity.UIBroadcastReceiver.STATUS, 2)
                .putExtra(MainActivity.UIBroadcastReceiver.TITLE, "Spring Issue"));
        // The wait also covers the cover loading, since firstCellShowsDownloaded stays false until
        // the progress bar is gone.
        AppHost.waitUntil(() -> firstCellShowsDownloaded(activity));
        // The same cell bound again to the same cover keeps the badge of its latest status.
        applyFilter(activity, R.id.downloaded_filter, R.id.default_filter);
        // Only Spring passes the downloaded filter. The wait also needs its cover loaded before
        // the badge is read again.
        AppHost.waitUntil(() -> titles(activity).equals(Collections.singletonList("Spring Issue")) && coverLoaded(activity));
        assertTrue(firstCellShowsDownloaded(activity));
        applyFilter(activity, R.id.to_buy_filter, R.id.zalphabet_filter);
        // The zalphabet sort lists the three to-buy issues from Z to A: Winter, Summer, Autumn.
        AppHost.waitUntil(() -> titles(activity).equals(Arrays.asList("Winter Issue", "Summer Issue", "Autumn Issue")));

        // Back with a filter applied restores all four issues in default order instead of
        // finishing the activity, and the reopened dialog has the all and default options checked.
        activity.onBackPressed();
        AppHost.waitUntil(() -> titles(activity).equals(Arrays.asList("Spring Issue", "Summer Issue", "Autumn Issue", "Winter Issue")) && coverLoaded(activity));
        assertTrue(firstCellShowsDownloaded(activity));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.filter_button).performClick();
        AppHost.waitUntil(() -> filterView(activity) != null);
        assertTrue(((RadioButton) filterView(activity).findViewById(R.id.all_filter)).isChecked());
        assertTrue(((RadioButton) filterView(activity).findViewById(R.id.default_filter)).isChecked());
    }

    @Test
    public void repositoryFiltersAndSortsStoredIssues() throws Exception {
        // The feed is started so that Room holds the four store issues the repository reads below.
        AppHost.startFeed();
        JengaDao dao = JengaRoomDatabase.getDatabase(app()).jengaDao();
        // The setup runs in one Completable on the io scheduler and is awaited. It adds issue 105
        // with only an id and a lowercase title, a purchase for 103, a preview status of 2 for 104
        // and a full status of 797 for 102.
        Completable.fromAction(() -> {
            ShopIssue lower = new ShopIssue();
            lower.setId("105");
            lower.setTitle("almanac");
            dao.addShopIssues(Collections.singletonList(lower));
            dao.addIssuePurchase(new IssuePurchase("103", "2024-10-01 08:00:00"));
            MagazineStatus preview = new MagazineStatus();
            preview.setId("104");
            preview.setPreviewStatusDownload(2);
            MagazineStatus downloading = new MagazineStatus();
            downloading.setId("102");
            downloading.setFullStatusDownload(797);
            dao.addMagazineStatus(preview);
            dao.addMagazineStatus(downloading);
        }).subscribeOn(Schedulers.io()).blockingAwait();
        RepositoryContainer repository = new RepositoryContainer(dao, new PressPadConnectionHelper(), new SharedPreferencesHelper(app()));
        // Each case holds a filter, a sort and the expected titles with " Issue" removed. ALPHABET
        // puts almanac before Autumn, so the comparison ignores case; plain String order would put
        // Autumn first. Autumn is in BOUGHT through the purchase for 103. DOWNLOADED returns only
        // Winter, which has preview status 2, and not Summer, which has full status 797.
        Object[][] cases = {
                {ALL, DEFAULT, "Spring,Summer,Autumn,Winter,almanac"},
                {ALL, ALPHABET, "almanac,Autumn,Spring,Summer,Winter"},
                {ALL, ALPHABET_INVERSE, "Winter,Summer,Spring,Autumn,almanac"},
                {BOUGHT, DEFAULT, "Spring,Autumn,almanac"},
                {BOUGHT, ALPHABET_INVERSE, "Spring,Autumn,almanac"},
                {TO_BUY, ALPHABET, "Summer,Winter"},
                {TO_BUY, ALPHABET_INVERSE, "Winter,Summer"},
                {DOWNLOADED, DEFAULT, "Winter"},
        };
        for (Object[] c : cases) {
            List<ShopIssue> issues = repository.getFilteredAndSortedData((FilterOptions) c[0], (SortingOptions) c[1])
                    .subscribeOn(Schedulers.io()).blockingGet();
            // The message names the filter and sort, so a failure shows which pair broke.
            assertEquals(c[0] + " " + c[1], c[2], issues.stream()
                    .map(i -> i.getTitle().replace(" Issue", "")).collect(Collectors.joining(",")));
        }
    }
}
