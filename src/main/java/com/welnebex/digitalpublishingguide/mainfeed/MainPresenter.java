/*
 * Drives the main magazine feed screen as the presenter behind a MainView. On creation it restores
 * the saved filter and sorting, then either registers a new user or loads the store record, and
 * after that it pages issues from the network or rebuilds the list from the database. From there
 * it chains product price queries, purchase restoration, promocode activation and
 * download-progress tracking, each as an RxJava pipeline that mostly works on the io scheduler and
 * delivers results on the Android main thread. Shared state lives in the static DataManager.Feed
 * list, the DataManager.currentSubs customer subscription, and this presenter's filter, sorting,
 * pending promocode and pending product id. Each subscription made here joins one
 * CompositeDisposable that onStop clears, and screen rotation stays locked from a purchase or
 * restore request until one of that chain's end points re-allows it.
 */
package com.welnebex.digitalpublishingguide.mainfeed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.Receipt;
import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.base.Constants;
import com.welnebex.digitalpublishingguide.base.basics.BaseView;
import com.welnebex.digitalpublishingguide.download.DownloadingObject;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.helpers.OldVersionMigrator;
import com.welnebex.digitalpublishingguide.helpers.downloadprogress.DownloadProgressObserver;
import com.welnebex.digitalpublishingguide.helpers.payments.PaymentsHelper;
import com.welnebex.digitalpublishingguide.helpers.payments.PaymentsListener;
import com.welnebex.digitalpublishingguide.helpers.payments.google.ReactivePlayBilling;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleQueriedItems;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.RestoreItems;
import com.welnebex.digitalpublishingguide.helpers.registration.UserRegistrationHelper;
import com.welnebex.digitalpublishingguide.helpers.registration.UserRegistrationListener;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryInterface;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.enums.FilterOptions;
import com.welnebex.digitalpublishingguide.model.enums.PanelTypes;
import com.welnebex.digitalpublishingguide.model.enums.SortingOptions;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssuesInfo;
import com.welnebex.digitalpublishingguide.model.promocode.DownloadedPromocode;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;
import com.welnebex.digitalpublishingguide.model.purchases.SubscriptionPurchase;
import com.welnebex.digitalpublishingguide.model.purchases.UserPurchases;
import com.welnebex.digitalpublishingguide.model.shop.StoreInfo;
import com.welnebex.digitalpublishingguide.model.subs.StoreSubscription;
import com.welnebex.digitalpublishingguide.utils.AppUtils;
import com.welnebex.digitalpublishingguide.utils.DateUtils;
import com.welnebex.digitalpublishingguide.utils.InternetUtils;
import com.welnebex.digitalpublishingguide.utils.NotificationChannelUtils;
import com.welnebex.digitalpublishingguide.utils.UrlUtils;
import com.welnebex.digitalpublishingguide.utils.Utils;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives callbacks from UserRegistrationHelper and PaymentsHelper, both built in the constructor
 * with this presenter as their listener, so registration and billing results come back through the
 * methods marked Override below.
 */
public class MainPresenter implements UserRegistrationListener, PaymentsListener {

    /**
     * Keys for the saved-instance Bundle that restoreData reads. The filter and sorting keys hold
     * ints, where 0 leaves the default in place. The list key holds whether the list is rebuilt
     * from the database instead of reloaded.
     */
    public static final String LIST_BUNDLE = "listCurrent";
    public static final String FILTER_INT_BUNDLE = "filterInt";
    public static final String SORTING_INT_BUNDLE = "sortingInt";

    private MainView mainView;
    private RepositoryInterface repositoryHelper;
    private UserRegistrationHelper userRegistrationHelper;
    private PaymentsHelper paymentsHelper;
    private DownloadProgressObserver downloadProgressObserver;
    /**
     * promocode comes from the launch Intent, is activated once user purchases have loaded, and is
     * then cleared. issueToBuyProductId holds the product of an issue purchase in progress and is
     * cleared when that issue's status update completes.
     */
    private String promocode, issueToBuyProductId;
    /**
     * Collects the disposables of this presenter's pipelines, including download-progress
     * observers. onStop clears it, which disposes them and leaves the container usable for later
     * subscriptions.
     */
    private CompositeDisposable compositeDisposableOnStop;

    private FilterOptions currentFilter = FilterOptions.ALL;
    private SortingOptions currentSorting = SortingOptions.DEFAULT;
    /**
     * Set from the saved Bundle. When true, the store, issue list and purchases are read from the
     * database rather than fetched over the network.
     */
    private boolean shallRestoreMagazineList = false;

    /**
     * The view passed in must be a MainView, because it is cast without a check. Its context
     * supplies the download manager service and the registration helper's context.
     */
    public MainPresenter(BaseView baseMainView, RepositoryInterface repositoryHelper, ReactivePlayBilling billingClientLifecycle) {
        this.mainView = (MainView) baseMainView;
        this.repositoryHelper = repositoryHelper;
        this.userRegistrationHelper = new UserRegistrationHelper(repositoryHelper, this, mainView.getPresenterContext());
        this.paymentsHelper = new PaymentsHelper(this, billingClientLifecycle);
        this.downloadProgressObserver = new DownloadProgressObserver((DownloadManager) mainView.getPresenterContext().getSystemService(Context.DOWNLOAD_SERVICE), repositoryHelper);
        this.compositeDisposableOnStop = new CompositeDisposable();
    }

    public FilterOptions getCurrentFilter() {
        return currentFilter;
    }

    public SortingOptions getCurrentSorting() {
        return currentSorting;
    }

    /**
     * Runs the launch sequence in order. The shared displayed list is emptied first because
     * loadIssues appends pages to it. The promocode and saved state are read before
     * checkLaunchRequirements, which depends on shallRestoreMagazineList.
     */
    public void onActivityCreate(Bundle savedInstanceState, Intent intent) {

        /* Clear list when Activity is created (after rotation or just after creating) */
        DataManager.Feed.currentlyDisplayedListOfMagz.clear();

        setPromocodeIfPresent(intent);

        restoreData(savedInstanceState);
        checkAndCreateNotificationChannels();

        checkLaunchRequirements();

    }

    /**
     * Stores the promocode extra only when it is present. A null intent or a missing extra leaves
     * any earlier value untouched.
     */
    private void setPromocodeIfPresent(Intent intent) {
        if (intent != null && intent.getStringExtra("promocode") != null) {
            promocode = intent.getStringExtra("promocode");
            // replaceFirst drops only the first slash, so "/ABC" becomes "ABC" while "A/B/C"
            // becomes "AB/C".
            promocode = promocode.replaceFirst("/", "");
        }
    }

    /**
     * The logo is hidden only when AppUtils.isWhiteLabel returns true.
     */
    public boolean showPresspadLogo() {
        return !AppUtils.isWhiteLabel();
    }

    private void restoreData(Bundle savedInstanceState) {

        // The stored customer and device ids are copied into static DataManager fields on every
        // create, whether or not a Bundle was saved.
        DataManager.customerId = repositoryHelper.getCustomerId();
        DataManager.deviceId = repositoryHelper.getDeviceId();

        // Bundle.getInt returns 0 for a missing key, so a 0 keeps the ALL filter and DEFAULT
        // sorting. Any other value is mapped back to its enum.
        if (savedInstanceState != null) {
            /* Decides later whether the list is loaded from the internet or restored from the database */

            if (savedInstanceState.getInt(FILTER_INT_BUNDLE) != 0) {
                currentFilter = FilterOptions.getFilterOption(savedInstanceState.getInt(FILTER_INT_BUNDLE));
            }

            if (savedInstanceState.getInt(SORTING_INT_BUNDLE) != 0) {
                currentSorting = SortingOptions.getSortOptions(savedInstanceState.getInt(SORTING_INT_BUNDLE));
            }

            // getBoolean defaults to false, so without the key the list is loaded from the
            // network.
            shallRestoreMagazineList = savedInstanceState.getBoolean(LIST_BUNDLE);
        }
    }

    /**
     * Passes the localized channel name and description to NotificationChannelUtils together with
     * the view's NotificationManager.
     */
    private void checkAndCreateNotificationChannels() {
        NotificationChannelUtils.createNotificationChannel(mainView.getNotificationManger(), mainView.getStringFromResource(R.string.standard_notif), mainView.getStringFromResource(R.string.standard_notif_descr));
    }

    /**
     * Register user when app is first used
     */
    public void checkLaunchRequirements() {
        // A new user with a network connection first has old-version data cleared and is then
        // registered. A new user who is offline gets the first-launch alert and nothing loads. An
        // existing user goes straight to loading the store.
        if (isItNewUser() && isInternetTurnedOn()) {
            clearOldVersionData();
        } else if (isItNewUser() && !isInternetTurnedOn()) {
            mainView.showAlert(R.string.first_launch_no_internet, R.string.first_use, true);
        } else {
            // For an existing user, the store comes from the database after rotation and from the
            // network otherwise; the network path also saves it.
            loadStore(shallRestoreMagazineList ? repositoryHelper.getStoreFromDatabaseSingle() : getStoreInternetSingle());
        }
    }

    private void clearOldVersionData() {
        OldVersionMigrator versionMigrator = new OldVersionMigrator(mainView.getPresenterContext(), repositoryHelper);
        // Registration starts only after the old data is cleared. A clearing error shows the
        // refresh-or-support alert, and registration is not attempted.
        versionMigrator.clearOldData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onComplete() {
                        userRegistrationHelper.checkUserRegistration();
                    }

                    @Override
                    public void onError(Throwable e) {
                        failureHappened("cleaning old version");
                    }
                });
    }

    /**
     * A registration failure stops the launch chain at an alert, unlike a push token failure,
     * which still loads the store.
     */
    @Override
    public void onUserRegistrationFailure(String errorDuringRegistration) {
        failureHappened(errorDuringRegistration);
    }

    @Override
    public void onPushTokenFailure(String errorDuringRegistration) {
        Log.e("a problem with: ", errorDuringRegistration);
        // A push token problem is only logged; the store still loads from the network.
        loadStore(getStoreInternetSingle());
    }

    @Override
    public void onUserRegistrationSuccess() {
        // The repository is told that registration succeeded before the store is fetched from the
        // network and saved.
        repositoryHelper.completeRegistrationOnSuccess();
        loadStore(getStoreInternetSingle());
    }

    public void failureHappened(String whichPart) {
        // whichPart is formatted into the failure_message resource; for example, loadStore's error
        // path passes "obtaining store info".
        String message = String.format(mainView.getStringFromResource(R.string.failure_message), whichPart);
        mainView.showAlertWithRefreshOrSupportButton(message, R.string.failure_title, false);
    }

    /**
     * Database/network operations
     */

    private Single<StoreInfo> getStoreInternetSingle() {
        // doOnSuccess saves the fetched store before loadStore's observer handles it. It runs on
        // the io scheduler that loadStore subscribes on.
        return repositoryHelper.getStoreFromInternet().doOnSuccess(storeInfoShop -> repositoryHelper.saveStore(storeInfoShop));
    }

    /**
     * Takes either the database Single or the network Single, so both launch paths share one
     * handler.
     */
    private void loadStore(Single<StoreInfo> storeInfoSingle) {
        storeInfoSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<StoreInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onSuccess(StoreInfo storeInfo) {
                        // A store that is inactive or not enabled for Android shows the
                        // no-magazine alert and ends the chain there. No panel, issues, billing or
                        // downloads are set up.
                        if (storeInfo.isActive() && storeInfo.isAndroidEnabled()) {
                            setSocialMedia(storeInfo);
                            setPanel(storeInfo);

                            // The restore flag chooses between rebuilding from the database and
                            // paging issues from the network.
                            if (shallRestoreMagazineList) {
                                restoreMagazineComponents();
                            } else {
                                loadIssues();
                            }

                        } else {
                            mainView.showNoAvailableMagazineAlert();
                        }
                    }

                    // Each social link is offered only when its id is non-null. The view gets both
                    // an app deep-link intent and a web intent.
                    private void setSocialMedia(StoreInfo storeInfoShop) {
                        if (storeInfoShop.getFacebookID() != null) {
                            mainView.setFacebookInfo(getFacebookAppIntent(storeInfoShop), getFacebookIntent(storeInfoShop));
                        }
                        if (storeInfoShop.getTwitterID() != null) {
                            mainView.setTwitterInfo(getTwitterAppIntent(storeInfoShop), getTwitterIntent(storeInfoShop));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        failureHappened("obtaining store info");
                    }
                });
    }

    /**
     * Restores the saved state from the database:
     * 1. Recreate currentlyDisplayedListOfMagz from db according to selected filtering and sorting
     * 2. Load subscriptions from database and display button if any is present
     * 3. Get all statuses of magazines and display magazines to user
     * 4. Assign bought issues and subscription to customer
     * 5. Restore paused and in progress downloads
     * 6. Connect to billing service
     */
    private void restoreMagazineComponents() {
        repositoryHelper.getFilteredAndSortedData(currentFilter, currentSorting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ShopIssue>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onSuccess(List<ShopIssue> issues) {
                        // The shared list is replaced first, so position lookups and status loads
                        // work on the restored issues. Each following call starts its own
                        // independent pipeline, so they are not guaranteed to finish in this
                        // order.
                        changeCurrentlyDisplayedList(issues);
                        restoreSubs();
                        loadMagazineStatuses(issues, true);
                        loadUserPurchasesFromDatabase();
                        restoreDownloads();
                        // true makes the billing path read subscriptions from the database and
                        // keep the displayed list that was just restored.
                        connectWithBillingServersAndFetch(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        failureHappened("obtaining store components from database");
                    }
                });
    }

    private void loadIssues() {
        // Pagination starts at offset 0. onActivityCreate has already emptied the shared list that
        // the pages are appended to.
        loadIssues(0);
    }

    /**
     * Method loads all info about shop issues from the internet with pagination.
     *
     * @param offsetInt Start of pagination
     */
    private void loadIssues(int offsetInt) {
        repositoryHelper.getStoreIssuesFromInternet(offsetInt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ShopIssuesInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onSuccess(ShopIssuesInfo shopIssuesInfo) {
                        // Each page is appended to the shared list, whose size then serves as the
                        // next offset.
                        DataManager.Feed.currentlyDisplayedListOfMagz.addAll(shopIssuesInfo.getIssues());

                        // Paging stops when the list reaches the reported total or a page comes
                        // back empty. For example, with a total of 45 and 20 issues per page, the
                        // list grows to 20, 40 and 45 after requests at offsets 0, 20 and 40, and
                        // then it is saved. An empty page also ends paging when the total is never
                        // reached.
                        if (DataManager.Feed.currentlyDisplayedListOfMagz.size() == shopIssuesInfo.getTotal() || shopIssuesInfo.getIssues().size() == 0) {
                            // The whole accumulated list is saved together with the last page's
                            // info. Statuses, billing and download tracking start only after the
                            // save succeeds, so they read saved data.
                            repositoryHelper.saveStoreIssues(shopIssuesInfo, DataManager.Feed.currentlyDisplayedListOfMagz).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CompletableObserver() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            compositeDisposableOnStop.add(d);
                                        }

                                        @Override
                                        public void onComplete() {
                                            loadMagazineStatuses(DataManager.Feed.currentlyDisplayedListOfMagz, true);
                                            // false makes the billing path fetch subscriptions
                                            // from the network and later replace the displayed
                                            // list with the saved issues.
                                            connectWithBillingServersAndFetch(false);
                                            restoreDownloads();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            failureHappened("saving all magazines from internet");
                                        }
                                    });
                        } else {
                            // The next page is requested inside onSuccess, so each request waits
                            // for the previous one.
                            loadIssues(DataManager.Feed.currentlyDisplayedListOfMagz.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        failureHappened("obtaining magazines from internet");
                    }
                });
    }

    private void restoreSubs() {
        // Reads saved subscriptions and shows the subscription button only when at least one
        // exists. Errors are ignored, which leaves the button hidden.
        repositoryHelper.getStoreSubsFromDatabaseSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<StoreSubscription>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onSuccess(List<StoreSubscription> storeSubscriptions) {
                if (storeSubscriptions != null && storeSubscriptions.size() > 0) {
                    mainView.showSubscriptionButton(storeSubscriptions);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Fetches all saved magazine statuses. shallInitializeData true hands the issues and statuses
     * to the view as a fresh dataset; false only replaces the issues.
     */
    public void loadMagazineStatuses(List<ShopIssue> issues, boolean shallInitializeData) {
        repositoryHelper.getCurrentStatuses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<MagazineStatus>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onSuccess(List<MagazineStatus> downloadedMagazineStatus) {
                if (shallInitializeData) {
                    mainView.setInitMagazinesData(issues, downloadedMagazineStatus);
                } else {
                    mainView.setMagazines(issues);
                }

                // Filtering is enabled only after a list has reached the view, on either branch.
                mainView.enableFiltering();
            }

            @Override
            public void onError(Throwable e) {
                failureHappened("obtaining magazines' statuses");
            }
        });
    }

    /**
     * Swaps the static list reference rather than copying it, so getMagazinesPosition and later
     * updates act on this very list object.
     */
    public void changeCurrentlyDisplayedList(List currentlyDisplayedListOfMagz) {
        DataManager.Feed.currentlyDisplayedListOfMagz = currentlyDisplayedListOfMagz;
    }

    /**
     * Panel loading
     */
    private void setPanel(StoreInfo storeInfoShop) {
        // A null panel type falls back to an empty panel.
        if (storeInfoShop.getPanelType() != null) {
            switch (storeInfoShop.getPanelType()) {
                case STATIC:
                    String htmlText = storeInfoShop.getPanelStaticText();
                    mainView.setStaticDrawersPanel(htmlText);
                    break;
                // The Facebook and Twitter cases break only inside their if, so an empty id or
                // name falls through. For example, FACEBOOK with an empty name tries the Twitter
                // fields next and, if those are empty too, ends at setEmptyPanel.
                case FACEBOOK:
                    if (!TextUtils.isEmpty(storeInfoShop.getFacebookID()) && !TextUtils.isEmpty(storeInfoShop.getFacebookName())) {
                        mainView.setSocialMediaPanel(PanelTypes.FACEBOOK, storeInfoShop.getFacebookID(), storeInfoShop.getFacebookName());
                        break;
                    }
                case TWITTER:
                    if (!TextUtils.isEmpty(storeInfoShop.getTwitterName()) && !TextUtils.isEmpty(storeInfoShop.getTwitterID())) {
                        mainView.setSocialMediaPanel(PanelTypes.TWITTER, storeInfoShop.getTwitterID(), storeInfoShop.getTwitterName());
                        break;
                    }
                // HTML panels get the same empty panel as EMPTY.
                case HTML:
                case EMPTY:
                    mainView.setEmptyPanel();
                    break;
                default:
                    break;
            }
        } else {
            mainView.setEmptyPanel();
        }
    }

    /**
     * Loads the store from the database and connects to the billing service if payments are enabled.
     */

    private void connectWithBillingServersAndFetch(boolean isRotatedOrRestored) {
        // Reads the saved store to learn whether payments are enabled. With payments off there is
        // no billing chain to finish, so rotation is re-allowed here. The flag is also taken by
        // the price callbacks below.
        repositoryHelper.getStoreFromDatabaseSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<StoreInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onSuccess(StoreInfo storeInfoShop) {
                if (storeInfoShop.isArePaymentsEnabled()) {
                    paymentsHelper.connectToBillingService(true, isRotatedOrRestored);
                } else {
                    allowRotation();
                }
            }

            @Override
            public void onError(Throwable e) {
                failureHappened("obtaining store and connecting to billing service");
            }
        });
    }

    @Override
    public void onPaymentFailure(String paymentsFailure) {
        // A payment failure ends the billing chain. Rotation is re-allowed, and the formatted
        // failure_message is shown as a toast rather than as an alert.
        allowRotation();
        String message = String.format(mainView.getStringFromResource(R.string.failure_message), paymentsFailure);
        mainView.showToast(message);
    }

    @Override
    public Single<List<String>> getListOfStoreIssuesIds() {
        return repositoryHelper.getListOfStoreIssuesIds();
    }

    @Override
    public Single<List<String>> getListOfStoreSubsIds() {
        return repositoryHelper.getListOfStoreSubsIds();
    }

    @Override
    public void registerAmazonPaymentsListener(PurchasingListener amazonPaymentsListener) {
        mainView.registerAmazonPaymentsListener(amazonPaymentsListener);
    }

    @Override
    public void onRestoringProductPrices(boolean shallLaunchSubsDialog, ProductDataResponse productDataResponse, boolean isRotatedOrRestored) {
        // Amazon product data is saved first and the prices are then read back from the database,
        // so the same loadStoreIssuesAndSubsWithPrices step serves both billing paths. A save
        // error shows the failure alert with the exception's message.
        repositoryHelper.saveListOfStoreProductsFromAmazon(productDataResponse).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onComplete() {
                loadStoreIssuesAndSubsWithPrices(shallLaunchSubsDialog, isRotatedOrRestored);
            }

            @Override
            public void onError(Throwable e) {
                failureHappened(e.getMessage());
            }
        });
    }

    @Override
    public void getStoreSubscriptions(List<List<String>> issueIds, boolean isRotatedOrRestored) {
        Single<List<StoreSubscription>> listSingle;
        // After rotation or restore, subscriptions come from the database; otherwise they come
        // from the network. doOnSuccess saves the list on the io thread in both cases, before the
        // ids are extracted.
        if (isRotatedOrRestored) {
            listSingle = repositoryHelper.getStoreSubsFromDatabaseSingle();
        } else {
            listSingle = repositoryHelper.getSubscriptionsFromInternet();
        }
        listSingle.subscribeOn(Schedulers.io())
                .doOnSuccess(storeSubscriptions -> repositoryHelper.saveStoreSubs(storeSubscriptions))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<StoreSubscription>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onSuccess(List<StoreSubscription> storeSubscriptions) {
                        List<String> subsIds = new ArrayList<>();

                        for (StoreSubscription subscriptionShop : storeSubscriptions) {
                            subsIds.add(subscriptionShop.getProductId());
                        }
                        // Only the first inner list of issue ids is used, together with every
                        // subscription's product id, to request prices.
                        paymentsHelper.getPrices(issueIds.get(0), subsIds, isRotatedOrRestored);
                    }

                    @Override
                    public void onError(Throwable e) {
                        failureHappened(e.getMessage());
                    }
                });
    }

    @Override
    public void saveListOfStoreIssuesprcies(GoogleQueriedItems googleQueriedItems) {
        // Google price results go straight to the repository; the UI is not updated here.
        repositoryHelper.saveListOfStoreIssuesPrices(googleQueriedItems);
    }

    @Override
    public void saveListOfStoreSubsPrices(GoogleQueriedItems googleQueriedItems) {
        repositoryHelper.saveListOfStoreSubsPrices(googleQueriedItems);
    }

    @Override
    public void onRestoringProductPrices(boolean shallLaunchSubsDialog, boolean isRotatedOrRestored) {
        // Unlike the Amazon overload, this one saves no product data before reading the prices
        // back.
        loadStoreIssuesAndSubsWithPrices(shallLaunchSubsDialog, isRotatedOrRestored);
    }

    private void loadStoreIssuesAndSubsWithPrices(boolean shallLaunchSubsDialog, Boolean isRotatedOrRestored) {
        // Single.zip waits for both database reads and packs them into one list, with
        // subscriptions at index 0 and issues at index 1. The casts in onSuccess depend on that
        // order.
        Single
                .zip(repositoryHelper.getStoreSubsFromDatabaseSingle(), repositoryHelper.getStoreIssuesFromDatabaseSingle(), (storeSubscriptions, magazineShopFeeds) -> {
                    ArrayList<Object> containerList = new ArrayList<>();
                    containerList.add(storeSubscriptions);
                    containerList.add(magazineShopFeeds);
                    return containerList;
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onSuccess(List<Object> container) {

                        List<StoreSubscription> storeSubscriptions = (List<StoreSubscription>) container.get(0);
                        if (storeSubscriptions != null && storeSubscriptions.size() > 0) {
                            mainView.showSubscriptionButton(storeSubscriptions);
                        }

                        // After rotation or restore, the list was already rebuilt with the current
                        // filter. Only a fresh load replaces it with the saved store issues.
                        if (!isRotatedOrRestored) {
                            changeCurrentlyDisplayedList((List<ShopIssue>) container.get(1));
                        }

                        loadMagazineStatuses(DataManager.Feed.currentlyDisplayedListOfMagz, false);
                        mainView.updateDetailsFragment(null);

                        // Decides how the chain ends. On first launch with shallLaunchSubsDialog
                        // false, it goes to onError, which only re-allows rotation and leaves
                        // first launch incomplete. A first launch otherwise restores purchases
                        // with false, unlike the on-demand restore, which passes true. Later fresh
                        // loads fetch purchases from the server, and a rotation or restore just
                        // re-allows rotation.
                        if (!shallLaunchSubsDialog && isItFirstLaunch()) {
                            onError(new Throwable("Not successful querying for issues/subs"));
                        } else if (isItFirstLaunch())
                            paymentsHelper.restoreUserPurchases(false);
                        else if (!isRotatedOrRestored) {
                            loadUserPurchases();
                        } else {
                            allowRotation();
                        }
                    }

                    // Every error here, including the one raised above, ends the chain with
                    // rotation allowed and no message.
                    @Override
                    public void onError(Throwable e) {
                        allowRotation();
                    }
                });
    }

    /**
     * Restoring purchases - query and setting data
     */
    @Override
    public void onRestoringUserPurchasesStart() {
        // Shows the progress dialog that onProblemWithRestoringPurchases,
        // onLoadingUserPurchasesSuccess or a purchase-load error later dismisses.
        mainView.showRestorePurchaseProgressBarDialog(R.string.restoring_puchases);
    }

    @Override // Restore Amazon purchases
    public void onRestoringUserPurchasesSuccess(boolean shallResendAllPurchases, List<Receipt> purchases) {
        // Amazon receipts are posted to the backend only when some exist. With none, purchases are
        // reloaded directly, passing the resend flag so that an empty result can be reported.
        if (purchases != null && purchases.size() > 0) {
            sendRestoredPurchasesToPresspadServer(purchases, shallResendAllPurchases, /*is Amazon*/true);
        } else {
            loadUserPurchases(shallResendAllPurchases, /*After buying*/false);
        }
    }

    @Override // Restore Google purchases
    public void onRestoringUserPurchasesSuccess(ArrayList<RestoreItems> purchases, boolean shallSendAllPurchases) {
        // An empty Google list skips the post and reloads purchases directly, as with Amazon.
        if (purchases.size() > 0) {
            sendRestoredPurchasesToPresspadServer(purchases, shallSendAllPurchases, /*is Amazon*/false);
        } else { //no purchases to restore
            loadUserPurchases(shallSendAllPurchases, /*After buying*/false);
        }
    }

    /**
     * Ends a restore attempt: shows the given message, closes the progress dialog and re-allows
     * rotation. loadUserPurchases also calls it when it finds nothing to restore.
     */
    @Override
    public void onProblemWithRestoringPurchases(int codeResource) {
        mainView.showToast(codeResource);
        mainView.dismissRestorePurchaseProgressBarDialog();
        allowRotation();
    }

    private void sendRestoredPurchasesToPresspadServer(List<?> purchases, boolean shallSendAllPurchases, boolean isAmazon) {
        Single<UserPurchases> userPurchasesSingle;
        // The Amazon list is passed on as a raw ArrayList and the Google list is cast to
        // RestoreItems, so callers must pair isAmazon with the matching element type.
        if (isAmazon)
            userPurchasesSingle = repositoryHelper.postAmazonUsersRestoredPurchases((ArrayList) purchases);
        else
            userPurchasesSingle = repositoryHelper.postGoogleUsersRestoredPurchases((List<RestoreItems>) purchases);

        userPurchasesSingle.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<UserPurchases>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onSuccess(UserPurchases userPurchases) {
                // The post response itself is not used; loadUserPurchases fetches the purchase
                // list afresh.
                loadUserPurchases(shallSendAllPurchases, /*After buying*/false);
            }

            @Override
            public void onError(Throwable e) {
                // Any posting error becomes the contact-support restore message.
                onProblemWithRestoringPurchases(R.string.problem_with_restore_contact_support);
            }
        });
    }

    /**
     * Loading user's purchases
     */

    private void loadUserPurchases() {
        // A plain reload: an empty result is not reported, and no purchase or restore message is
        // shown.
        loadUserPurchases(false, false);
    }

    private void loadUserPurchasesFromDatabase() {
        // Used when restoring after rotation. It applies the saved purchases without a network
        // call and without any messages, and errors are ignored.
        repositoryHelper.getUsersPurchasesFromDatabaseSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new SingleObserver<UserPurchases>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onSuccess(UserPurchases userPurchases) {
                if (userPurchases.getIssuePurchases() != null) {
                    setCustomerIssuesRelated(userPurchases.getIssuePurchases());
                }
                if (userPurchases.getSubscriptionPurchases() != null) {
                    setCustomerSubsRelated(userPurchases.getSubscriptionPurchases());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * shallSendAllPurchases marks a restore or purchase in which an empty result must be reported,
     * and isAfterBuying picks purchase messages over restore messages. For example, an on-demand
     * restore with no purchases on the server reaches onProblemWithRestoringPurchases with
     * no_purchases_found, and onLoadingUserPurchasesSuccess still runs afterwards.
     */
    private void loadUserPurchases(boolean shallSendAllPurchases, boolean isAfterBuying) {
        getUserPurchasesRestorationSingle().subscribe(new SingleObserver<UserPurchases>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onSuccess(UserPurchases customerPurchases) {
                if (customerPurchases != null) {
                    if (shallSendAllPurchases && arePurchasesEmpty(customerPurchases)) {
                        /* No purchases found on the server */

                        if (isAfterBuying) {
                            // The pending issue id tells an issue purchase from a subscription.
                            // With it set, the failure is reported as "inapp", which also resets
                            // that issue's buy status.
                            onPurchaseVerificationFailure(issueToBuyProductId != null ? "inapp" : "subs", R.string.problem_with_purchase_contact_support);
                        } else {
                            onProblemWithRestoringPurchases(R.string.no_purchases_found);
                        }
                    } else {
                        if (customerPurchases.getIssuePurchases() != null) {
                            setCustomerIssuesRelated(customerPurchases.getIssuePurchases());
                        }
                        if (customerPurchases.getSubscriptionPurchases() != null) {
                            setCustomerSubsRelated(customerPurchases.getSubscriptionPurchases());
                        }

                        // Issue and subscription state are applied before any message. A purchase
                        // shows a toast, a restore shows a snackbar and a plain reload shows
                        // nothing.
                        if (isAfterBuying)
                            mainView.showToast(R.string.purchase_completed);
                        else if (shallSendAllPurchases) {
                            mainView.showSnackBar(R.string.restore_completed);
                        }
                    }
                }
                // Runs even after an empty-result report, so first launch is marked complete and a
                // waiting promocode is activated on every successful load.
                onLoadingUserPurchasesSuccess();
            }

            // A load error only closes the dialog and re-allows rotation. First launch stays
            // incomplete, and a waiting promocode is not activated.
            @Override
            public void onError(Throwable e) {
                mainView.dismissRestorePurchaseProgressBarDialog();
                allowRotation();
            }
        });
    }

    /**
     * Null and empty lists both count as empty. The method returns true only when there are
     * neither issue purchases nor subscription purchases.
     */
    private boolean arePurchasesEmpty(UserPurchases customerPurchases) {
        return (customerPurchases.getIssuePurchases() == null || customerPurchases.getIssuePurchases().size() == 0) && (customerPurchases.getSubscriptionPurchases() == null || customerPurchases.getSubscriptionPurchases().size() == 0);
    }

    private Single<UserPurchases> getUserPurchasesRestorationSingle() {
        // Normalizes the server result before it is saved. Subscriptions are sorted by expiration
        // date in descending order, so index 0 is the entry that setCustomerSubsRelated checks.
        return repositoryHelper.getUsersPurchases().map(customerPurchases -> {
            if (customerPurchases.getSubscriptionPurchases() != null && customerPurchases.getSubscriptionPurchases().size() > 0) {

                List<SubscriptionPurchase> subsToDesc = customerPurchases.getSubscriptionPurchases();
                // Calling compareTo on o2 first gives descending order. The sort reorders the
                // returned list in place, and that list is then set back on the result.
                Collections.sort(subsToDesc,
                        (o1, o2) -> o2.getExpirationDate().compareTo(o1.getExpirationDate())
                );

                for (SubscriptionPurchase subscriptionPurchase : subsToDesc) {
                    // A subscription with a null or empty product id takes its expiration date as
                    // its id and is flagged with setPromocode(true).
                    if (subscriptionPurchase.getProductId() == null || subscriptionPurchase.getProductId().isEmpty()) {
                        subscriptionPurchase.setProductId(subscriptionPurchase.getExpirationDate());
                        subscriptionPurchase.setPromocode(true);
                    }

                }
                customerPurchases.setSubscriptionPurchases(subsToDesc);
            }
            return customerPurchases;
        }).doOnSuccess(customerPurchases -> repositoryHelper.saveUserPurchases(customerPurchases))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The subscription counts as active when the first entry expires in the future, and that entry
     * is then stored as the current customer subscription. A subscription already held in
     * DataManager also counts as active, so a later call with an empty or expired list leaves
     * active true. For example, entries expiring next month and last year make it active through
     * index 0 alone.
     */
    @Override
    public void setCustomerSubsRelated(List<SubscriptionPurchase> subscriptionPurchases) {
        boolean active = false;
        if (subscriptionPurchases != null && subscriptionPurchases.size() > 0) {
            if (DateUtils.getTimeDifference(subscriptionPurchases.get(0).getExpirationDate()) > 0) {
                DataManager.currentSubs.currentCustomerSub = subscriptionPurchases.get(0);
                active = true;
            }
        }
        if (DataManager.currentSubs.currentCustomerSub != null) {
            active = true;
        }

        mainView.setSub(active);
        mainView.updateDetailsFragment(null);
    }

    @Override
    public void setCustomerIssuesRelated(List<IssuePurchase> issuePurchases) {
        if (issuePurchases != null) {
            // A pending issue purchase has its status updated first, then the bought-issue list is
            // reloaded and handed to the view. A null list does neither.
            if (issueToBuyProductId != null && !issueToBuyProductId.isEmpty()) {
                changeIssueStatusAfterPurchase(issueToBuyProductId, null);
            }

            getUserBoughtIssues().subscribe(new SingleObserver<List<IssuePurchase>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    compositeDisposableOnStop.add(d);
                }

                @Override
                public void onSuccess(List<IssuePurchase> boughtItems) {
                    mainView.changeBoughtIssues(boughtItems);
                }

                @Override
                public void onError(Throwable e) {
                    failureHappened("reloading user issues");
                }
            });
        }
    }

    /* Loading purchases success */

    private void onLoadingUserPurchasesSuccess() {
        // First launch is marked complete only here, after purchases have loaded.
        setfirstLaunchCompleted();
        mainView.dismissRestorePurchaseProgressBarDialog();
        // A promocode from the launch Intent is activated only now, on top of the loaded
        // purchases. Its own chain re-allows rotation when it ends.
        if (promocode != null && !promocode.isEmpty()) {
            activatePromocode(promocode);
        } else {
            allowRotation();
        }
    }

    public void activatePromocode(String promocode) {
        // doOnSuccess saves the returned promocode item on the io thread before the UI handles the
        // result.
        repositoryHelper.postPromocode(promocode)
                .doOnSuccess(downloadedPromocode -> repositoryHelper.savePromocodedItem(downloadedPromocode.getPromocode()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DownloadedPromocode>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
                // The progress dialog opens at subscription time, before the request runs.
                mainView.showRestorePurchaseProgressBarDialog(R.string.activating_promocode);
            }

            @Override
            public void onSuccess(DownloadedPromocode promocode) {
                onActivatingPromocodeSuccess(promocode);
            }

            @Override
            public void onError(Throwable e) {
                onActivatingPromocodeFailure(e);
            }
        });
    }

    private void onActivatingPromocodeFailure(Throwable e) {
        mainView.dismissRestorePurchaseProgressBarDialog();

        // The failure message is matched on the status codes 404 and 400. Any other error, or one
        // with no message, only dismisses the dialog, with no toast, and clears the promocode so
        // it is not retried.
        String message = String.valueOf(e.getMessage());
        if (message.contains("404")) {
            mainView.showToast(R.string.promocode_used);
        } else if (message.contains("400")) {
            mainView.showToast(R.string.promocode_invalid);
        }
        allowRotation();
        promocode = null;
    }

    private void onActivatingPromocodeSuccess(DownloadedPromocode downloadedPromocode) {
        // Two types are handled, "subscription" and "issue". A subscription code that has already
        // expired shows promocode_expired and ends activation without a reload.
        String promocodeType = downloadedPromocode.getPromocode().getType();
        if (promocodeType.equals("subscription") && DateUtils.getTimeDifference(downloadedPromocode.getPromocode().getExpires()) < 0) {
            mainView.showToast(R.string.promocode_expired);
            onActivatingPromocode();
        } else {
            if (promocodeType.equals("subscription")) { //reloading subscription
                // The subscription list is reloaded sorted in descending order, so
                // setCustomerSubsRelated sees the latest expiration first. Activation ends on both
                // success and error.
                repositoryHelper.getUserSubscriptionsSortedDescByExpirationDate().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<SubscriptionPurchase>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onSuccess(List<SubscriptionPurchase> subscriptionPurchases) {
                        setCustomerSubsRelated(subscriptionPurchases);
                        onActivatingPromocode();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onActivatingPromocode();
                        failureHappened("reloading user subscriptions");
                    }
                });
            } else if (promocodeType.equals("issue")) { //reloading issues
                // An issue code supplies only the issue id, so the status update is keyed by issue
                // id and has no product id.
                changeIssueStatusAfterPurchase(null, downloadedPromocode.getPromocode().getIssueId());
                onActivatingPromocode();
            }
        }
    }

    /**
     * The common end of promocode activation. Clearing the promocode stops
     * onLoadingUserPurchasesSuccess from activating it again.
     */
    private void onActivatingPromocode() {
        mainView.dismissRestorePurchaseProgressBarDialog();
        allowRotation();
        promocode = null;
    }

    /**
     * Callers pass either productId or issueId, with the other null: the purchase flow passes a
     * product id and an issue promocode passes an issue id. The view row is found by issue id, so
     * with only a product id the position is -1.
     */
    private void changeIssueStatusAfterPurchase(String productId, String issueId) {
        getUserBoughtIssues().subscribe(new SingleObserver<List<IssuePurchase>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onSuccess(List<IssuePurchase> boughtItems) {
                mainView.changeItemsBoughtStatus(getMagazinesPosition(issueId), boughtItems);
                // The status row is then updated with the same id pair; when that completes,
                // issueToBuyProductId is cleared.
                updateMagazinBuyStatus(productId, issueId, 45);
            }

            @Override
            public void onError(Throwable e) {
                failureHappened("reloading user isueas");
            }
        });
    }

    private Single<List<IssuePurchase>> getUserBoughtIssues() {
        // A shared Single for bought issues, already scheduled on io with results on the main
        // thread, so callers only need to subscribe.
        return repositoryHelper.getUserBoughtIssues().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * getTimeDifference is compared against a week in milliseconds, so its result is read as
     * milliseconds.
     */
    public boolean isArticleNew(String modifiedDate) {
        // The absolute value lets dates up to a week in the future count as new as well.
        return Math.abs(DateUtils.getTimeDifference(modifiedDate)) <= Constants.TimeConstant.WEEK_IN_MILLISECONDS;
    }

    /**
     * Subscribe and buy magazine
     */

    public void buySubscription(String selectedProductId) {
        // Rotation is locked for the purchase and released by a failure callback or by the end of
        // the purchase-loading chain.
        if (isInternetTurnedOn()) {
            disableRotation();
            // Besides the product, the helper receives whether the current customer subscription
            // has expired (a negative time difference) and that subscription's product id. With no
            // current subscription these are false and null.
            paymentsHelper.buySubscription(selectedProductId, (Activity) mainView.getPresenterContext(), DataManager.currentSubs.currentCustomerSub != null && DateUtils.getTimeDifference(DataManager.currentSubs.currentCustomerSub.getExpirationDate()) < 0, DataManager.currentSubs.currentCustomerSub != null ? DataManager.currentSubs.currentCustomerSub.getProductId() : null);
        } else {
            mainView.showToast(R.string.please_turn_on_the_internet);
        }
    }

    public void buyIssue(String selectedProductId) {
        if (isInternetTurnedOn()) {
            disableRotation();
            // The product id is kept so that later callbacks can update or reset this issue's
            // status and report "inapp" on a verification failure.
            this.issueToBuyProductId = selectedProductId;
            paymentsHelper.buyIssue(selectedProductId, (Activity) mainView.getPresenterContext());
        } else {
            // Offline, the issue's status is reset with 0 and a toast explains why.
            updateMagazinBuyStatus(selectedProductId, null, 0);
            mainView.showToast(R.string.please_turn_on_the_internet);
        }
    }

    @Override
    public void onItemAlreadyOwn() {
        // The pending issue's status is reset, and the support dialog opens in restore mode.
        updateMagazinBuyStatus(0);
        mainView.openSupportDialogWithRestoreMode();

    }

    @Override
    public boolean isKindle() {
        return repositoryHelper.isKindle();
    }

    @Override
    public void onPurchaseSuccessful(String json) {
        // The purchase JSON decides the type: any occurrence of "issue" makes it "inapp",
        // otherwise "subs".
        postUserPurchase(json.contains("issue") ? "inapp" : "subs", json);
    }

    private void postUserPurchase(String paymentMethod, String json) {
        // When the server accepts the purchase, purchases are reloaded with both flags true. An
        // empty result then reports a purchase problem, and a non-empty one shows
        // purchase_completed.
        repositoryHelper.postNewPurchase(json, paymentMethod).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<UserPurchases>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onSuccess(UserPurchases userPurchases) {
                loadUserPurchases(true, true);
            }

            @Override
            public void onError(Throwable e) {
                // A server rejection goes to the failure handler with the default contact-support
                // message.
                onPurchaseVerificationFailure(paymentMethod);
            }
        });
    }

    private void onPurchaseVerificationFailure(String paymentMethod) {
        onPurchaseVerificationFailure(paymentMethod, R.string.problem_with_purchase_contact_support);
    }

    @Override
    public void onPurchaseVerificationFailure(String paymentMethod, int messageToLoad) {
        boolean isIssue = false;
        // "inapp" sets isIssue and falls through to the "subs" break. Any other method is handled
        // like a subscription failure.
        switch (paymentMethod) {
            case "inapp":
                isIssue = true;
            case "subs":
                break;
            default:
                break;
        }

        if (isIssue) {
            updateMagazinBuyStatus(0);
        }
        // A message resource of 0 shows no toast. Rotation is re-allowed in every case.
        if (messageToLoad != 0) {
            mainView.showToast(messageToLoad);
        }
        allowRotation();
    }

    /**
     * Uses the pending purchase's product id, so it affects only an issue purchase in progress.
     */
    private void updateMagazinBuyStatus(int stringResource) {
        updateMagazinBuyStatus(issueToBuyProductId, null, stringResource);
    }

    private void updateMagazinBuyStatus(String productId, String issueId, int stringResource) {
        // Completion refreshes the details view and clears the pending product id. Errors are
        // ignored and leave the id set.
        repositoryHelper.updateCurrentStatus(productId, issueId, stringResource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onComplete() {
                mainView.updateDetailsFragment(null);
                issueToBuyProductId = null;
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Observes downloaded/ing objects and updates them
     */

    private void restoreDownloads() {

        // Works in two steps: it listens to the observer's progress stream, then restarts tracking
        // for each download saved in the repository.
        downloadProgressObserver.observeDownloadProgress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DownloadingObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onNext(DownloadingObject downloadingObject) {
                // A missing state or ENDED deletes the saved downloading record, and OK_DIFFERENCE
                // writes the new progress. Other states are ignored.
                if (downloadingObject.getDownloadState() == null) {
                    deleteDownloadedObject(downloadingObject.getId());
                } else {
                    switch (downloadingObject.getDownloadState()) {
                        case ENDED:
                            deleteDownloadedObject(downloadingObject.getId());
                            break;
                        case OK_DIFFERENCE:
                            changeDownloadProgress(downloadingObject);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            private void deleteDownloadedObject(String id) {
                repositoryHelper.deleteDownloadedObject(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }
        });

        repositoryHelper.getDownloadedObjects().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<DownloadingObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onSuccess(List<DownloadingObject> list) {
                if (list != null && list.size() > 0) {
                    Disposable disposable;

                    for (DownloadingObject downloadingObject : list) {
                        // Each saved download gets a new progress observable keyed by its
                        // download-manager id and issue id. Its disposable joins the shared
                        // container, so onStop halts it.
                        disposable = downloadProgressObserver.createDownloadProgressObservable(downloadingObject.getDownloadId(), downloadingObject.getId());
                        compositeDisposableOnStop.add(disposable);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public void observeDownloadProgress(long downloadingId, String issueId) {
        // The downloading record is saved before observation starts, so restoreDownloads can pick
        // it up again after a restart.
        repositoryHelper.saveDownloadingObject(downloadingId, issueId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onComplete() {
                Disposable disposable = downloadProgressObserver.createDownloadProgressObservable(downloadingId, issueId);
                compositeDisposableOnStop.add(disposable);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void changeDownloadProgress(final DownloadingObject downloadingObject) {
        // Progress is written to the status row for this download id. All statuses are then read
        // back, and the matching list row and the details view get the new progress.
        repositoryHelper.updateMagazineStatusWithProgress(downloadingObject.getDownloadId(), downloadingObject.getDownloadProgress()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onComplete() {
                repositoryHelper.getCurrentStatuses().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<MagazineStatus>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onSuccess(List<MagazineStatus> magazineStatusList) {
                        mainView.changeItemsMagazineStatus(getMagazinesPosition(downloadingObject.getId()), magazineStatusList);
                        mainView.updateDetailsFragment(downloadingObject.getId(), downloadingObject.getDownloadProgress());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Receiving broadcast info in a form of issueID of Magazine Shop
     */
    public void onUIBroadcastReceive(String id, int status, String articleTitle) {
        // Broadcast updates carry a status and an article title. A non-null title shows the
        // download toast built from them instead of a resource message.
        updateItemsMagazineStatus(id, status, articleTitle, 0, true);
    }

    /**
     * The resource-message variant passes status 0 and a null title, so the toast uses messageRes.
     */
    private void updateItemsMagazineStatus(String id, int messageRes, boolean shallSetDetailsFragment) {
        updateItemsMagazineStatus(id, 0, null, messageRes, shallSetDetailsFragment);
    }

    private void updateItemsMagazineStatus(String id, int status, String articleTitle, int messageRes, boolean shallSetDetailsFragment) {
        repositoryHelper.getCurrentStatuses().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<MagazineStatus>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onSuccess(List<MagazineStatus> magazineStatusList) {
                // The row position comes from the shared list and is -1 when the issue is not
                // displayed.
                mainView.changeItemsMagazineStatus(getMagazinesPosition(id), magazineStatusList);
                if (shallSetDetailsFragment) {
                    mainView.updateDetailsFragment(id);
                }
                // Under the DOWNLOADED filter the list is reloaded, because a change in download
                // state changes which issues belong in it.
                if (currentFilter == FilterOptions.DOWNLOADED) {
                    loadFilteredMagazines(currentFilter, currentSorting);
                }
                if (articleTitle != null) {
                    mainView.showToastAfterDownload(status, articleTitle);
                } else {
                    mainView.showToast(messageRes);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Launching intents to websites
     */

    public Intent getFacebookAppIntent(StoreInfo storeInfoShop) {
        // A deep link into the Facebook app using the page id; getFacebookIntent builds the
        // matching web address.
        String facebookUrl = "fb://page/" + storeInfoShop.getFacebookID();
        return new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));

    }

    public Intent getFacebookIntent(StoreInfo storeInfoShop) {
        String facebookUrl = "https://www.facebook.com/" + storeInfoShop.getFacebookID();
        return new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
    }

    public Intent getTwitterAppIntent(StoreInfo storeInfoShop) {
        String twitterUrl = "twitter://user?user_id=" + storeInfoShop.getTwitterID();
        return new Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl));
    }

    public Intent getTwitterIntent(StoreInfo storeInfoShop) {
        // The app intent uses the Twitter id, but the web address uses the Twitter name.
        String url = "https://twitter.com/" + storeInfoShop.getTwitterName();
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public Intent getPressPolWebsite() {
        // The website address depends on what isKindle returns.
        String url = UrlUtils.getPresspadWebsite(isKindle());
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Changing filtering
     */

    public void changeMagazinesFiltering(FilterOptions filterOption, SortingOptions sort) {
        // Reloads only when the filter or the sorting actually changes.
        if (filterOption != currentFilter || sort != currentSorting) {
            currentFilter = filterOption;
            currentSorting = sort;
            loadFilteredMagazines(filterOption, sort);
        }
    }

    private void loadFilteredMagazines(FilterOptions filterOption, SortingOptions sort) {
        repositoryHelper.getFilteredAndSortedData(filterOption, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ShopIssue>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onSuccess(List<ShopIssue> filteredMagazines) {
                        // The filtered result replaces the shared list before the view sees it, so
                        // positions from getMagazinesPosition match the rows shown.
                        changeCurrentlyDisplayedList(filteredMagazines);
                        mainView.changeShownMagazines(filteredMagazines);
                    }

                    @Override
                    public void onError(Throwable e) {
                        failureHappened("filtering and sorting magazines");
                    }
                });
    }

    /**
     * Restoring purchases
     */
    public void restorePurchasesOnUserDemand() {
        // Works only when online. Rotation stays locked until the restore chain ends, and true is
        // passed, unlike the false used on first launch.
        if (isInternetTurnedOn()) {
            disableRotation();
            paymentsHelper.restoreUserPurchases(true);
        } else {
            mainView.showToast(R.string.restore_no_internet);
        }
    }

    /**
     * Download methods
     */

    public void deleteFile(String itemId) {
        // Looks up the status first. Maybe completes empty when the issue has no status, and then
        // nothing is deleted.
        repositoryHelper.getMagazineStatusById(itemId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new MaybeObserver<MagazineStatus>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposableOnStop.add(d);
            }

            @Override
            public void onSuccess(MagazineStatus magazineStatus) {
                repositoryHelper.deleteFileFromDatabase(itemId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableOnStop.add(d);
                    }

                    @Override
                    public void onComplete() {
                        // Under the DOWNLOADED filter the deleted issue leaves the list, so the
                        // details fragment is removed instead of updated. The issue_was_deleted
                        // toast is shown in both cases.
                        updateItemsMagazineStatus(itemId, R.string.issue_was_deleted, currentFilter != FilterOptions.DOWNLOADED);

                        if (currentFilter == FilterOptions.DOWNLOADED) {
                            mainView.removeDetailsFragment();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Email intent
     */
    public Intent getEmailIntent() {
        final String appName = mainView.getStringFromResource(R.string.app_name);

        // ACTION_SENDTO with a mailto: URI limits the matching apps to email clients.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Android feedback - " + appName);
        // The body is filled from the mail_content template with the app name, customer id and
        // device id.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Utils.getMailContent(mainView.getPresenterContext().getString(R.string.mail_content), appName, repositoryHelper.getCustomerId(), repositoryHelper.getDeviceId()));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@publisher.example"});

        return emailIntent;
    }

    public boolean isInternetTurnedOn() {
        // Checked before buying, before restoring and at launch.
        return InternetUtils.isNetworkAvailable(mainView.getPresenterContext());
    }

    /**
     * First/new user
     */
    public boolean isItFirstLaunch() {
        return repositoryHelper.isItFirstLaunch();
    }

    private void setfirstLaunchCompleted() {
        repositoryHelper.completeFirstLaunch();
    }

    private boolean isItNewUser() {
        return repositoryHelper.isItNewUser();
    }

    /**
     * Lifecycle methods
     */
    public void onStop() {
        // Stops registration work, every presenter pipeline including download progress, and the
        // payment helper's pipelines; onRestart starts again what is needed.
        userRegistrationHelper.clear();
        compositeDisposableOnStop.clear();
        paymentsHelper.clearDisposables();
    }

    public void onDestroy() {
        // The billing connection ends only on destroy, so it survives a stop and a restart.
        paymentsHelper.endConnection();
    }

    public void onRestart() {
        // After a stop, a user who is still new reruns the launch check, and a user still in first
        // launch only rechecks that the store is available. Otherwise billing is reconnected in
        // restore mode and download tracking restarts, since onStop disposed both.
        if(isItNewUser()) {
            checkLaunchRequirements();
        }else if (isItFirstLaunch()) {
            repositoryHelper.getStoreFromDatabaseSingle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<StoreInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposableOnStop.add(d);
                        }

                        @Override
                        public void onSuccess(StoreInfo storeInfo) {
                            if (!storeInfo.isActive() || !storeInfo.isAndroidEnabled()) {
                                mainView.showNoAvailableMagazineAlert();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }else{
            connectWithBillingServersAndFetch(true);
            restoreDownloads();
        }
    }

    /**
     * Returns the index of the issue with this id in the displayed list, comparing with equals, so
     * a null issueId never matches any entry. When no entry matches, the method returns -1.
     */
    public int getMagazinesPosition(String issueId) {
        for (int i = 0; i < DataManager.Feed.currentlyDisplayedListOfMagz.size(); i++) {
            if (DataManager.Feed.currentlyDisplayedListOfMagz.get(i).getId().equals(issueId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rotation
     */
    @Override
    public void allowRotation() {
        // Below API 18 (JELLY_BEAN_MR2) the view call is skipped, while disableRotation runs on
        // every version.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mainView.allowRotation();
        }
    }

    private void disableRotation() {
        mainView.disableRotation();
    }

    public boolean isDifferentFilteringSelected() {
        // Only the filter counts, so a non-default sorting with ALL still returns false.
        return currentFilter != FilterOptions.ALL;
    }

    public void changeMagazinesFilteringToDefault() {
        // Goes through changeMagazinesFiltering, so nothing reloads when the filter and sorting
        // are already the defaults.
        changeMagazinesFiltering(FilterOptions.ALL, SortingOptions.DEFAULT);
    }
}
