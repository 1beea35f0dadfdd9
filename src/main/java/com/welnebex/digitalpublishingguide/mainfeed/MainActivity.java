/*
 * The main screen shows shop issues in a horizontal grid, a navigation drawer with an about text
 * or a social web panel, and a toolbar that switches between the feed and an issue's details view.
 * It acts as the view for MainPresenter. The presenter is built in onCreate once the views exist,
 * then pushes data back through the MainView callbacks, while clicks from the adapter, dialogs and
 * web panel are forwarded to it. Dialogs and the details fragment are looked up by fixed tags in
 * one cached FragmentManager, so one already present under its tag is not added again. Recycler,
 * drawer and web panel scroll state are kept in the saved Bundle and applied when the matching
 * data or page arrives.
 */
package com.welnebex.digitalpublishingguide.mainfeed;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.util.Linkify;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.google.android.material.snackbar.Snackbar;
import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.base.basics.BaseActivity;
import com.welnebex.digitalpublishingguide.customviews.SocialView;
import com.welnebex.digitalpublishingguide.details.DetailsFragment;
import com.welnebex.digitalpublishingguide.dialogs.DeleteIssueDialogFragment;
import com.welnebex.digitalpublishingguide.dialogs.FilterOptionsDialogFragment;
import com.welnebex.digitalpublishingguide.dialogs.RestorePurchaseProgressBarDialogFragment;
import com.welnebex.digitalpublishingguide.dialogs.SubscriptionDialogFragment;
import com.welnebex.digitalpublishingguide.dialogs.SupportDialogFragment;
import com.welnebex.digitalpublishingguide.dialogs.listeners.DeleteDialogListener;
import com.welnebex.digitalpublishingguide.dialogs.listeners.FilterDialogListener;
import com.welnebex.digitalpublishingguide.dialogs.listeners.SubscriptionDialogListener;
import com.welnebex.digitalpublishingguide.dialogs.listeners.SupportDialogListener;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.PressPadConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.images.GlideImageLoader;
import com.welnebex.digitalpublishingguide.helpers.payments.google.ReactivePlayBilling;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.mainfeed.issues_recyler.GridItemDecoration;
import com.welnebex.digitalpublishingguide.mainfeed.issues_recyler.MagazineIssuesAdapter;
import com.welnebex.digitalpublishingguide.mainfeed.issues_recyler.MagazineIssuesListener;
import com.welnebex.digitalpublishingguide.mainfeed.webview.OnTouchPanelListener;
import com.welnebex.digitalpublishingguide.mainfeed.webview.PanelWebViewClient;
import com.welnebex.digitalpublishingguide.mainfeed.webview.PanelWebViewListener;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.enums.FilterOptions;
import com.welnebex.digitalpublishingguide.model.enums.PanelTypes;
import com.welnebex.digitalpublishingguide.model.enums.SortingOptions;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;
import com.welnebex.digitalpublishingguide.model.subs.StoreSubscription;
import com.welnebex.digitalpublishingguide.pdfactivity.PdfActivity;
import com.welnebex.digitalpublishingguide.utils.DesignUtils;
import com.welnebex.digitalpublishingguide.utils.InternetUtils;
import com.welnebex.digitalpublishingguide.utils.WebViewUtils;

import java.util.List;

import ru.noties.markwon.Markwon;

/**
 * Implements the adapter, dialog and web panel listener interfaces, so those components call
 * straight back into the activity, which mostly relays the calls to mainPresenter.
 */
public class MainActivity extends BaseActivity implements MainView, MagazineIssuesListener, FilterDialogListener, DeleteDialogListener, SubscriptionDialogListener, SupportDialogListener, PanelWebViewListener {

    //drawer
    public static final String WAS_DRAWER_OPENED_BUNDLE = "drawerOpened";
    /**
     * True while the toolbar shows the back arrow for the details view. The navigation click then
     * acts as back instead of opening the drawer, and showDrawersArrowAnimation reads it to pick
     * the animation direction.
     */
    protected boolean isHomeAsUp = false;
    public static final String WEBVIEW_POSITION_BUNDLE = "webviewPosition";
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ImageButton filterButton, deleteButton, shareButton;
    private TextView subscriptionTextView, detailsTitle;
    /**
     * Restored from the Bundle. setSocialMediaPanel reopens the drawer when it is set.
     */
    private boolean wasDrawerOpened = false;
    private WebView panelWebView;
    /**
     * Pending web panel scrollY from the Bundle. onWebViewFinishedLoading applies it once and
     * resets it to 0, so 0 means nothing is pending.
     */
    private int webviewScroll = 0;
    //recylcerview
    public static final String RECYCLER_STATE_BUNDLE = "recyclerState";
    /**
     * Layout manager state from the Bundle. The first changeRecylersViewState call consumes it and
     * nulls it, so later list changes scroll back to the start.
     */
    private Parcelable recyclerState;
    private MagazineIssuesAdapter magazineIssuesAdapter;
    private RecyclerView magazinesRecyclerView;

    /**
     * Package-private. getCachedFragmentManager fills it lazily if it is still null.
     */
    FragmentManager fragmentManager;
    private ProgressBar recyclerProgressBar;

    //mvp
    private MainPresenter mainPresenter;

    //receiver
    private UIBroadcastReceiver uiBroadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before setBasicComponents, whose findViewById calls need the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drawer_main);
        disableRotation();
        setBasicComponents();
        // Saved state is read before the presenter exists, so recyclerState is already set when
        // the presenter's first data callback reaches changeRecylersViewState.
        getDataFromSavedInstanceState(savedInstanceState);
        // The presenter gets this activity as its view, a repository over the Room DAO, the API
        // helper and shared preferences, plus the Play billing helper.
        mainPresenter = new MainPresenter(this, new RepositoryContainer(JengaRoomDatabase.getDatabase(getApplicationContext()).jengaDao(), new PressPadConnectionHelper(), new SharedPreferencesHelper(this)), new ReactivePlayBilling(this));
        // Receives both the Bundle, which holds the filterInt, sortingInt and listCurrent keys
        // written in onSaveInstanceState, and the launching intent.
        mainPresenter.onActivityCreate(savedInstanceState, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Acts only when the presenter exists and the new intent carries a promocode extra. Only
        // the first "/" is removed, so "/ABC" becomes "ABC".
        if (mainPresenter !=null && intent.getStringExtra("promocode")!=null) {
            mainPresenter.activatePromocode(intent.getStringExtra("promocode").replaceFirst("/", ""));
        }
    }

    private void getDataFromSavedInstanceState(Bundle savedInstanceState) {
        // The Bundle is null on a first launch, so the field defaults (null, false, 0) stay in
        // place.
        if(savedInstanceState!=null) {
            this.recyclerState = savedInstanceState.getParcelable(RECYCLER_STATE_BUNDLE);
            wasDrawerOpened = savedInstanceState.getBoolean(WAS_DRAWER_OPENED_BUNDLE, false);
            webviewScroll = savedInstanceState.getInt(WEBVIEW_POSITION_BUNDLE, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Assumes setMagazinesRecyclerView already attached a layout manager during onCreate.
        outState.putParcelable(RECYCLER_STATE_BUNDLE,
                magazinesRecyclerView.getLayoutManager().onSaveInstanceState());
        // The drawer flag and web panel scroll are written only while the drawer is open. A closed
        // drawer stores neither, so a restore falls back to false and 0.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            outState.putBoolean(WAS_DRAWER_OPENED_BUNDLE, true);
            if (panelWebView !=null) {
                outState.putInt(WEBVIEW_POSITION_BUNDLE, panelWebView.getScrollY());
            }
        }
        // Filter and sorting are stored as their int codes for the presenter, which gets this
        // Bundle in onActivityCreate.
        outState.putInt("filterInt", mainPresenter.getCurrentFilter().getInt());
        outState.putInt("sortingInt", mainPresenter.getCurrentSorting().getInt());
        // Records only whether the adapter held an issue list, not the list itself.
        outState.putBoolean("listCurrent", magazineIssuesAdapter.getAllIssues()!=null);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void allowRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void disableRotation() {
        // Below API 18 the user-locked orientation constants do not exist, so the screen is pinned
        // to plain portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) { //no back/reverse portrait version till 18 SDK
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            // Locks to the current orientation family. In landscape the user may still flip
            // between the two landscape sides, and otherwise between the two portrait sides.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            }
        }
    }



    @Override
    public void onDeleteDialogClick(String id) {
        mainPresenter.deleteFile(id);
    }

    private void setBasicComponents() {
        uiBroadcastReceiver = new UIBroadcastReceiver();
        // Registered as not exported, so only broadcasts from inside the app reach it. The
        // matching unregisterReceiver call is in onDestroy.
        ContextCompat.registerReceiver(this, uiBroadcastReceiver, uiBroadcastReceiver.getIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        fragmentManager = getCachedFragmentManager();
        setUI();
        // DesignUtils supplies the row count from the screen. The same count feeds the grid span
        // and the item decoration.
        setMagazinesRecyclerView(DesignUtils.getNumberOfRows(this));
    }

    private void setUI() {
        // The toolbar must be set before the ActionBarDrawerToggle below, which is bound to it.
        setInitToolbar();
        recyclerProgressBar = findViewById(R.id.recycler_progress_bar);
        subscriptionTextView = findViewById(R.id.subscribe_magazine_button);
        drawer = findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open_drawe, R.string.close_drawer);
        actionBarDrawerToggle.setDrawerSlideAnimationEnabled(true);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(Color.WHITE);
        drawer.addDrawerListener(actionBarDrawerToggle);
        // Replaces the toggle's default navigation handling, so the same button can open the
        // drawer, close it, or act as back in details mode.
        toolbar.setNavigationOnClickListener(navigationOnClickListener);

    }

    private void setInitToolbar() {
        toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // The built-in title is hidden because titles are shown in the detailsTitle TextView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setFilterButton();
        setToolbarTitleTextView();
        setMainToolbarTitle();
    }

    private void setMainToolbarTitle() {
        setToolbarTitle(getStringFromResource(R.string.app_name));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the state restore, so the toggle icon matches whether the drawer is open.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarDrawerToggle.onConfigurationChanged(newConfig);

    }

    @Override
    public void onBackPressed() {
        // Back is handled in order of priority. An open drawer is closed first. Next, on the feed
        // itself (empty back stack, so no details fragment) with a non-default filter, the filter
        // is reset instead of leaving. Otherwise the default back runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if(getCachedFragmentManager().getBackStackEntryCount()==0 && mainPresenter.isDifferentFilteringSelected()){
            mainPresenter.changeMagazinesFilteringToDefault();
        } else {
            super.onBackPressed();
        }
    }

    private View.OnClickListener navigationOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else if (isHomeAsUp) {
                onBackPressed();
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        }
    };

    public void setMagazinesRecyclerView(int numberOfRows) {
        magazinesRecyclerView = findViewById(R.id.main_recycler_view);
        // HORIZONTAL means numberOfRows is the span count across the height and items flow
        // sideways. For example, with 2 rows the issues fill two rows and scroll left and right.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, numberOfRows, GridLayoutManager.HORIZONTAL, false);
        magazinesRecyclerView.setLayoutManager(gridLayoutManager);
        magazinesRecyclerView.addItemDecoration(new GridItemDecoration(this,
                R.dimen.between_items_margin, numberOfRows));
        // The activity is passed twice, once as the context and once as the MagazineIssuesListener
        // that receives item clicks.
        magazineIssuesAdapter = new MagazineIssuesAdapter(this, this, new GlideImageLoader());
        magazinesRecyclerView.setAdapter(magazineIssuesAdapter);
    }

    @Override
    public void enableFiltering() {
        // The button is shown only when no details fragment is present, but its listener is always
        // attached, so it works once changeToolbar(false) shows it later.
        if(isDetailsFragmentGone()) {
            filterButton.setVisibility(View.VISIBLE);
        }
        filterButton.setOnClickListener((view) -> openFilterOptions());
    }

    private boolean isDetailsFragmentGone() {
        return !isDetailsFragmentVisible();
    }

    private boolean isDetailsFragmentVisible() {
        return getCachedFragmentManager().findFragmentByTag("detailsFragment") != null;
    }

    public void openFilterOptions() {
        if (getCachedFragmentManager().findFragmentByTag("filtering") == null) {
            // The current filter and sorting codes are passed so the dialog opens preselected. The
            // choice comes back through changeMagazinesFiltering.
            showDialogFragment(FilterOptionsDialogFragment.newInstance(mainPresenter.getCurrentFilter().getInt(),
                    mainPresenter.getCurrentSorting().getInt()), "filtering");
        }
    }

    @Override
    public void setInitMagazinesData(List<ShopIssue> issues, List<MagazineStatus> magazineStatuses) {
        // Skips the update if the data arrives before setMagazinesRecyclerView has built the list.
        if (magazineIssuesAdapter != null && magazinesRecyclerView != null) {
            // The first load also supplies per-issue statuses. Later filter changes go through
            // changeShownMagazines and only replace the list.
            magazineIssuesAdapter.setInitData(issues, magazineStatuses);
            changeRecylersViewState(issues);
        }
    }


    @Override
    public void changeShownMagazines(List<ShopIssue> issues) {
        if (magazineIssuesAdapter != null && magazinesRecyclerView != null) {
            magazineIssuesAdapter.setAllIssues(issues);
            changeRecylersViewState(issues);
        }
    }

    @Override
    public void setMagazines(List<ShopIssue> issues) {
        if (magazineIssuesAdapter != null && magazinesRecyclerView != null) {
            // Only refreshes prices inside the adapter. It leaves the shown list and the scroll
            // position untouched.
            magazineIssuesAdapter.setPrices(issues);
        }
    }

    @Override
    public void changeBoughtIssues(List<IssuePurchase> boughtPosition) {
        if (magazineIssuesAdapter != null) {
            magazineIssuesAdapter.setBoughtIssues(boughtPosition);
        }
    }


    @Override
    public void changeItemsMagazineStatus(int position, List<MagazineStatus> magazineStatuses) {
        if (magazineIssuesAdapter != null) {
            magazineIssuesAdapter.updateItem(position, magazineStatuses);
        }
    }

    @Override
    public void changeItemsBoughtStatus(int position, List<IssuePurchase> offline) {
        if (magazineIssuesAdapter != null) {
            magazineIssuesAdapter.updateBoughtItem(position, offline);
        }
    }

    @Override
    public void setSub(boolean isActive) {
        if (magazineIssuesAdapter != null) {
            magazineIssuesAdapter.setSubOn(isActive);
        }
    }

    private void changeRecylersViewState(List<ShopIssue> issues) {
        // The first data swaps the progress bar for the list. isShown is also false while an
        // ancestor is hidden.
        if (!magazinesRecyclerView.isShown()) {
            changeVisibility(recyclerProgressBar, false);
            changeVisibility(magazinesRecyclerView, true);
        }
        // A restored position is applied once. Otherwise the list scrolls smoothly to item 0, so
        // every filter change starts at the beginning.
        if (recyclerState != null) {
            magazinesRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
            recyclerState = null;
        } else {
            magazinesRecyclerView.getLayoutManager().smoothScrollToPosition(magazinesRecyclerView, new RecyclerView.State(), 0);
        }
        // A null or empty list turns nested scrolling off and a non-empty one turns it back on.
        // For example, a filter leaving 0 issues disables it, and a next filter with 3 issues
        // re-enables it.
        if ((issues == null || issues.size() == 0) && magazinesRecyclerView.isNestedScrollingEnabled()) {
            magazinesRecyclerView.setNestedScrollingEnabled(false);
        } else if (issues != null && issues.size() > 0) {
            if (!magazinesRecyclerView.isNestedScrollingEnabled()) {
                magazinesRecyclerView.setNestedScrollingEnabled(true);
            }
        }
    }


    ///open social media
    @Override
    public void setFacebookInfo(Intent mainIntent, Intent backupIntent) {
        // The social button stays hidden unless the presenter supplies its intents.
        SocialView customSocialView = findViewById(R.id.facebook2);
        setSocialMediaVisible(customSocialView);
        customSocialView.setOnClickListener((view) -> openWebsite(mainIntent, backupIntent));

    }

    @Override
    public void setTwitterInfo(Intent mainIntent, Intent backupIntent) {
        SocialView customSocialView = findViewById(R.id.twitter);
        setSocialMediaVisible(customSocialView);
        customSocialView.setOnClickListener((view) -> openWebsite(mainIntent, backupIntent));
    }

    private boolean resolveIntent(Intent intent) {
        PackageManager packageManager = getPackageManager();
        // A null from resolveActivity means no installed app can handle the intent.
        return intent.resolveActivity(packageManager) != null;
    }

    @Override
    public void openWebsite(Intent mainIntent) {
        openWebsite(mainIntent, null);
    }

    private void openWebsite(Intent mainIntent, Intent backupIntent) {
        // Fallback chain: the main intent, then the backup, then a toast. The public one-argument
        // overload passes a null backup, so it goes straight from the main intent to the toast.
        if (resolveIntent(mainIntent)) {
            startIntent(mainIntent);
        } else if(backupIntent!=null && resolveIntent(backupIntent)){
            startIntent(backupIntent);
        }else {
            showToast(R.string.no_app_installed);
        }
    }

    @Override
    public void startIntent(Intent intent) {
        // View intents are opened as links, through custom tabs when InternetUtils allows it, or
        // else through a link intent rebuilt from the data string. Other actions, such as the
        // support email, are started as they are.
        if(intent.getAction().equals(Intent.ACTION_VIEW)) {
            if (InternetUtils.shoulOpenViaCustomTabs(this)) {
           InternetUtils.openLinkViaCustomTabs(intent.getData(), this);
            } else {
                startActivity(InternetUtils.getLinkIntent(intent.getDataString()));
            }
        } else {
            startActivity(intent);
        }
    }

    private void setSocialMediaVisible(SocialView view) {
        changeVisibility(view, true);
    }

    @Override
    public void setStaticDrawersPanel(String about) {
        // Markdown is rendered into the about text first, then Linkify scans the result for web,
        // email, phone and map links.
        final TextView headerTitle = findViewById(R.id.news_header_about_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.requestLayout();
        setDrawerBasics();
        TextView headerAbout = findViewById(R.id.news_header_about);
        Markwon.setMarkdown(headerAbout, about);
        Linkify.addLinks(headerAbout, Linkify.ALL);
        changeVisibility(headerAbout, true);
    }

    @Override
    public void setEmptyPanel() {
        // Even an empty panel still wires the support entry and the optional logo group.
        setDrawerBasics();
    }

    @Override
    public void setSocialMediaPanel(PanelTypes type, String id, String name) {
        setDrawerBasics();
        panelWebView = findViewById(R.id.news_header_webview);
        // JavaScript is switched on for the HTML page built by WebViewUtils.getHtml.
        panelWebView.getSettings().setJavaScriptEnabled(true);
        // The client gets this activity as its PanelWebViewListener, which is how a finished page
        // load reaches onWebViewFinishedLoading.
        panelWebView.setWebViewClient(new PanelWebViewClient(this));

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) { // show WebView content debug
            // Remote WebView debugging is enabled only for debuggable builds on API 19 or later.
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // The Facebook page is sized from the window height and the drawer width. The Twitter
        // variant gets no size.
        float height = DesignUtils.getWindowHeight(this);
        // The drawer width dimension is already in pixels, like the height.
        float width = getResources().getDimension(R.dimen.drawer_width);
        switch (type) {


            case FACEBOOK:
                // The base URL gives the inline HTML that site's origin, so relative URLs in the
                // generated page resolve against it.
                panelWebView.loadDataWithBaseURL("https://facebook.com", WebViewUtils.getHtml(getString(R.string.facebook_source),
                        id, name, (int)width, (int)height), "text/html", "utf-8", null);
                break;

            case TWITTER:
                panelWebView.loadDataWithBaseURL("https://twitter.com", WebViewUtils.getHtml(getString(R.string.twitter_source),
                        id, name), "text/html", "utf-8", null);
                break;

        }

        changeVisibility(panelWebView, true);
        panelWebView.setOnTouchListener(new OnTouchPanelListener(drawer));
        // The drawer is reopened only after the panel is set up, so a restored scroll is applied
        // in onWebViewFinishedLoading once the page has loaded.
        if(wasDrawerOpened) {
            drawer.openDrawer(GravityCompat.START);
        }

    }

    @Override
    public void onWebViewFinishedLoading() {
        if(webviewScroll!=0) {
            panelWebView.scrollTo(0, webviewScroll);
            webviewScroll = 0;
        }
    }

    private void setDrawerBasics() {
        // The support entry opens the dialog in normal mode. Restore mode is reached only through
        // openSupportDialogWithRestoreMode.
        findViewById(R.id.support).setOnClickListener((view) -> openSupportDialogWithProperMode(false));
        // A ConstraintLayout Group only controls the visibility of its members, so each referenced
        // view gets its own click listener that opens the presenter's website.
        if (mainPresenter.showPresspadLogo()) {
            Group presspadLogoGroup = findViewById(R.id.powered_by_presspad);
            presspadLogoGroup.setVisibility(View.VISIBLE);
            int[] referencedIds = presspadLogoGroup.getReferencedIds();
            for (int id : referencedIds) {
                findViewById(id).setOnClickListener((view)->openWebsite(mainPresenter.getPressPolWebsite()));
            }
        }
    }

    @Override
    public void openSupportDialogWithRestoreMode() {
        openSupportDialogWithProperMode(true);
    }


    private void openSupportDialogWithProperMode(boolean showRestoreMode) {
        if(getCachedFragmentManager().findFragmentByTag("support") ==null) {
            showDialogFragment(SupportDialogFragment.newInstance(showRestoreMode), "support");
        }
    }

    @Override
    public void showRestorePurchaseProgressBarDialog(int dialogTitle) {
        if(getCachedFragmentManager().findFragmentByTag("restoring")==null) {
            showDialogFragment(RestorePurchaseProgressBarDialogFragment.newInstance(dialogTitle), "restoring");
        }
    }

    @Override
    public void dismissRestorePurchaseProgressBarDialog() {
        // Does nothing when no dialog is registered under the "restoring" tag.
        RestorePurchaseProgressBarDialogFragment fragment = (RestorePurchaseProgressBarDialogFragment) getCachedFragmentManager().findFragmentByTag("restoring");
        if (fragment!=null) {
            fragment.dismiss();
        }
    }

    @Override
    public void showSubscriptionButton(List<StoreSubscription> storeSubscriptions) {
        // The click listener captures this call's subscription list. showSubsDialog later replays
        // that click.
        changeVisibility(subscriptionTextView, true);
        subscriptionTextView.setOnClickListener((view) -> openSubscriptionDialog(storeSubscriptions));
       // Asks the drawer's navigation view to lay out again now that the button is visible.
       findViewById(R.id.drawer_navigation_view).requestLayout();

    }

    private void openSubscriptionDialog(List<StoreSubscription> storeSubscriptionList ) {
        if (getCachedFragmentManager().findFragmentByTag("subscriptions") == null) {
            showDialogFragment(SubscriptionDialogFragment.newInstance(storeSubscriptionList), "subscriptions" );
        }
    }

    //messages to user
    @Override
    public void showToast(int messageResourceId) {
        showToast(getString(messageResourceId));
    }

    @Override
    public void showToast(String messageText) {
        Toast.makeText(this, messageText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSnackBar(int messageResourceId) {
        Snackbar.make(findViewById(android.R.id.content), getStringFromResource(messageResourceId), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take up no space in the layout.
     */
    public void changeVisibility(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
    //util

    @Override
    public String getStringFromResource(int resourceId) {
        return getResources().getString(resourceId);
    }

    //messages to user - errors

    @Override
    public void showAlertWithRefreshOrSupportButton(String message, String title, boolean showRefreshButton) {
        // Cancel always finishes the activity. The neutral button either reruns the launch checks
        // or sends a support email and then finishes. Because the dialog is not cancelable, the
        // user has to pick one of the buttons.
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(message);
        alertBuilder.setTitle(title);
        alertBuilder.setNegativeButton(R.string.pp_cancel, (dialog, which) -> {
            dialog.cancel();
            closeActivity();
        });
        if (showRefreshButton) {
            alertBuilder.setNeutralButton(R.string.pp_refresh, (dialogInterface, i) -> {
                dialogInterface.cancel();
                mainPresenter.checkLaunchRequirements();
            });
        } else {
            alertBuilder.setNeutralButton(R.string.support, (dialogInterface, which) -> {
                dialogInterface.cancel();
                sendSupportEmail();
                closeActivity();
            });
        }
        alertBuilder.setCancelable(false);
        alertBuilder.create().show();
    }

    @Override
    public void showAlertWithRefreshOrSupportButton(String message, int titleResourceId, boolean showRefreshButton) {
        showAlertWithRefreshOrSupportButton(message, getStringFromResource(titleResourceId), showRefreshButton);
    }

    @Override
    public void showAlert(int messageResourceId, int titleResourceId, boolean showRefreshButton) {
        showAlertWithRefreshOrSupportButton(getStringFromResource(messageResourceId), getStringFromResource(titleResourceId), showRefreshButton);
    }

    @Override
    public void showNoAvailableMagazineAlert() {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(R.string.magazine_no_longer_available);
        // The only button closes the activity, and setCancelable(false) blocks dismissing the
        // dialog any other way.
        alertBuilder.setPositiveButton(R.string.cancel, (dialogInterface, i) -> {
            dialogInterface.cancel();
            closeActivity();
        });
        alertBuilder.setCancelable(false);
        alertBuilder.create().show();
    }

    @Override
    protected void onRestart() {
        // The presenter is notified before the framework's onRestart runs.
        mainPresenter.onRestart();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in setBasicComponents. The presenter is torn down after
        // that.
        unregisterReceiver(uiBroadcastReceiver);
        mainPresenter.onDestroy();
        super.onDestroy();
    }

    private void closeActivity() {
        finish();
    }


    @Override
    public boolean isArticleNew(String publishedAt) {
        return mainPresenter.isArticleNew(publishedAt);
    }

    @Override
    public void onIssueClick(String articleId, ImageView imgBg, int position) {
        DetailsFragment detailsFragment = DetailsFragment.newInstance(articleId, position);
        // The fragment is added over the list rather than replacing it, and it goes on the back
        // stack so back or popBackStack removes it. Its tag is the one isDetailsFragmentVisible
        // and updateDetailsFragment look up.
        getCachedFragmentManager().beginTransaction().add(R.id.fragment_place, detailsFragment, "detailsFragment")
                .setCustomAnimations(R.anim.fade_in, 0,  0, 0)
                .show(detailsFragment)
                .addToBackStack("transactione").commit();
    }

    /**
     * Drives only the toggle icon by feeding onDrawerSlide offsets. It goes from 0 to 1 (menu to
     * arrow) when entering details, and from 1 to 0 on the way back, over 400 ms with
     * deceleration.
     */
    private void showDrawersArrowAnimation() {
        ValueAnimator anim;
        if(isHomeAsUp){
            anim = ValueAnimator.ofFloat(0, 1);
        } else {
            anim = ValueAnimator.ofFloat(1, 0);
        }

        anim.addUpdateListener(valueAnimator -> {
            float slideOffset = (Float) valueAnimator.getAnimatedValue();
            actionBarDrawerToggle.onDrawerSlide(drawer, slideOffset);
        });
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(400);
        anim.start();
    }

    @Override
    public void changeToolbar(boolean mode) {
        // The lazy lookups make sure the button fields are set before this method uses them.
        setDeleteButton();
        setFilterButton();
        setShareButton();
        // Must be set before showDrawersArrowAnimation, which reads it to choose the direction.
        isHomeAsUp = mode;
        if (mode) {
            // Details mode: the filter button is disabled and hidden, and the drawer is locked
            // closed so a swipe cannot open it.
            TransitionManager.beginDelayedTransition(toolbar, new Fade());
            filterButton.setEnabled(false);
            changeVisibility(filterButton, false);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            showDrawersArrowAnimation();
        } else {
            setMainToolbarTitle();
            // The title is excluded from the fade, so the reset to the app name changes instantly
            // while the buttons fade.
            TransitionManager.beginDelayedTransition(toolbar, new Fade().excludeTarget(detailsTitle, true));
            filterButton.setEnabled(true);
            deleteButton.setEnabled(false);
            changeVisibility(filterButton, true);
            changeVisibility(shareButton, false);
            changeVisibility(deleteButton, false);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            showDrawersArrowAnimation();
        }

    }

    private void setShareButton() {
        if (shareButton == null) {
            shareButton = findViewById(R.id.share_button);
        }
    }


    private void setFilterButton() {
        if (filterButton == null) {
            filterButton = findViewById(R.id.filter_button);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        setToolbarTitleTextView();
        // Also makes the title visible, since it may have been hidden.
        detailsTitle.setText(title);
        changeVisibility(detailsTitle, true);
    }

    private void setToolbarTitleTextView() {
        if (detailsTitle == null) {
            detailsTitle = findViewById(R.id.detail_title_toolbar);
        }
    }

    private void setDeleteButton() {
        if (deleteButton == null) {
            deleteButton = findViewById(R.id.delete_button);
        }
    }

    @Override
    public void changeIssuesRecyclerViewPosition(int position) {
        // Jumps straight to the position, unlike the smooth scroll used after list changes.
        magazinesRecyclerView.scrollToPosition(position);
    }

    @Override
    public void updateDetailsFragment(String issueId) {
        // Does nothing when the details view is not open.
        DetailsFragment fragment = (DetailsFragment) getCachedFragmentManager().findFragmentByTag("detailsFragment");
        if (fragment != null) {
            fragment.refreshAfterDownload(issueId);
        }
    }

    @Override
    public void observeDownloadProgress(long downloadId, String issueId) {
        mainPresenter.observeDownloadProgress(downloadId, issueId);
    }

    @Override
    public void updateDetailsFragment(String issueId, int total) {
        DetailsFragment fragment = (DetailsFragment) getCachedFragmentManager().findFragmentByTag("detailsFragment");
        if (fragment != null) {

            // Used while a download is running, with the progress total. The one-argument overload
            // above handles a finished download.
            fragment.refreshDuringDownload(issueId, total);
        }
    }

    @Override
    public void buyIssue(String id) {
        mainPresenter.buyIssue(id);
    }

    @Override
    public void showSubsDialog() {
        // Acts only when the subscription button is visible. It replays that button's click, so
        // the dialog opens with the list captured in showSubscriptionButton.
        if (subscriptionTextView!=null && subscriptionTextView.getVisibility()==View.VISIBLE) {
            subscriptionTextView.callOnClick();
        }
    }

    @Override
    public void onIssueLongClick(String issueId, String title, boolean isFull) {
        showDeleteFragment(issueId, title, isFull);
    }

    @Override
    public void showDeleteFragment(String id, String title, boolean isFull) {
        if (getCachedFragmentManager().findFragmentByTag("deleteClassObjects") == null) {
            showDialogFragment(DeleteIssueDialogFragment.newInstance(id, title, isFull), "deleteClassObjects");
        }
    }

    private void showDialogFragment(Fragment fragment, String fragmentTag) {
        // commitAllowingStateLoss lets a dialog be added even after onSaveInstanceState, at the
        // cost that the transaction may be dropped if the activity is later restored.
        getCachedFragmentManager().beginTransaction().add(fragment, fragmentTag).commitAllowingStateLoss();
    }


    @Override
    public void openPdfActivity(String path, String id) {
        Intent intent = new Intent(this, PdfActivity.class);
        // The file path and issue id are passed as the pathFile and id extras.
        intent.putExtra("pathFile", path);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private FragmentManager getCachedFragmentManager() {
        // setBasicComponents already fills the field. The null check only covers a call that
        // arrives before it.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        return fragmentManager;
    }


    @Override
    public NotificationManager getNotificationManger() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter is stopped after the framework's onStop has run.
        mainPresenter.onStop();
    }

    @Override
    public void onDetachedFromWindow() {
        // The web view exists only if setSocialMediaPanel ran. Its child views are removed before
        // it is destroyed.
        if(panelWebView!=null) {
            panelWebView.removeAllViews();
            panelWebView.destroy();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void changeMagazinesFiltering(FilterOptions filterOption, SortingOptions sortingOption) {
        mainPresenter.changeMagazinesFiltering(filterOption, sortingOption);
    }

    @Override
    public void buyOrChangeTheSubscription(String orderId) {
        mainPresenter.buySubscription(orderId);
    }

    @Override
    public void restorePurchasesOnUserDemand() {
        mainPresenter.restorePurchasesOnUserDemand();
    }

    @Override
    public void sendSupportEmail() {
        final Intent emailIntent = mainPresenter.getEmailIntent();
        // The email intent comes from the presenter. A toast is shown when no app can send it.
        if(resolveIntent(emailIntent)) {
            startIntent(emailIntent);
        } else {
            showToast(R.string.no_mail);
        }
    }

    @Override
    public void removeDetailsFragment() {
        // Does nothing unless the details fragment is present.
        if (isDetailsFragmentVisible()) {
            changeToolbar(false);
            // The toolbar is reset before the fragment is removed by popping the back-stack entry
            // added when it was opened.
            getCachedFragmentManager().popBackStack();
        }

    }

    @Override
    public void registerAmazonPaymentsListener(PurchasingListener purchasesListener) {
        // Registers the presenter's listener with PurchasingService, using this activity as the
        // context.
        PurchasingService.registerListener(this, purchasesListener);
    }

    @Override
    public void showToastAfterDownload(int status, String title) {
        String message;
        // Status 0 means the download was interrupted, and any other value counts as completed.
        // For example, status 1 with title "May" fills the completed message with "May".
        if (status == 0) {
            message = String.format(getStringFromResource(R.string.download_interrupted), title);
        } else {
            message = String.format(getStringFromResource(R.string.download_completed), title);
        }
        showToast(message);
    }

    @Override
    public Context getPresenterContext() {
        // Gives the presenter the activity itself as its Context.
        return this;
    }

    /**
     * An inner (non-static) class, so it can reach mainPresenter. Its lifetime follows the
     * register and unregister calls in this activity.
     */
    public class UIBroadcastReceiver extends BroadcastReceiver {

        public static final String BROADCAST_ACTION_UPDATE_UI = "com.welnebex.irishrootsmagazine.UPDATE_UI";
        public static final String TITLE = "title";
        public static final String STATUS = "status";
        public static final String ID = "id";

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // A broadcast without extras is ignored.
            if (extras == null) {
                return;
            }
            // Missing keys fall back to the Bundle defaults: null for the id and title, and 0 for
            // the status.
            mainPresenter.onUIBroadcastReceive(extras.getString(ID), extras.getInt(STATUS), extras.getString(TITLE));
        }

        IntentFilter getIntentFilter() {
            // Matches only the single UPDATE_UI action.
            return new IntentFilter(BROADCAST_ACTION_UPDATE_UI);
        }
    }


}
