/*
 * Shows shop issues as cover cells in a RecyclerView, with a single placeholder row when the list
 * is empty. Callers push the issue list, download statuses and purchases through the setters. Each
 * setter stores its data in a field, then triggers either a full rebind or a payload refresh. A
 * full bind loads the cover image and reveals the title and badges only once the load ends, while
 * a payload refresh just recomputes the badges from the stored fields. Taps and long presses go to
 * MagazineIssuesListener, which also decides the new badge.
 */
package com.welnebex.digitalpublishingguide.mainfeed.issues_recyler;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.helpers.images.ImageLoaderProvider;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.addons.MagzStat;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.Covers;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;
import com.welnebex.digitalpublishingguide.utils.DesignUtils;
import com.welnebex.digitalpublishingguide.utils.MagazineStatUtils;
import com.welnebex.digitalpublishingguide.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class MagazineIssuesAdapter extends RecyclerView.Adapter {

    private int coverImageMaxHeight;
    private int viewHolderWidth;
    /**
     * Left at its default of 0, so normal cells are view type 0 and any other type, EMPTY_VIEW
     * included, inflates the placeholder.
     */
    private static int ITEM_TYPE_NORMAL;
    private static int EMPTY_VIEW = 666;
    private Context context;
    private List<ShopIssue> data = new ArrayList<>();
    private List<MagazineStatus> downloadStatuses;
    private MagazineIssuesListener magazineIssuesListener;
    private ImageLoaderProvider imageLoaderProvider;
    private boolean isSubOn = false;
    private List<IssuePurchase> boughtIssues;


    public MagazineIssuesAdapter(Context context, MagazineIssuesListener magazineIssuesListener, ImageLoaderProvider imageLoaderProvider) {
        this.coverImageMaxHeight = 0;
        this.viewHolderWidth = 0;
        this.context = context;
        this.magazineIssuesListener = magazineIssuesListener;
        this.coverImageMaxHeight = (int) DesignUtils.getRvItemHeight(context);
        // Cells are 65% as wide as they are tall; a 400 px item height gives a 260 px width, which
        // getView then forces on every inflated cell.
        this.viewHolderWidth = (int) (0.65f * coverImageMaxHeight);
        this.imageLoaderProvider = imageLoaderProvider;

    }

    public void setSubOn(boolean isSub) {
        isSubOn = isSub;
        // The Boolean payload makes onBindViewHolder recompute only the badges, so covers are not
        // reloaded; with the subscription on, defaultBinding shows the download badge on every
        // issue.
        notifyItemRangeChanged(0, data.size(), isSub);
    }

    public void setBoughtIssues(List<IssuePurchase> issuePurchases) {
        if (boughtIssues != null) {
            boughtIssues.clear();
        }
        boughtIssues = issuePurchases;
        // The list payload routes to the badge refresh, which reads the new purchases through
        // isIssueBought.
        notifyItemRangeChanged(0, data.size(), issuePurchases);
    }

    public void setAllIssues(List<ShopIssue> shopIssues) {
        if (data != null) {
            data.clear();
        }
        if (shopIssues != null) {
            data.addAll(shopIssues);
        }
        // A full rebind reloads every cover, unlike the payload refreshes used by the other
        // setters; an empty result shows the placeholder row.
        notifyDataSetChanged();
    }

    /**
     * Replaces the data like setAllIssues, but when the length stays the same uses a payload
     * refresh so existing cells just update their badges.
     */
    public void setPrices(List<ShopIssue> shopIssues) {
        // The old length has to be read before clear, otherwise it would compare the new length
        // against 0.
        int size = data.size();
        if (data != null) {
            data.clear();
        }
        if (shopIssues != null) {
            data.addAll(shopIssues);
        }
        // A list of another length is bound afresh.
        if (data.size() != size) {
            notifyDataSetChanged();
        } else {
            // Only the badges are redrawn here, so covers and titles keep what their last full
            // bind showed.
            notifyItemRangeChanged(0, data.size(), shopIssues);
        }
    }

    /**
     * Matches on issue id, not position. Returns null if nothing matches or downloadStatuses was
     * never set.
     */
    @Nullable
    private MagazineStatus getCurrentMagazineStatus(int position) {
        if (downloadStatuses == null) {
            return null;
        }
        // Linear scan over the statuses; when ids repeat, the first matching status wins.
        for (MagazineStatus magazineStatus : downloadStatuses) {
            if (magazineStatus.getId().equals(data.get(position).getId())) {
                return magazineStatus;
            }
        }
        return null;
    }

    public void setInitData(List<ShopIssue> shopIssues, List<MagazineStatus> downloadStatuses) {

        if (data != null) {
            data.clear();
        } else {
            data = new ArrayList<>();
        }
        // shopIssues must be non-null, since addAll throws a NullPointerException on null.
        data.addAll(shopIssues);
        // The list is kept by reference, and later badge lookups search it by issue id through
        // getCurrentMagazineStatus.
        this.downloadStatuses = downloadStatuses;
        notifyDataSetChanged();
    }

    public void updateItem(int index, List<MagazineStatus> downloadStatuses) {
        this.downloadStatuses = downloadStatuses;

        // Only the row at index is notified, but since the whole list was swapped, any other row
        // that rebinds later also reads the new statuses.
        notifyItemChanged(index, downloadStatuses);
    }

    public void updateBoughtItem(int index, List<IssuePurchase> issuePurchases) {
        if (boughtIssues != null) {
            boughtIssues.clear();
        }
        this.boughtIssues = issuePurchases;
        // With an empty list the purchases are still replaced but no row is notified, so visible
        // badges change only at their next bind.
        if (issuePurchases.size() > 0) {
            notifyItemChanged(index, issuePurchases);
        }
    }

    public List<ShopIssue> getAllIssues() {
        // Returns the live backing list, not a copy; changing it without a notify call leaves the
        // cells out of step.
        return data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == ITEM_TYPE_NORMAL) {
            View view = getView(viewGroup, inflater, R.layout.magazine_rv);
            return new MagazineIssuesViewHolder(view);

        } else  {
            View view = getView(viewGroup, inflater, R.layout.empty_view);
            return new EmptyViewHolder(view);
        }


    }

    @NonNull
    private View getView(@NonNull ViewGroup viewGroup, LayoutInflater inflater, int layoutId) {
        // With attachToRoot false the parent supplies layout params without adding the view; the
        // width is then overwritten so every cell uses viewHolderWidth.
        View view = inflater.inflate(layoutId, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(viewHolderWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = viewHolderWidth;
        }
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(getItemViewType(position) == ITEM_TYPE_NORMAL) {
            MagazineIssuesViewHolder magazineIssuesViewHolder = (MagazineIssuesViewHolder) viewHolder;
            if (downloadStatuses != null) {
                MagazineStatus magazineStatus = getCurrentMagazineStatus(position);

                // bindItem only starts the cover load; title and badges appear from the load
                // callback.
                magazineIssuesViewHolder.bindItem(data.get(position), magazineStatus);
            } else {
                magazineIssuesViewHolder.bindItem(data.get(position), null);
            }
        } else {
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
        emptyViewHolder.bindItem();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full bind was requested, for example after
        // notifyDataSetChanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if(getItemViewType(position) == ITEM_TYPE_NORMAL) {
                MagazineIssuesViewHolder magazineIssuesViewHolder = (MagazineIssuesViewHolder) holder;

                // Only the first payload is inspected. List payloads come from setBoughtIssues,
                // setPrices and updateItem, and the Boolean from setSubOn; each just redraws the
                // badges from the current fields. A payload of another type leaves the cell
                // untouched.
                if (payloads.get(0) instanceof List || payloads.get(0) instanceof Boolean) {
                    MagazineStatus magazineStatus = getCurrentMagazineStatus(position);
                    magazineIssuesViewHolder.setBadges(data.get(position), magazineStatus);
                } else if (payloads.get(0) instanceof MagazineStatus) {
                    magazineIssuesViewHolder.setBadges(data.get(position), getCurrentMagazineStatus(position));
                }
            } else {
                // The placeholder has no partial state, so it always gets a full bind.
                onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Paired with getItemCount returning 1 for an empty list, this makes position 0 the
        // placeholder row.
        if (data == null  || data.size() == 0) {
            return EMPTY_VIEW;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 1;
    }

    /**
     * Placeholder cell for an empty list; it holds no data, so binding it does nothing.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }

        public void bindItem() {
        }

    }

    /**
     * Cell for one issue. magazineStatus caches the status from the latest bind or badge refresh,
     * so the image callbacks and onLongClick can read it without a lookup.
     */
    class MagazineIssuesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView title;
        View titleBackground;
        ImageView magazineCover;
        ProgressBar coverProgressBar;
        ImageButton checkButton;
        ImageButton downloadButton;
        ImageButton buyButton;
        ImageButton sneakPeekButton;
        ImageButton newButton;
        ProgressBar progressBar;
        Barrier badges;
        MagazineStatus magazineStatus;

        public MagazineIssuesViewHolder(@NonNull View itemView) {
            super(itemView);
            magazineCover = itemView.findViewById(R.id.issues_cover_imageview);
            checkButton = itemView.findViewById(R.id.check_circle);
            downloadButton = itemView.findViewById(R.id.download_circle);
            buyButton = itemView.findViewById(R.id.buy_circle);
            sneakPeekButton = itemView.findViewById(R.id.sneak_peek_circle);
            newButton = itemView.findViewById(R.id.new_circle);
            progressBar = itemView.findViewById(R.id.progress_bar_rv);
            title = itemView.findViewById(R.id.issue_rv_title);
            titleBackground = itemView.findViewById(R.id.title_background);
            coverProgressBar = itemView.findViewById(R.id.magazine_load_progress_bar);
            badges = itemView.findViewById(R.id.barrier3);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void bindItem(ShopIssue currentIssue, MagazineStatus magazineStatus) {
            this.magazineStatus = magazineStatus;
            loadImage(currentIssue);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The issue id becomes the shared element transition name, an API that exists from
                // Lollipop on, so each cover's name is unique as long as the ids are.
                magazineCover.setTransitionName(currentIssue.getId());
            }
            title.setText(currentIssue.getTitle());
        }

        private void loadImage(final ShopIssue currentIssue) {
            onImageStartLoading();
            Covers covers = currentIssue.getCovers();
            int width;
            // Scales the cover's own size to the cell height: a 600 by 900 cover in a 400 px tall
            // cell gives 400 / 900 ≈ 0.444 and a requested width of 266. Without valid dimensions
            // the cell width is requested.
            if (areCoversDimensionsProvided(covers)) {
                float imageAspectRatio = (float) coverImageMaxHeight / covers.getHeight();
                width = (int) (imageAspectRatio *  covers.getWidth());
            } else {
                width = viewHolderWidth;
            }
            // Returns false in both callbacks so the image library still handles the result
            // itself; the badges appear after either success or failure. The image library may
            // call the listener of an earlier, equivalent bind, so the callbacks read this
            // holder's latest status.
            imageLoaderProvider.loadImageWithListener(magazineCover, UrlUtils.getImageUrlForFeedRecyclerView(currentIssue.getCovers().getFileName(), width, coverImageMaxHeight), new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    onImageFinishLoading(currentIssue, MagazineIssuesViewHolder.this.magazineStatus);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    onImageFinishLoading(currentIssue, MagazineIssuesViewHolder.this.magazineStatus);
                    return false;
                }
            });
        }

        private boolean areCoversDimensionsProvided(Covers covers) {
            // Both the null and the zero checks matter, since a zero height would make the float
            // ratio in loadImage infinite.
            return covers.getHeight() != null && covers.getHeight() > 0 && covers.getWidth() != null && covers.getWidth() > 0;
        }

        private void onImageStartLoading() {
            // Hiding badges and title while the cover loads keeps a recycled cell from showing the
            // previous issue's badges over the new cover.
            badges.setVisibility(View.GONE);
            coverProgressBar.setVisibility(View.VISIBLE);
            titleBackground.setVisibility(View.GONE);
            title.setVisibility(View.GONE);

        }

        private void onImageFinishLoading(final ShopIssue currentIssue, final MagazineStatus magazineStatus) {
            coverProgressBar.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            titleBackground.setVisibility(View.VISIBLE);

            setBadges(currentIssue, magazineStatus);
        }

        /**
         * Badges by precedence. A full download in progress dims the cover and shows its progress,
         * and a finished full download shows only the check badge. Otherwise a preview download in
         * progress dims the cover and shows progress, and every other case, including a null
         * status, leaves the cover opaque without progress. Except for the finished case,
         * defaultBinding then picks among download, sneak peek and buy. The new badge is set
         * independently, from the publish date.
         */
        private void setBadges(final ShopIssue currentIssue, final MagazineStatus magazineStatus) {
            this.magazineStatus = magazineStatus;

            if(magazineIssuesListener.isArticleNew(currentIssue.getPublishedAt())) {
                setVisibility(true, newButton);
            } else {
                setVisibility(false, newButton);
            }

            if (magazineStatus != null) {
                if (magazineStatus.getFullStatusDownload() == MagzStat.DOWNLOADING) {
                    changeCoverAlpha(true);
                    setDownloadProgress(magazineStatus);
                    defaultBinding(currentIssue);
                } else if (magazineStatus.getFullStatusDownload() == MagzStat.DOWNLOADED) {
                    changeCoverAlpha(false);
                    setVisibility(false, progressBar);
                    setVisibility(true, checkButton);
                    setVisibility(false, downloadButton);
                    setVisibility(false, sneakPeekButton);
                    setVisibility(false, buyButton);
                } else {
                    if (magazineStatus.getPreviewStatusDownload() == MagzStat.DOWNLOADING) {
                        changeCoverAlpha(true);
                        setDownloadProgress(magazineStatus);
                        defaultBinding(currentIssue);
                    } else {
                        changeCoverAlpha(false);
                        setVisibility(false, progressBar);
                        defaultBinding(currentIssue);
                    }
                }
            } else {
                changeCoverAlpha(false);
                setVisibility(false, progressBar);
                defaultBinding(currentIssue);
            }

        }

        private void setDownloadProgress(MagazineStatus magazineStatus) {
            setVisibility(true, progressBar);
            // The value comes straight from the status; ProgressBar clamps it to its own range.
            progressBar.setProgress(magazineStatus.getDownloadProgress());
        }

        private void changeCoverAlpha(boolean dim) {
            if (dim) {
                magazineCover.setAlpha(0.5f);
            } else {
                magazineCover.setAlpha(1.0f);
            }
        }

        private void defaultBinding(final ShopIssue currentIssue) {
            setVisibility(false, checkButton);
            boolean isIssueBought = isIssueBought(currentIssue, false);
            // A subscription or a purchase shows only the download badge. Otherwise an issue
            // without an in-app product gets the download badge and one with a product gets buy,
            // while sneak peek follows hasDemoVersion.
            if (isSubOn || isIssueBought) {
                setVisibility(true, downloadButton);
                setVisibility(false, sneakPeekButton);
                setVisibility(false, buyButton);
            } else {
                setVisibility(currentIssue.getIssueInApp() == null, downloadButton);
                setVisibility(currentIssue.hasDemoVersion(), sneakPeekButton);
                setVisibility(currentIssue.getIssueInApp() != null, buyButton);
            }
        }

        /**
         * Returns the passed default unless the subscription is off and purchases are set. The
         * in-app check sits inside the loop, so an issue without an in-app product counts as not
         * bought whenever the purchase list has an entry; an empty list leaves the default.
         */
        private boolean isIssueBought(ShopIssue currentIssue, boolean isIssueBought) {
            if (!isSubOn && boughtIssues != null) {
                for (IssuePurchase issuePurchase : boughtIssues) {
                    if (currentIssue.getIssueInApp() == null) {
                        isIssueBought = false;
                        break;
                    }
                    if (issuePurchase.getIssueId().equals(currentIssue.getId())) {
                        isIssueBought = true;
                        break;
                    }
                }
            }
            return isIssueBought;
        }

        private void setVisibility(boolean visibility, View view) {
            // GONE rather than INVISIBLE, so hidden badges free their space in the layout.
            if (visibility) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative (NO_POSITION) while the row is being removed or
            // before layout, and data.get would then throw.
            if (this.getAdapterPosition() >= 0) {
                magazineIssuesListener.onIssueClick(data.get(this.getAdapterPosition()).getId(), magazineCover, this.getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Uses the status cached by the last badge bind. As in onClick, a negative position
            // (a row being removed or laid out) is ignored.
            if (this.getAdapterPosition() >= 0 && MagazineStatUtils.canMagazineBeDeleted(magazineStatus)) {
                magazineIssuesListener.onIssueLongClick(data.get(this.getAdapterPosition()).getId(), data.get(this.getAdapterPosition()).getTitle(), MagazineStatUtils.isMagazineDownloadedFully(magazineStatus));
            }
            // Returns true even when nothing is forwarded, so a long press never also fires
            // onClick.
            return true;
        }
    }
}
