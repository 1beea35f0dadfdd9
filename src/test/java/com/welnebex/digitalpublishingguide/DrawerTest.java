/*
 * Robolectric tests of the main screen's drawer and social views against the stub API server.
 * installViewer registers apps that handle VIEW intents for chosen schemes, and opened clicks a
 * view and reports the intent it started, so each link can be checked before and after a handler
 * is installed. The panel test starts a fresh server per case with an edited store JSON and resets
 * app state through AppHost each time.
 */
package com.welnebex.digitalpublishingguide;

import static com.welnebex.digitalpublishingguide.FirstRunTest.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnebex.digitalpublishingguide.customviews.SocialView;
import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Adds an activity named after the package to Robolectric's package manager, with one VIEW
     * filter listing every given scheme; registrations last for the rest of the test, so later
     * links resolve against each viewer added so far.
     */
    private static void installViewer(String packageName, String... schemes) {
        ComponentName component = new ComponentName(packageName, packageName + ".View");
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    /**
     * Returns the started intent as "action data", or null when the click started nothing, which
     * is how a link with no handler shows up.
     */
    private static String opened(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void drawerShowsMarkdownAndOpensLinksAndSupport() throws Exception {
        MainActivity activity = AppHost.startFeed().get();
        TextView about = activity.findViewById(R.id.news_header_about);
        assertEquals(View.VISIBLE, about.getVisibility());
        String text = about.getText().toString();
        // The about text is markdown rendered as styled text, so its plain string starts with the
        // heading words and carries no # or ** markers.
        assertTrue(text, text.startsWith("Welcome") && text.contains("New issues every season. Subscribe to read them all."));
        assertFalse(text.contains("#") || text.contains("**"));

        // With no viewer installed, the facebook2 button starts nothing and shows the no-app toast
        // instead.
        assertNull(opened(activity, R.id.facebook2));
        assertEquals(app().getString(R.string.no_app_installed), ShadowToast.getTextOfLatestToast());
        // Once a viewer for http and https exists, both social buttons open as web pages.
        installViewer("org.example.browser", "http", "https");
        assertEquals("android.intent.action.VIEW https://www.facebook.com/100000000000001", opened(activity, R.id.facebook2));
        assertEquals("android.intent.action.VIEW https://twitter.com/examplepublisher", opened(activity, R.id.twitter));
        // A viewer for the fb and twitter schemes makes the same buttons choose those app links
        // over the web ones, carrying the same ids.
        installViewer("org.example.social", "fb", "twitter");
        assertEquals("android.intent.action.VIEW fb://page/100000000000001", opened(activity, R.id.facebook2));
        assertEquals("android.intent.action.VIEW twitter://user?user_id=200000000000002", opened(activity, R.id.twitter));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.powered_by_presspad).getVisibility());
        // The powered-by text opens a VIEW intent on a redirect link whose query names google_play
        // as source and sidebar_logo as medium.
        assertEquals("android.intent.action.VIEW http://redir.example/applink/YOUR_APP_ID?source=google_play&medium=sidebar_logo",
                opened(activity, R.id.powered_by_text));

        activity.findViewById(R.id.support).performClick();
        // The support dialog is added through the fragment manager under the tag "support", so the
        // looper is run until that tag resolves before its dialog is checked.
        AppHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("support") != null);
        DialogFragment support = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("support");
        assertTrue(support.getDialog().isShowing());
        assertEquals(View.VISIBLE, support.getView().findViewById(R.id.send_email).getVisibility());
    }

    @Test
    public void socialButtonInflatesInCodeAndTakesWidthWhenUnbounded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialView built = new SocialView(activity);
        built.setFollowersNumber("12345");
        // The follower count 12345 is shown as "12k".
        assertEquals("12k", ((TextView) built.findViewById(R.id.social_likes)).getText().toString());

        // With the constructor that layout inflation uses and UNSPECIFIED specs on both axes, the
        // view must still measure to a positive width.
        SocialView unbounded = new SocialView(activity, null);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        unbounded.measure(unspecified, unspecified);
        assertTrue(unbounded.getMeasuredWidth() > 0);
    }

    @Test
    public void panelTypeFallsThroughToTwitterOrEmpty() throws Exception {
        // panel type, store field removed, expected web panel base URL (null: no panel)
        String[][] cases = {
                {"facebook", null, "https://facebook.com"},
                {"facebook", "facebook_name", "https://twitter.com"},
                {"twitter", "twitter_name", null},
        };
        // Each case gets its own server whose store JSON is edited by the lambda: panel_type is
        // set to the case's type and, when given, one field is removed.
        for (String[] c : cases) {
            ApiServer server = FeedTest.serverWith(d -> {
                d.getAsJsonObject("store").addProperty("panel_type", c[0]);
                if (c[1] != null) d.getAsJsonObject("store").remove(c[1]);
            });
            try {
                AppHost.reset(server.baseUrl());
                // Built directly rather than through startFeed, which would reset the app to the
                // shared server instead of this case's one.
                MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
                RecyclerView grid = activity.findViewById(R.id.main_recycler_view);
                AppHost.waitUntil(() -> grid.getAdapter().getItemCount() == 4);
                FeedTest.settle(activity);
                WebView panel = activity.findViewById(R.id.news_header_webview);
                // Panel visibility must match whether a base URL is expected; the message names
                // the case on failure.
                assertEquals(c[0] + " " + c[1], c[2] != null, panel.getVisibility() == View.VISIBLE);
                // The about text stays hidden in every case, even when no panel is shown.
                assertEquals(View.GONE, activity.findViewById(R.id.news_header_about).getVisibility());
                ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(panel).getLastLoadDataWithBaseURL();
                // loaded is null when loadDataWithBaseURL was never called, which is what the
                // no-panel case expects.
                assertEquals(c[2], loaded == null ? null : loaded.baseUrl);
                // The loaded HTML must hold the handle or page id of whichever panel the case fell
                // through to.
                if (c[2] != null && c[2].contains("twitter")) {
                    assertTrue(loaded.data.contains("@examplepublisher") && loaded.data.contains("user_id=200000000000002"));
                } else if (c[2] != null) {
                    assertTrue(loaded.data.contains("<h3>examplepublisher</h3>") && loaded.data.contains("facebook.com/100000000000001"));
                }
                assertEquals(View.VISIBLE, activity.findViewById(R.id.powered_by_presspad).getVisibility());
            } finally {
                // Stopped in finally, so a failing assertion still stops this case's server.
                server.stop();
            }
        }
    }
}
