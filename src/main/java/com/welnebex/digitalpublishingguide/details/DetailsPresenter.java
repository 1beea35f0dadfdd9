/*
 * Presenter behind the screen that shows one magazine issue and its Open, Download, Preview, Buy
 * and Delete actions. A load fetches the user's purchases, the issue itself, its stored download
 * status, its purchase record and the store subscriptions, then merges them into a MagazineDetails
 * that setDetailInfo turns into buttons, cover dimming, progress and text on DetailsView. Button
 * clicks enter chooseActionAfterClickingButton or onDeleteButtonClick, and each flow first rereads
 * the stored status before it downloads, opens, buys or deletes. The current id, title, issue, the
 * isBought and isFree flags, and the position in DataManager.Feed.currentlyDisplayedListOfMagz are
 * shared by all flows. Every subscription goes into compositeDisposable, which onStop clears.
 */
package com.welnebex.digitalpublishingguide.details;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.base.basics.BaseView;
import com.welnebex.digitalpublishingguide.customviews.DetailButtons;
import com.welnebex.digitalpublishingguide.download.DownloadService;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryInterface;
import com.welnebex.digitalpublishingguide.model.MagazineDetails;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.addons.MagzStat;
import com.welnebex.digitalpublishingguide.model.issues.download_info.DownloadMagazine;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;
import com.welnebex.digitalpublishingguide.utils.AppUtils;
import com.welnebex.digitalpublishingguide.utils.DateUtils;
import com.welnebex.digitalpublishingguide.utils.FileUtils;
import com.welnebex.digitalpublishingguide.utils.MagazineStatUtils;
import com.welnebex.digitalpublishingguide.utils.PermissionUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Repository work runs on the io scheduler and every result is handled on the Android main thread,
 * so the view calls in the callbacks run there.
 */
public class DetailsPresenter {


    /**
     * Appended to the issue id to name a preview download; id "42" gives "42_preview.zip".
     */
    private static final String DOWNLOAD_PREVIEW_EXTENSION = "_preview.zip";

    /**
     * Appended to the issue id to name a full download; id "42" gives "42.zip".
     */
    private static final String DOWNLOAD_FULL_EXTENSION = ".zip";

    /**
     * Cover alpha for an idle issue; ALPHA_HALF dims the cover while a download runs or the issue
     * is in bought mode.
     */
    private float ALPHA_ONE = 1.0f;
    private float ALPHA_HALF = 0.5f;

    //helpers
    private RepositoryInterface repositoryHelper;

    //view fields
    private DetailsView detailsView;

    //detail fields
    private List<IssuePurchase> purchasedIssuesList;
    /**
     * Set during each load before setDetailInfo runs; setDetailInfo reads its title, price,
     * covers, description and in-app product from here.
     */
    private ShopIssue issue;
    /**
     * Written by setId whenever a load names a new issue; click handlers read it through getId,
     * and downloadMagazine compares against it to see if the screen still shows the issue being
     * downloaded.
     */
    private String currentId;
    private String currentTitle;

    /**
     * Both flags are recomputed by every setDetailInfo call and later read by isItLeftoverAfterSub
     * when a full file is opened.
     */
    private boolean isFree;
    private boolean isBought;

    //position in a list of magazines
    private int positionInIssuesList;

    /**
     * True while a permission listener is subscribed; doFinally resets it when that listener ends,
     * including when onStop disposes it.
     */
    private boolean askedForPermissions;
    /**
     * Holds every subscription made here; clear() in onStop disposes them but leaves the composite
     * usable for later subscriptions.
     */
    private CompositeDisposable compositeDisposable;
    // The details load in progress; a newer load disposes it, so an older result can't show over it.
    private final SerialDisposable detailsLoad = new SerialDisposable();

    /**
     * The cast requires the given view to be a DetailsView and throws ClassCastException
     * otherwise; the container is stored as the RepositoryInterface all flows use.
     */
    DetailsPresenter(BaseView baseView, RepositoryContainer repositoryContainer) {
        this.detailsView = (DetailsView) baseView;
        this.repositoryHelper = repositoryContainer;
        this.compositeDisposable = new CompositeDisposable();
    }


    public void setId(String id) {
        this.currentId = id;
    }

    /**
     * Index of the shown issue in DataManager.Feed.currentlyDisplayedListOfMagz, used for the
     * arrows and for moving to the neighbouring issue.
     */
    int getPositionInIssuesList() {
        return positionInIssuesList;
    }

    public void setCurrentTitle(String title) {
        this.currentTitle = title;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public String getId() {
        return currentId;
    }

    /**
     * Saved state wins over the fragment arguments, so a recreated fragment keeps the issue the
     * user had moved to with the arrows. Bundle.getInt yields 0 when the position key is absent.
     * With neither bundle there is no issue to show, so the fragment is closed.
     */
    public void onDetailsFragmentCreated(Bundle savedInstanceState, Bundle arguments) {
        if (savedInstanceState != null) {
            String id = savedInstanceState.getString(DetailsFragment.ID);
            int position = savedInstanceState.getInt(DetailsFragment.POSITION);
            loadDetailsInfoInitial(id, position);
        } else if (arguments != null) {
            String id = arguments.getString(DetailsFragment.ID);
            int position = arguments.getInt(DetailsFragment.POSITION);
            loadDetailsInfoInitial(id, position);
        } else {
            detailsView.finishFragment();
        }
    }

    /**
     * The position is set before the load so the arrows drawn by setDetailInfo match the new
     * issue.
     */
    private void loadDetailsInfoInitial(String id, int position) {
        this.positionInIssuesList = position;
        loadDetailsInfo(id);
    }

    /**
     * A null id reloads the issue already held, which is how the screen refreshes itself; a
     * non-null id replaces the current one first.
     */
    public void loadDetailsInfo(String id) {
        if (id != null) {
            setId(id);
        } else {
            id = getId();
        }
        loadDetailsInfoPr(id);
    }

    private void loadDetailsInfoPr(String id) {

        // Each step hops back to io before the next repository call and to the main thread before
        // touching fields or the view, so lookups stay off the main thread while state changes
        // happen on it. The issue lookup starts only after the purchase list arrives.
        Observable<MagazineDetails> magazineDetailsObservable = repositoryHelper.getUserBoughtIssues()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(issuePurchaseList -> {
                    purchasedIssuesList = issuePurchaseList;
                })
                .doOnError(throwable-> {detailsView.finishFragment();})
                .observeOn(Schedulers.io())
                .flatMap(issuePurchaseList -> repositoryHelper.getIssue(id))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(issue -> {
                    // Stored on the field so the inner lookups below and setDetailInfo read the
                    // freshly loaded issue.
                    DetailsPresenter.this.issue = issue;
                })
                .doOnError(throwable -> {detailsView.finishFragment();})
                .observeOn(Schedulers.io())
                .flatMapObservable(issue -> {

                    // materialize turns a found value, an empty result or an error into a
                    // Notification item, so a missing status or purchase does not fail the zip.
                    // getValue is non-null only for a found value: a status but no purchase gives
                    // (OnNext(status), OnComplete), so the status is set and the purchase stays
                    // null.
                    Observable<Notification<MagazineStatus>> magazineStatusObservable =
                            getMagazineStatusById(DetailsPresenter.this.issue.getId()).toObservable().materialize();

                    Observable<Notification<IssuePurchase>> issuePurchaseObservable =
                            repositoryHelper.isMagazineBought(DetailsPresenter.this.issue.getId()).toObservable().materialize();

                    Observable<Pair<Notification<MagazineStatus>, Notification<IssuePurchase>>> statusIssuePairObservable =
                            magazineStatusObservable.zipWith(issuePurchaseObservable, Pair::new);

                    // Subscriptions are present only for a non-null, non-empty list; an error from
                    // this Single fails the whole combined stream.
                    Observable<MagazineDetails> detailsObservable = Observable.zip(statusIssuePairObservable,
                            repositoryHelper.getStoreSubsFromDatabaseSingle().toObservable(), (pair, list) -> {

                        MagazineDetails magazineDetails = new MagazineDetails();
                        magazineDetails.setMagazineStatus(pair.first.getValue());
                        magazineDetails.setIssuePurchase(pair.second.getValue());
                        magazineDetails.setAreSubsPresent(list != null && !list.isEmpty());

                        return magazineDetails;

                    });

                    return detailsObservable;


                });

        // take(1) ends the stream after the first MagazineDetails, so the screen is drawn once per
        // load.
        magazineDetailsObservable.take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MagazineDetails>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept in both holders: onStop cancels it through the composite, and
                // detailsLoad.set disposes the previous load's subscription.
                compositeDisposable.add(d);
                detailsLoad.set(d);
            }

            @Override
            public void onNext(MagazineDetails magazineDetails) {
                // Old buttons are removed before setDetailInfo adds the set for the newly loaded
                // issue.
                detailsView.cleanFragment();
                setDetailInfo(magazineDetails);
            }

            @Override
            public void onError(Throwable e) {
                // On any error the screen is still drawn from the issue field, with no status, no
                // purchase and subscriptions treated as absent.
                setDetailInfo(null);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * With null details every status-based flag is computed from a null status and the issue
     * counts as not purchased. The issue field must already hold the issue being shown.
     */
    private void setDetailInfo(MagazineDetails magazineDetails) {

        MagazineStatus magazineStatus = null;
        boolean isIssuePurchased = false;

        if (magazineDetails!=null) {
            magazineStatus = magazineDetails.getMagazineStatus();
            if (magazineDetails.getIssuePurchase()!=null) {
                isIssuePurchased = true;
            }
        }

        setCurrentTitle(issue.getTitle());

        boolean isDownloadingPreview = MagazineStatUtils.isMagazinePreviewDownloading(magazineStatus);
        boolean isDownloadingFull = MagazineStatUtils.isMagazineFullDownloading(magazineStatus);
        boolean isDownloadedFull = MagazineStatUtils.isMagazineDownloadedFully(magazineStatus);
        boolean isInBoughtMode = MagazineStatUtils.isMagazineInBoughtMode(magazineStatus);
        boolean isDownloadedPreview = MagazineStatUtils.isMagazinePreviewDownloaded(magazineStatus);

        // Bought means either a purchase record exists or an active customer subscription covers
        // the issue.
        if (isIssuePurchased) {
            isBought = isIssuePurchased;
        } else {
            isBought = isSubOn();
        }

        // An issue with no in-app product is free and gets a Download button instead of Buy.
        isFree = issue.getIssueInApp() == null;

        setArrowsVisibility(positionInIssuesList);

        // Delete is offered once either the full file or the preview is on disk.
        detailsView.setDeleteButton((isDownloadedFull || isDownloadedPreview));

        setDetailsButtons(issue.getPrice(), isDownloadedFull,
                isBought,
                isFree, issue.hasDemoVersion(), magazineDetails != null && magazineDetails.isAreSubsPresent());

        setDetailsButtonsModeColors(isDownloadingPreview, isDownloadingFull, isInBoughtMode);

        detailsView.setBuyIconVisibility(isInBoughtMode);

        if (isDownloadingPreview || isDownloadingFull) {
            detailsView.setProgressBarVisibility(true);
            detailsView.setProgressBarDownloadProgress(magazineStatus.getDownloadProgress());
        } else {
            detailsView.setProgressBarVisibility(false);
        }

        // A null price shows the "free" string resource instead of a price; the boolean tells the
        // view whether the description is non-empty. Price "2.99" with description "" passes
        // "2.99" and false.
        if (issue.getPrice() != null) {

            if (issue.getDescription() != null && !issue.getDescription().isEmpty()) {
                detailsView.setMagazineInfo(issue.getTitle(), issue.getCovers()
                        .getFileName(), issue.getPrice(), true, issue.getDescription());
            } else {
                detailsView.setMagazineInfo(issue.getTitle(), issue.getCovers()
                        .getFileName(), issue.getPrice(), false, issue.getDescription());
            }

        } else {

            if (issue.getDescription() != null && !issue.getDescription().isEmpty()) {
                detailsView.setMagazineInfo(issue.getTitle(), issue.getCovers()
                        .getFileName(), R.string.free, true, issue.getDescription());
            } else {
                detailsView.setMagazineInfo(issue.getTitle(), issue.getCovers()
                        .getFileName(), R.string.free, false, issue.getDescription());
            }

        }

    }

    /**
     * Active when a customer subscription exists and DateUtils reports a non-negative difference
     * to its expiration date, so a difference of exactly 0 still counts as active.
     */
    private boolean isSubOn() {

        return DataManager.currentSubs.currentCustomerSub!=null &&
                DateUtils.getTimeDifference(DataManager.currentSubs.currentCustomerSub.getExpirationDate())>=0;

    }

    /**
     * The one-issue case is tested first because position 0 would otherwise match the first-item
     * branch. For a list of 5, position 0 gives (true, false), position 4 gives (false, true) and
     * position 2 gives (true, true).
     */
    private void setArrowsVisibility(int position) {

        if (DataManager.Feed.currentlyDisplayedListOfMagz.size() == 1) {
            detailsView.showArrows(false, false);
        } else if (position == 0) {
            detailsView.showArrows(true, false);
        } else if (position == DataManager.Feed.currentlyDisplayedListOfMagz.size() - 1) {
            detailsView.showArrows(false, true);
        } else {
            detailsView.showArrows(true, true);
        }

    }

    /**
     * A downloaded file shows only Open. Otherwise bought or free issues get Download, the rest
     * get Buy with the price plus the subscription button when subscriptions exist, and Preview is
     * added whenever a demo exists. The layout is invalidated after the buttons are added.
     */
    private void setDetailsButtons(String price, boolean isDownloaded, boolean isBought,
                                   Boolean isFree, Boolean hasDemo, boolean isSubPresent) {

        if (isDownloaded) {
            detailsView.addOpenButton();
        } else {

            if (isBought) {
                detailsView.addDownloadButton();
            } else if (isFree) {
                detailsView.addDownloadButton();
            } else {

                detailsView.addBuyButton(price);
                if (isSubPresent) {
                    detailsView.enableSubButton(isSubPresent);
                }
            }

            if (hasDemo) {
                detailsView.addPreviewButton();
            }

        }

        detailsView.invalidateLayout();

    }

    /**
     * Button index 1 is the preview button and 0 the full-download button, the same mapping as the
     * !isFull ? 1 : 0 used across the download flows. A running preview download takes priority
     * over full download or bought mode.
     */
    private void setDetailsButtonsModeColors(boolean isDownloadingPreview,
                                             boolean isDownloadingFull, boolean isInBoughtMode) {

        if (isDownloadingPreview) {
            detailsView.setButtonInactiveColor(1);
            detailsView.setCoverAlpha(ALPHA_HALF);
        } else if (isDownloadingFull || isInBoughtMode) {
            detailsView.setButtonInactiveColor(0);
            detailsView.setCoverAlpha(ALPHA_HALF);
        } else {
            detailsView.setCoverAlpha(ALPHA_ONE);
        }

    }

    /**
     * Does nothing on the last issue; with 3 issues and position 2 the guard fails, while position
     * 1 loads index 2.
     */
    void changeToNextMagazine() {

        if (positionInIssuesList != DataManager.Feed.currentlyDisplayedListOfMagz.size() - 1) {
            ShopIssue nextIssue = DataManager.Feed.currentlyDisplayedListOfMagz.get(positionInIssuesList + 1);
            changeFragment(positionInIssuesList + 1, nextIssue.getId());
        }

    }

    /**
     * Does nothing on the first issue; otherwise the issue at position - 1 is loaded in place.
     */
    void changeToPreviousMagazine() {

        if (positionInIssuesList != 0) {
            ShopIssue previousIssue = DataManager.Feed.currentlyDisplayedListOfMagz.get(positionInIssuesList - 1);
            changeFragment(positionInIssuesList - 1, previousIssue.getId());
        }

    }

    /**
     * Reloads the same fragment with the neighbour's id and position instead of opening a new
     * screen.
     */
    private void changeFragment(int positionInArray, String id) {
        loadDetailsInfoInitial(id, positionInArray);
    }

    /**
     * Preview and Download share one flow that differs only in isFull; Open always opens the full
     * file.
     */
    void chooseActionAfterClickingButton(DetailButtons button) {
        switch (button)

        {
            case PREVIEW:
                downloadButtonClicked(false, getId(), getCurrentTitle());
                break;
            case OPEN:
                onOpenButtonClick(true, getId());
                break;
            case BUY:
                onBuyButtonClick(getId());
                break;
            case DOWNLOAD:
                downloadButtonClicked(true, getId(), getCurrentTitle());
                break;
        }
    }

    /**
     * An empty status result means the issue was never downloaded, so onComplete passes a null
     * status and the flow starts a fresh download.
     */
    private void downloadButtonClicked(boolean isFull, String id, String title) {

        getMagazineStatusById(id)
                .subscribe(new MaybeObserver<MagazineStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(MagazineStatus magazineStatus) {
                        onObtainingMagazineStatusForDownloadPurposes(magazineStatus, isFull, id, title);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRxJavaError(e, isFull);
                    }

                    @Override
                    public void onComplete() {
                        onObtainingMagazineStatusForDownloadPurposes(null, isFull, id, title);
                    }
                });

    }

    /**
     * A download is refused while the other kind for the same issue is still downloading. Tapping
     * Download during a preview download gives oppositeDownStatus DOWNLOADING and the
     * please_wait_for_preview_download toast. Otherwise NONE starts a download, DOWNLOADING shows
     * a wait toast, DOWNLOADED opens the file, and any other status does nothing.
     */
    private void onObtainingMagazineStatusForDownloadPurposes(MagazineStatus magazineStatus, boolean isFull, String id, String title) {

        int downStatus, oppositeDownStatus;

        if (isFull) {
            downStatus = MagazineStatUtils.getMagazineFullStatusDownload(magazineStatus);
            oppositeDownStatus = MagazineStatUtils.getMagazinePreviewStatusDownload(magazineStatus);
        } else {
            downStatus = MagazineStatUtils.getMagazinePreviewStatusDownload(magazineStatus);
            oppositeDownStatus = MagazineStatUtils.getMagazineFullStatusDownload(magazineStatus);
        }

        if (oppositeDownStatus == MagzStat.DOWNLOADING) {
            detailsView.showToast(isFull ? R.string.please_wait_for_preview_download : R.string.please_wait_for_download);
        } else {

            //set up download
            switch (downStatus) {
                case MagzStat.NONE:
                    proceedWithInfoDownload(isFull, id, title);
                    break;
                case MagzStat.DOWNLOADING:
                    detailsView.showToast(R.string.please_wait_for_download);
                    break;
                case MagzStat.DOWNLOADED:
                    onOpenButtonClick(isFull, id);
                    break;
            }

        }

    }

    /**
     * Asks the server for the URL and size of the full or demo file; the result goes to
     * downloadInfoObtainedFromServers.
     */
    private void proceedWithInfoDownload(boolean isFull, String id, String title) {

        Single<DownloadMagazine> downloadMagazineSingle = isFull ? repositoryHelper.downloadInfoAboutFullMagazine(id) :
                repositoryHelper.downloadInfoAboutDemoMagazine(id);

        downloadMagazineSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DownloadMagazine>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(DownloadMagazine downloadMagazine) {
                        downloadInfoObtainedFromServers(downloadMagazine, isFull, id, title);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRxJavaError(e, isFull);
                    }
                });


    }

    /**
     * An IOException is reported as a connection problem, anything else as a retry prompt, and the
     * button that started the flow is enabled again.
     */
    private void onRxJavaError(Throwable e, boolean isFull) {
        if (e instanceof IOException) {
            detailsView.showToast(R.string.enable_internet);
        } else {
            detailsView.showToast(R.string.please_try_again);
        }
        detailsView.enableButton(!isFull ? 1 : 0);
    }

    private void onDownloadDifferentError(int intRes, int buttonIndex) {
        detailsView.showToast(intRes);
        detailsView.enableButton(buttonIndex);
    }

    /**
     * Returns early when clearDetailsView has dropped the view while the request was in flight.
     * The reported file size is checked against free space before anything is written; from
     * Android M on, runtime permissions are checked first.
     */
    public void downloadInfoObtainedFromServers(DownloadMagazine downloadMagazine, boolean isFull, String id, String title) {

        if (detailsView == null) {
            return;
        }

        /*
       Check for disk space
        */
        if (FileUtils.isThereEnoughSpace(downloadMagazine.getFileSize())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkRunningPermissions(downloadMagazine, isFull, id, title);
            } else {
                downloadMagazine(isFull, downloadMagazine.getUrl(), id, title);
            }
        } else {
            onDownloadDifferentError(R.string.not_enough_space, !isFull ? 1 : 0);
        }

    }

    /**
     * Granted permissions start the download at once. If a listener is already waiting, the dialog
     * is shown again and that earlier listener, with the download details it was created with,
     * takes the answer; otherwise a new listener is subscribed.
     */
    private void checkRunningPermissions(DownloadMagazine downloadMagazine, boolean isFull, String id, String title) {
        if (PermissionUtils.checkDownloadPermissions(detailsView.getActivity()
                .getApplicationContext())) {
            downloadMagazine(isFull, downloadMagazine.getUrl(), id, title);
        } else if (askedForPermissions) {
            PermissionUtils.askForPermissions(detailsView.getActivity(), (Fragment) detailsView);
        } else {
            askForRunningPermissions(isFull, downloadMagazine.getUrl(), id, title);
        }
    }

    /**
     * The permission dialog is opened from onSubscribe, so the listener is attached before any
     * answer can be emitted on the view's subject.
     */
    private void askForRunningPermissions(boolean isFull, String downloadUrl, String id, String title) {

        detailsView.getPermissionPublishSubject().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(permissionResponse -> {

                    // Read and write results are expected at indices 0 and 1, the order
                    // PermissionUtils asks for them; both must be granted. {GRANTED, DENIED} maps
                    // to false and shows the please_permissions toast. A shorter array throws
                    // inside map and is reported through onRxJavaError.
                    int[] grantResultAsInt = permissionResponse.getGrantResults();

                    boolean isReadGranted = false;
                    boolean isWriteGranted = false;

                    if (grantResultAsInt[0] == PackageManager.PERMISSION_GRANTED) {
                        isReadGranted = true;
                    }

                    if (grantResultAsInt[1] == PackageManager.PERMISSION_GRANTED) {
                        isWriteGranted = true;
                    }

                    return isReadGranted && isWriteGranted;
                })
                // Each listener takes the answer for its own download only; once it ends the flag
                // is cleared, so the next download subscribes again with its own details.
                .take(1)
                .doFinally(() -> askedForPermissions = false)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        askedForPermissions = true;
                        PermissionUtils.askForPermissions(detailsView.getActivity(), (Fragment) detailsView);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            downloadMagazine(isFull, downloadUrl, id, title);
                        } else {
                            onDownloadDifferentError(R.string.please_permissions, !isFull ? 1 : 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRxJavaError(e, isFull);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The notification text is the full or preview resource formatted with the issue name, and the
     * file is saved as id plus suffix. For id "42" a preview goes to "42_preview.zip".
     */
    private void downloadMagazine(boolean isFull, String downloadUrl, String id, String name) {

        String text = String.format(detailsView.getStringFromResource(isFull ?
                R.string.downloading_full : R.string.downloading_preview), name);

        String nameExtension = isFull ? DOWNLOAD_FULL_EXTENSION : DOWNLOAD_PREVIEW_EXTENSION;

        String downloadPath = id + nameExtension;
        long downloadId = new DownloadService().downloadFile(downloadUrl, detailsView.getPresenterContext(),
                text, downloadPath);

        // The status is saved as DOWNLOADING only after the download manager has returned an
        // id, which is stored with it for progress tracking.
        repositoryHelper.updateDownloadMagazineStatus(id, MagzStat.DOWNLOADING,
                isFull, downloadId, downloadPath, name, FileUtils.getParentFolder(detailsView.getPresenterContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {

                        // After the status is saved all statuses are reread so the view can
                        // refresh every issue. UI changes apply only if the screen still shows the
                        // same issue, since the arrows may have moved it. Progress tracking and
                        // the status refresh run either way.
                        repositoryHelper.getCurrentStatuses().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<List<MagazineStatus>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        compositeDisposable.add(d);
                                    }

                                    @Override
                                    public void onSuccess(List<MagazineStatus> magazineStatuses) {
                                        if (id.equals(getId())) {
                                            makeUiChanges(isFull, true);
                                        }
                                        detailsView.observeDownloadProgress(downloadId, id);
                                        detailsView.changeStatuses(positionInIssuesList, magazineStatuses);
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
     * Download start shows the progress bar and a purchase shows the buy icon; both dim the cover
     * and grey out the full (0) or preview (1) button.
     */
    private void makeUiChanges(boolean isFull, boolean isDownloadStart) {

        if (isDownloadStart) {
            detailsView.setProgressBarVisibility(true);
        } else {
            detailsView.setBuyIconVisibility(true);
        }

        detailsView.setCoverAlpha(ALPHA_HALF);
        detailsView.setButtonInactiveColor(!isFull ? 1 : 0);

    }

    /**
     * Opening needs a stored status; none reaches onComplete and is reported as a non-IO error.
     * The button is re-enabled before the file check. A path whose file is gone has its record
     * deleted and the user is told to download again.
     */
    private void onOpenButtonClick(boolean isFull, String id) {

        getMagazineStatusById(id)
                .subscribe(new MaybeObserver<MagazineStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(MagazineStatus magazineStatus) {

                        File file = new File(magazineStatus.getPathFile());

                        detailsView.enableButton(!isFull ? 1 : 0);

                        //if everything works fine
                        if (file.exists()) {
                            performOnExistingFile(magazineStatus, id, isFull);
                        } else {
                            //or we try to delete this ID from database
                            deleteFileLeftOver(id, R.string.please_download_it_again, isFull);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRxJavaError(e, isFull);
                    }

                    @Override
                    public void onComplete() {
                        onRxJavaError(new Throwable("room error"), isFull);
                    }

                });

    }

    /**
     * A full file of a paid issue that is neither bought nor covered by a subscription record is
     * removed as a leftover; previews always open.
     */
    private void performOnExistingFile(MagazineStatus magazineStatus, String id, boolean isFull) {

        if (isFull && isItLeftoverAfterSub()) {
            deleteFileLeftOver(id, R.string.leftover, isFull);
        } else {
            detailsView.openPdfActivity(magazineStatus.getPathFile(), magazineStatus.getId());
        }

    }

    /**
     * Delete is blocked while any download for the issue is running, and the alert appears only
     * when something is downloaded, telling the view whether the full file is present. A missing
     * status or error shows the retry toast and re-enables the full button.
     */
    public void onDeleteButtonClick() {

        getMagazineStatusById(getId())
                .subscribe(new MaybeObserver<MagazineStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(MagazineStatus magazineStatus) {
                        if (!MagazineStatUtils.isFileDownloading(magazineStatus)) {

                            if (MagazineStatUtils.isMagazineDownloaded(magazineStatus)) {
                                detailsView.showDeleteAlert(getId(), getCurrentTitle(),
                                        MagazineStatUtils.isMagazineDownloadedFully(magazineStatus));
                            }

                        } else {
                            detailsView.showToast(R.string.please_wait_for_download);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRxJavaError(new Throwable("room error"), true);
                    }

                    @Override
                    public void onComplete() {
                        onRxJavaError(new Throwable("room error"), true);
                    }
                });
    }

    /**
     * Removes the status record for the id; on success the statuses are refreshed and the screen
     * reloaded.
     */
    private void deleteFileLeftOver(String id, int intRes, boolean isFull) {

        repositoryHelper.deleteFileFromDatabase(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        changeStatusesAfterDeletingFile(intRes, id);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRxJavaError(e, isFull);
                    }
                });

    }

    /**
     * After the message, the view gets the fresh statuses and the same issue is reloaded so its
     * buttons match the deleted file.
     */
    private void changeStatusesAfterDeletingFile(int intRes, String id) {

        repositoryHelper.getCurrentStatuses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MagazineStatus>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<MagazineStatus> magazineStatuses) {
                        detailsView.showToast(intRes);
                        detailsView.changeStatuses(positionInIssuesList, magazineStatuses);
                        changeFragment(positionInIssuesList, id);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Only a missing subscription record is checked here, not its expiry; isBought already covers
     * an active subscription or a purchase record.
     */
    private boolean isItLeftoverAfterSub() {
        return DataManager.currentSubs.currentCustomerSub == null &&
                !isBought && !isFree;
    }

    /**
     * A preview status equal to 797 stops the purchase with the wait-for-preview toast. Otherwise,
     * or when no status is stored, the cover and full button are set to bought mode before the
     * product is prepared.
     */
    public void onBuyButtonClick(String id) {

        getMagazineStatusById(id)
                .subscribe(new MaybeObserver<MagazineStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(MagazineStatus magazineStatus) {

                        int state = MagazineStatUtils.getMagazinePreviewStatusDownload(magazineStatus);

                        if (state == 797) {
                            detailsView.showToast(R.string.please_wait_for_preview_download);
                        } else {
                            makeUiChanges(true, false);
                            prepareProductForPurhcase(magazineStatus, id);
                        }

                    }

                    @Override
                    public void onComplete() {
                        makeUiChanges(true, false);
                        prepareProductForPurhcase(null, id);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * The product id is looked up for the issue held by getId(), while the id argument is passed
     * on to the status update.
     */
    private void prepareProductForPurhcase(MagazineStatus magazineStatus, String id) {

        repositoryHelper.getIssueProductId(getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        buyProduct(s, magazineStatus, id);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * The buy status is saved first, and the store purchase in buyIssue starts only after that
     * write completes.
     */
    private void buyProduct(String productId, MagazineStatus magazineStatus, String id) {

        repositoryHelper.updateBuyMagazineStatus(productId, magazineStatus, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        detailsView.buyIssue(productId);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Every status read goes through here, so the query runs on io and its callbacks run on the
     * main thread. The Maybe completes empty when no status record exists for the id.
     */
    private Maybe<MagazineStatus> getMagazineStatusById(String id) {

        return repositoryHelper.getMagazineStatusById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Drops the view reference; downloadInfoObtainedFromServers checks for this and returns early.
     */
    public void clearDetailsView() {
        detailsView = null;
    }

    /**
     * Disposing the pending subscriptions also ends any permission listener, whose doFinally
     * resets askedForPermissions.
     */
    public void onStop() {
        compositeDisposable.clear();
    }

    public boolean isWhiteLabel() {
        return AppUtils.isWhiteLabel();
    }

    public String getAppStoreLink() {
        return AppUtils.getAppStoreLink();
    }
}
