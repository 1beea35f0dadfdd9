package com.welnebex.digitalpublishingguide;

import static com.welnebex.digitalpublishingguide.FeedTest.titles;
import static com.welnebex.digitalpublishingguide.FirstRunTest.app;
import static com.welnebex.digitalpublishingguide.model.enums.FilterOptions.*;
import static com.welnebex.digitalpublishingguide.model.enums.SortingOptions.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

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

    static View filterView(MainActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("filtering");
        return dialog == null ? null : dialog.getView();
    }

    /** Opens the filter dialog from the toolbar, picks the two options and applies them. */
    static void applyFilter(MainActivity activity, int filterId, int sortId) throws Exception {
        FeedTest.settle(activity);
        activity.findViewById(R.id.filter_button).performClick();
        AppHost.waitUntil(() -> filterView(activity) != null);
        View view = filterView(activity);
        view.findViewById(filterId).performClick();
        view.findViewById(sortId).performClick();
        view.findViewById(R.id.apply_filter_text_view).performClick();
    }

    @Test
    public void filterDialogChangesGridAndBackResetsIt() throws Exception {
        MainActivity activity = AppHost.startFeed().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_button).getVisibility());
        applyFilter(activity, R.id.to_buy_filter, R.id.zalphabet_filter);
        AppHost.waitUntil(() -> titles(activity).equals(Arrays.asList("Winter Issue", "Summer Issue", "Autumn Issue")));

        activity.onBackPressed();
        AppHost.waitUntil(() -> titles(activity).equals(Arrays.asList("Spring Issue", "Summer Issue", "Autumn Issue", "Winter Issue")));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.filter_button).performClick();
        AppHost.waitUntil(() -> filterView(activity) != null);
        assertTrue(((RadioButton) filterView(activity).findViewById(R.id.all_filter)).isChecked());
        assertTrue(((RadioButton) filterView(activity).findViewById(R.id.default_filter)).isChecked());
    }

    @Test
    public void repositoryFiltersAndSortsStoredIssues() throws Exception {
        AppHost.startFeed();
        JengaDao dao = JengaRoomDatabase.getDatabase(app()).jengaDao();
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
            assertEquals(c[0] + " " + c[1], c[2], issues.stream()
                    .map(i -> i.getTitle().replace(" Issue", "")).collect(Collectors.joining(",")));
        }
    }
}
