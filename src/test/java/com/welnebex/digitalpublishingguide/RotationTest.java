/*
 * Checks that recreating MainActivity, as on rotation, keeps the chosen filter and sort order, the
 * open navigation drawer and the news panel's scroll position, and that it does not fetch store
 * info or the issue list again. The server's store data sets panel_type to twitter. The test
 * applies the to-buy filter with Z to A order, opens the drawer, scrolls the panel, recreates the
 * activity and compares. Stopping the server in finally keeps a failed assertion from leaving it
 * running.
 */
package com.welnebex.digitalpublishingguide;

import static com.welnebex.digitalpublishingguide.FeedTest.titles;
import static com.welnebex.digitalpublishingguide.FilterTest.filterView;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RotationTest {

    @Test
    public void recreationKeepsFilterListDrawerAndPanelScroll() throws Exception {
        ApiServer server = FeedTest.serverWith(d -> d.getAsJsonObject("store").addProperty("panel_type", "twitter"));
        try {
            ActivityController<MainActivity> controller = FirstRunTest.startRegistered(server.baseUrl());
            MainActivity activity = controller.get();
            List<String> toBuyZa = Arrays.asList("Winter Issue", "Summer Issue", "Autumn Issue");
            FilterTest.applyFilter(activity, R.id.to_buy_filter, R.id.zalphabet_filter);
            AppHost.waitUntil(() -> titles(activity).equals(toBuyZa) && filterView(activity) == null);
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            activity.findViewById(R.id.news_header_webview).scrollTo(0, 120);
            // Only requests after this count, the ones caused by recreation, are checked for
            // refetches.
            int from = server.requests().size();

            controller.recreate();
            MainActivity recreated = controller.get();
            assertNotSame(activity, recreated);
            WebView panel = recreated.findViewById(R.id.news_header_webview);
            AppHost.waitUntil(() -> titles(recreated).equals(toBuyZa) && panel.getVisibility() == View.VISIBLE);
            // The host's part: the WebView finishes loading the panel page.
            shadowOf(panel).getWebViewClient().onPageFinished(panel, "https://twitter.com");
            // The 120 pixels scrolled before recreation must be back once the page has finished
            // loading.
            assertEquals(120, panel.getScrollY());
            assertTrue(((DrawerLayout) recreated.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
            String requests = server.requests().subList(from, server.requests().size()).toString();
            assertFalse(requests, requests.contains("/info") || requests.contains("issues/list"));

            // Reopening the filter view shows whether both radio choices survived, not just the
            // filtered list.
            recreated.findViewById(R.id.filter_button).performClick();
            AppHost.waitUntil(() -> filterView(recreated) != null);
            assertTrue(((RadioButton) filterView(recreated).findViewById(R.id.to_buy_filter)).isChecked());
            assertTrue(((RadioButton) filterView(recreated).findViewById(R.id.zalphabet_filter)).isChecked());
        } finally {
            server.stop();
        }
    }
}
