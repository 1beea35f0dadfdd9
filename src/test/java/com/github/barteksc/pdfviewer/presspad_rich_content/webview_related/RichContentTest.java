/*
 * Robolectric tests of the rich-content web views: PressPadWebViewClient's link handling and
 * AspectRatioWebView's sizing. JUnit makes a new instance per test, so each test gets a fresh
 * client and a problem count starting at 0. The link tests read started intents and the latest
 * toast through Robolectric shadows, while the sizing tests measure a view under given specs and
 * ratios.
 */
package com.github.barteksc.pdfviewer.presspad_rich_content.webview_related;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View.MeasureSpec;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.github.barteksc.pdfviewer.presspad_rich_content.base.AspectRatio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RichContentTest {
    private Activity activity;
    private int problems;
    /**
     * The lambda runs when the client reports a link it cannot handle; the tests compare this
     * count before and after such a link.
     */
    private final PressPadWebViewClient client = new PressPadWebViewClient(() -> problems++);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void tappedWebLinkOpensInBrowser() {
        WebView view = new WebView(activity);
        // A hand-built request standing for a user's tap on a main-frame GET link, so the
        // request-based overload of shouldOverrideUrlLoading is exercised.
        WebResourceRequest tap = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com/a?b=1"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        // Returning true means the client took the link itself instead of letting the WebView load
        // it; what it started is a plain VIEW of the same URL.
        assertTrue(client.shouldOverrideUrlLoading(view, tap));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/a?b=1", started.getDataString());

        // With no app for the link, a toast says so instead of a crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Once checkActivities is on, Robolectric refuses intents that no installed activity
        // resolves; the client still returns true, starts nothing and shows the toast text.
        assertTrue(client.shouldOverrideUrlLoading(view, tap));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No app is installed that can open this.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intentLinksGoToChooserStrippedOrToastOrListener() {
        WebView view = new WebView(activity);
        ShadowActivity shadow = shadowOf(activity);
        // No app handles tel: here.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
        // With no handler for tel installed, nothing is started, yet the method still reports the
        // link as handled.
        assertNull(shadow.getNextStartedActivity());
        assertEquals("No app is installed that can open this.", ShadowToast.getTextOfLatestToast());

        // Registers an activity in this app's package for VIEW intents with mailto and https data,
        // so those links now resolve.
        ComponentName mail = new ComponentName(activity.getPackageName(), "Mail");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("mailto");
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);

        client.shouldOverrideUrlLoading(view, "mailto:a@example.com");
        Intent chooser = shadow.getNextStartedActivity();
        // A resolvable link is wrapped in a chooser titled "Open with", whose EXTRA_INTENT carries
        // the original data, rather than being started directly.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Open with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        assertEquals("mailto:a@example.com", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // An intent: URI whose fragment names a scheme, an explicit component and launch flags;
        // the assertions below check what the client keeps of it.
        client.shouldOverrideUrlLoading(view,
                "intent://example.com/x#Intent;scheme=https;component=evil.app/.Steal;launchFlags=0x43;end");
        Intent inner = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The inner intent is rebuilt as an https link from the scheme and host path, the named
        // component is dropped, CATEGORY_BROWSABLE is added and every URI grant flag is cleared,
        // whatever flags the URI asked for.
        assertEquals("https://example.com/x", inner.getDataString());
        assertNull(inner.getComponent());
        assertTrue(inner.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(0, inner.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));

        // Confirms the count is still 0, so the next step proves that one link alone raised it.
        assertEquals(0, problems);
        // This intent: URI carries only an action, and the client calls the problem callback once
        // and starts nothing.
        client.shouldOverrideUrlLoading(view, "intent://x#Intent;action=a");
        assertEquals(1, problems);
        assertNull(shadow.getNextStartedActivity());
    }

    /**
     * Builds an AspectRatioWebView with ratio h over w, measures it under the given specs and
     * returns the measured width and height.
     */
    private static int[] measure(Activity activity, float w, float h, int widthSpec, int heightSpec) {
        AspectRatioWebView view = new AspectRatioWebView(activity);
        view.setAspectRatio(new AspectRatio(w, h));
        view.measure(widthSpec, heightSpec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void portraitKeepsWidthAndDerivesHeight() {
        // Portrait: the EXACTLY width 600 is kept and the height follows as 600 × 3/2 = 900, even
        // though the height spec is AT_MOST 100, so the ratio overrides the height limit.
        assertArrayEquals(new int[]{600, 900}, measure(activity, 2, 3,
                MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST)));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeKeepsHeightAndDerivesWidth() {
        // Under the land qualifier the exact height 900 is kept and the width follows as 900 / 1.5
        // = 600, ignoring the exact width of 2000.
        assertArrayEquals(new int[]{600, 900}, measure(activity, 2, 3,
                MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY)));
    }
}
