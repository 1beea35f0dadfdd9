/*
 * Shows one magazine issue's details as a fragment that acts as the passive view for
 * DetailsPresenter: lifecycle and touch events go to the presenter, and the presenter calls back
 * to set text, cover, arrows, progress and bottom buttons. Requests that reach outside the
 * fragment, such as toolbar changes, dialogs, purchases and opening a PDF, go to the hosting
 * activity through FragmentListener, which onAttach sets before onCreateView runs. Horizontal
 * swipes and arrow taps step to the next or previous issue. Permission results reach the presenter
 * through a lazily created Rx subject, and the enter transition stays postponed until issue info
 * has been set.
 */
package com.welnebex.digitalpublishingguide.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.customviews.DetailButtonView;
import com.welnebex.digitalpublishingguide.customviews.DetailButtons;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.PressPadConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.images.GlideImageLoader;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.utils.UrlUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class DetailsFragment extends Fragment implements DetailsView {

    public final static String DETAILS_FRAGMENT_TAG = "detailsFragment";
    /**
     * Bundle key for the issue id, used both in the creation arguments and in the saved instance
     * state.
     */
    public static String ID = "id";
    /**
     * Bundle key for the issue's index in the issues list, used alongside ID in arguments and
     * saved state.
     */
    public static String POSITION = "position";
    public static String FREE = "FREE";
    /**
     * Host activity, cast from the context in onAttach; every call on it assumes the activity
     * implements FragmentListener, otherwise onAttach throws ClassCastException.
     */
    private FragmentListener listener;
    // Views
    private DetailsPresenter detailsPresenter;
    private View rootView;
    private ImageView coverImageView;
    private TextView detailsTextView;
    private ImageView buyIcon;
    private ProgressBar progressBar;
    private ProgressBar coverProgressBar;
    private ScrollView detailsScrollView;
    private DetailButtonView detailButtonView;
    private ImageButton rightArrow;
    private ImageButton leftArrow;
    private TextView subsButton;
    // imageWidth for the cover (width/height, depending on device position)
    private int coverDimen = 0;
    // Permission rx
    private PublishSubject<PermissionResponse> permissionPublishSubject;
    private ImageButton deleteButton;
    private ImageButton shareButton;

    public DetailsFragment() {
    }

    /**
     * Packs the id and list position into arguments so the fragment can be recreated by the
     * framework and still hand them to the presenter in onCreateView.
     */
    public static DetailsFragment newInstance(String id, int positionInIssuesList) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ID, id);
        arguments.putInt(POSITION, positionInIssuesList);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the changeToolbar(true) made in onCreateView, so the host's toolbar returns to
        // its non-details state when the fragment goes away.
        listener.changeToolbar(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (FragmentListener) context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the presenter's current id and position under the same keys as the arguments, so
        // on recreation the presenter is given both bundles and can use the saved pair.
        outState.putString(ID, detailsPresenter.getId());
        outState.putInt( POSITION, detailsPresenter.getPositionInIssuesList());
        super.onSaveInstanceState(outState);
    }

    // OnCreates and initialization functions
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The enter transition is postponed here and only started in setMagazineInfo, so the
        // animation waits until the text and cover request are in place.
        listener.changeToolbar(true);
        postponeEnterTransition();
        // View initialization
        rootView = inflater.inflate(R.layout.fragment_detail, container,
                false);
        setGestureDetector();

        // Views are looked up before the presenter is built and given the bundles, so any view
        // method it calls during creation finds its fields set.
        findViews();
        detailsPresenter = new DetailsPresenter(this, new RepositoryContainer(JengaRoomDatabase.getDatabase(getActivity().getApplicationContext()).jengaDao(), new PressPadConnectionHelper(), new SharedPreferencesHelper(getActivity())));
        // Data initialization
        detailsPresenter.onDetailsFragmentCreated(savedInstanceState, getArguments());
        return rootView;
    }

    private void findViews() {
        coverImageView = rootView.findViewById(R.id.detail_cover);
        progressBar = rootView.findViewById(R.id.progress_bar_detail);
        detailButtonView = rootView.findViewById(R.id.details_button_view_fragment);
        leftArrow = rootView.findViewById(R.id.details_left_arrow);
        rightArrow = rootView.findViewById(R.id.details_right_arrow);
        detailsScrollView = rootView.findViewById(R.id.scrollView2);
        detailsTextView = rootView.findViewById(R.id.detail_details_textview);
        buyIcon = rootView.findViewById(R.id.buy_icon);
        subsButton = rootView.findViewById(R.id.detail_subscribe_button);
        coverProgressBar = rootView.findViewById(R.id.magazine_load_progress_bar);
        // The subscribe button only opens the host's subscription dialog; its visibility is set
        // separately through enableSubButton and cleanFragment.
        subsButton.setOnClickListener(view -> listener.showSubsDialog());
    }

    private void setGestureDetector() {
        GestureDetectorCompat gestureDetector;
        gestureDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown claims the gesture, which the detector needs in order
                // to see the later events and report a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float minSwipeDistance = 100f;
                // A fling counts only when its horizontal travel exceeds 100 pixels: starting at
                // x=400 and ending at x=250 gives 150, a leftward swipe, so the next issue loads;
                // the reverse direction loads the previous one, and shorter flings do nothing.
                if ((e1.getX() - e2.getX() > minSwipeDistance)) {
                    detailsPresenter.changeToNextMagazine();
                } else if (e2.getX() - e1.getX() > minSwipeDistance) {
                    detailsPresenter.changeToPreviousMagazine();
                }
                return true;
            }
        });
        // The touch listener returns the detector's result, so events on the root view are
        // consumed whenever the detector handles them.
        rootView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    public void showDeleteAlert(String id, String name, boolean isFull) {
        listener.showDeleteFragment(id, name, isFull);
    }

    /**
     * The delete button lives in the activity's layout, not this fragment's, so it is looked up
     * and given its click handler once, on first call; later calls only toggle it, using GONE so
     * it frees its space.
     */
    public void setDeleteButton(boolean show) {
        if (deleteButton == null) {
            deleteButton = getActivity().findViewById(R.id.delete_button);
            deleteButton.setOnClickListener(view -> {
                detailsPresenter.onDeleteButtonClick();
            });
        }
        deleteButton.setEnabled(show);
        if (show) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    // Change Magazine Details position
    @Override
    public void setMagazineInfo(String title, String imageId, int priceResId, boolean showDescription, String description) {
        setMagazineInfo(title, imageId, getStringFromResource(priceResId), showDescription, description);
    }


    @Override
    public void setMagazineInfo(String title, String imageId, String price, boolean showDescription, String description) {
        // Builds the HTML details with the format string that matches the flag, sets the toolbar
        // title, fixes the cover size once, then starts the cover load, shows the scroll view and
        // sets up sharing before releasing the postponed transition.
        listener.setToolbarTitle(title);
        Spanned details;
        if (showDescription) {
            // The html format string takes title, price and description in that order. The variant
            // without description takes only title and price.
            details = Html.fromHtml(String.format(getStringFromResource(R.string.html_magz_description), title, price, description));
            detailsTextView.setText(details);
        } else {
            details = Html.fromHtml(String.format(getStringFromResource(R.string.html_magz_description_without), title, price));
        }
        detailsTextView.setText(details);

        // coverDimen is computed only while still zero, from the width dimension in landscape and
        // the height dimension in portrait; later issues reuse that size.
        if (coverDimen == 0) {  // ACtivity created for the first time
            if (getActivity().getResources().getBoolean(R.bool.isLandscape)) {
                coverDimen = (int) getActivity().getResources().getDimension(R.dimen.details_cover_width);
            } else {
                coverDimen = (int) getActivity().getResources().getDimension(R.dimen.details_cover_height);
            }
        }
        loadImageCover(imageId);
        changeVisibility(detailsScrollView, true);
        // The share button always gets the portrait-style image URL, whatever the current
        // orientation.
        setShareButton(title, UrlUtils.getImageUrlForDetailPortrait(imageId, coverDimen));
        startPostponedEnterTransition();
    }

    /**
     * Picks the landscape or portrait URL builder by the isLandscape resource, shows a spinner
     * over the cover and hides it when Glide either fails or delivers.
     */
    private void loadImageCover(String imageId) {
        String url;
        if (getActivity().getResources().getBoolean(R.bool.isLandscape)) {
            url = UrlUtils.getImageUrlForDetailLandscape(imageId, coverDimen);
        } else {
            url = UrlUtils.getImageUrlForDetailPortrait(imageId, coverDimen);
        }

        coverProgressBar.setVisibility(View.VISIBLE);
        GlideImageLoader imageLoader = new GlideImageLoader();
        imageLoader.loadImageWithListener(coverImageView, url, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                coverProgressBar.setVisibility(View.GONE);
                // Returning false in both callbacks leaves Glide to do its normal handling,
                // setting the image or the error state on the view itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                coverProgressBar.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Like the delete button, the share button is found in the activity once and made visible
     * then; its click listener is replaced on every call so it shares the issue shown most
     * recently.
     */
    private void setShareButton(String magazTitle, String imageUrl) {
        if (shareButton == null) {
            shareButton = getActivity().findViewById(R.id.share_button);
            changeVisibility(shareButton, true);
        }
        shareButton.setOnClickListener(view -> sendShareIntent(magazTitle, imageUrl));
    }

    private void sendShareIntent(String issueTitle, String previewUrl) {
        // getContext() is null once the fragment is detached; in that case the click does nothing
        // instead of starting the chooser.
        if (getContext() != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String text = getShareIntentText(issueTitle, detailsPresenter.isWhiteLabel(), detailsPresenter.getAppStoreLink());
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
        }
    }

    /**
     * The format receives app name, issue title, the via text, store link and hashtag in that
     * order; for white-label builds the via text and hashtag stay empty strings, so those parts of
     * the message are blank.
     */
    private String getShareIntentText(String magazTitle, boolean whiteLabel, String appStoreLink) {
        String appName = "";
        String viaPresspad = "";
        String hashtagPresspad = "";

        appName = getStringFromResource(R.string.app_name);

        if (!whiteLabel) {
            viaPresspad = getString(R.string.share_via_presspad);
            hashtagPresspad = getString(R.string.share_hashtag);
        }

        return String.format(getString(R.string.share_intent_text_format), appName, magazTitle, viaPresspad, appStoreLink, hashtagPresspad);
    }

    @Override
    public void setProgressBarDownloadProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Hides the details and subscribe button and drops every bottom button, so the presenter can
     * rebuild them for a new issue without leftovers.
     */
    public void cleanFragment() {
        changeVisibility(detailsScrollView, false);
        subsButton.setVisibility(View.GONE);
        detailButtonView.removeAllViews();
    }

    @Override
    public void showToast(int toastMessageId) {
        listener.showToast(toastMessageId);
    }

    @Override
    public void showAlert(int titleId, int messageId, boolean offline) {
        listener.showAlert(titleId, messageId, offline);
    }

    public void refreshAfterDownload(String id) {
        // Reloads only when the finished download is for the issue on screen, or when no id is
        // given; the buttons are removed first because loading adds a fresh set.
        if (detailsPresenter.getId().equals(id) || id == null) {
            detailButtonView.removeAllViews();
            detailsPresenter.loadDetailsInfo(id);
        }
    }

    public void refreshDuringDownload(String id, int progress) {
        // Progress for downloads of other issues is ignored, so the bar only tracks the displayed
        // issue.
        if (detailsPresenter.getId().equals(id)) {
            progressBar.setProgress(progress);
        }
    }

    public void setCoverAlpha(float alpha) {
        coverImageView.setAlpha(alpha);
    }

    public void openPdfActivity(String path, String id) {
        listener.openPdfActivity(path, id);
    }

    public void setProgressBarVisibility(boolean visibility) {
        // The bar is reset to zero before showing or hiding, so a new download never starts from
        // the previous value.
        progressBar.setProgress(0);  //Reset Progress bar
        changeVisibility(progressBar, visibility);
    }

    public void setBuyIconVisibility(boolean visibility) {
        changeVisibility(buyIcon, visibility);
    }

    @Override
    public void changeStatuses(int positionInIssuesList, List<MagazineStatus> dbMagazines) {
        listener.changeItemsMagazineStatus(positionInIssuesList, dbMagazines);
    }

    // Bottom Buttons Functions
    @Override
    public void setButtonInactiveColor(int childPosition) {
        // childPosition is an index into the bottom button container, in the order the add*Button
        // methods appended them.
        detailButtonView.getChildAt(childPosition).setBackgroundResource(R.drawable.detail_inactive_button);
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden views still keep their place in the layout.
     */
    public void changeVisibility(View view, boolean visibility) {
        if (visibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public Context getPresenterContext() {
        return getActivity();
    }

    public String getStringFromResource(int stringID) {
        return getActivity().getResources().getString(stringID);
    }

    @Override
    public void invalidateLayout() {
        rootView.invalidate();
    }

    // Change Issue Position Functions
    public void showArrows(boolean rightArrowShowing, boolean leftArrowShowing) {
        setRightArrow(rightArrowShowing);
        setLeftArrow(leftArrowShowing);
    }

    /**
     * The click handler is only attached when the arrow is shown; an earlier handler stays
     * attached while hidden, which is harmless as the view is invisible.
     */
    private void setLeftArrow(boolean show) {
        changeVisibility(leftArrow, show);
        if (show) {
            leftArrow.setOnClickListener(v -> detailsPresenter.changeToPreviousMagazine());
        }
    }

    private void setRightArrow(boolean show) {
        changeVisibility(rightArrow, show);
        if (show) {
            rightArrow.setOnClickListener(v -> detailsPresenter.changeToNextMagazine());
        }
    }

    // Buttons Creation and Functions
    public void addPreviewButton() {
        addNewButton(detailButtonView, DetailButtons.PREVIEW);
        View button = getLastButton(detailButtonView);
        // Each bottom button disables itself on click so repeated taps can't start the action
        // twice; the presenter re-enables it by index through enableButton.
        button.setOnClickListener(v -> {
            button.setEnabled(false);
            detailsPresenter.chooseActionAfterClickingButton(DetailButtons.PREVIEW);
        });
    }

    /**
     * The price text is passed to the button view so the buy button can show it; the other buttons
     * pass null.
     */
    public void addBuyButton(String price) {
        addNewButton(detailButtonView, DetailButtons.BUY, price);
        View button = getLastButton(detailButtonView);
        button.setOnClickListener(v -> {
            button.setEnabled(false);
            detailsPresenter.chooseActionAfterClickingButton(DetailButtons.BUY);
        });
    }

    public void addOpenButton() {
        addNewButton(detailButtonView, DetailButtons.OPEN);
        View button = getLastButton(detailButtonView);
        button.setOnClickListener(v -> {
            button.setEnabled(false);
            detailsPresenter.chooseActionAfterClickingButton(DetailButtons.OPEN);
        });
    }

    public void addDownloadButton() {
        addNewButton(detailButtonView, DetailButtons.DOWNLOAD);
        View button = getLastButton(detailButtonView);
        button.setOnClickListener(v -> {
            button.setEnabled(false);
            detailsPresenter.chooseActionAfterClickingButton(DetailButtons.DOWNLOAD);
        });
    }

    public void enableSubButton(boolean enable) {
        subsButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void enableButton(int index) {
        detailButtonView.getChildAt(index).setEnabled(true);
    }


    public void buyIssue(String id) {
        listener.buyIssue(id);
    }

    // Functions for Buttons
    private void addNewButton(DetailButtonView bottomView, DetailButtons button) {
        bottomView.addNewButton(button, getActivity(), null);
    }

    private void addNewButton(DetailButtonView bottomView, DetailButtons button, String price) {
        bottomView.addNewButton(button, getActivity(), price);
    }

    /**
     * Relies on addNewButton appending the new button as the container's last child; with no
     * children this asks for index -1.
     */
    private View getLastButton(DetailButtonView bottomView) {
        return bottomView.getChildAt(bottomView.getChildCount() - 1);
    }

    //_____________ RxJava things aka rx functions __________________

    @Override
    public Observable<PermissionResponse> getPermissionPublishSubject() {
        // Created lazily so the presenter and onRequestPermissionsResult share one subject; as a
        // PublishSubject it only delivers results to observers already subscribed when they
        // arrive.
        if (permissionPublishSubject == null) {
            permissionPublishSubject = PublishSubject.create();
        }
        return permissionPublishSubject;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Wraps the request code and grant array and emits them, leaving it to the presenter's
        // subscription to match the request code.
        permissionPublishSubject.onNext(new PermissionResponse(requestCode, grantResults));
    }

    @Override
    public void observeDownloadProgress(long downloadId, String id) {
        listener.observeDownloadProgress(downloadId, id);
    }

    // For Enter Animation
    @Override
    public void onPause() {
        super.onPause();
        // Postpones the enter transition again so that returning to this fragment waits for fresh
        // content, and tells the host the current position so its issue list can scroll to it.
        postponeEnterTransition();
        listener.changeIssuesRecyclerViewPosition(detailsPresenter.getPositionInIssuesList());
    }

    @Override
    public void finishFragment() {
        // Used when the presenter cannot continue: the user gets a retry message and the host
        // removes this fragment.
        listener.showToast(R.string.please_try_again);
        listener.removeDetailsFragment();
    }

    @Override
    public void onStop() {
        super.onStop();
        detailsPresenter.onStop();
    }

    @Override
    public void onDestroyView() {
        // The presenter drops its view reference before the views are destroyed, so later
        // presenter callbacks don't reach torn-down views.
        detailsPresenter.clearDetailsView();
        super.onDestroyView();
    }

}
