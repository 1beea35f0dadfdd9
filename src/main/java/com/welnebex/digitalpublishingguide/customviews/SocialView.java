/*
 * Shows a social media icon with an abbreviated follower count, inflated from social_media_button
 * into this LinearLayout. The XML constructors read the type attribute, and onFinishInflate then
 * sets the icon for type 0 or 1. setFollowersNumber formats the count through getCalculatedLikes
 * or hides it. onMeasure caps the width at about a third of the screen.
 */
package com.welnebex.digitalpublishingguide.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.welnebex.digitalpublishingguide.R;

public class SocialView extends LinearLayout {

    ImageView socialTypeImageView;
    TextView followersTextView;

    int type;
    /**
     * Instance fields, not constants, holding the type values that setVisuals compares against.
     */
    int FACEBOOK = 0;
    int TWIITER = 1;

    public SocialView(Context context) {
        // This constructor reads no type, so no icon is set, but the layout is inflated.
        super(context);

        init();
    }

    public SocialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        obtainType(attrs);
        init();
    }

    public SocialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        obtainType(attrs);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SocialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        obtainType(attrs);
        init();
    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout's views as children of this view, so the findViewById calls below
        // search them.
        inflater.inflate(R.layout.social_media_button, this, true);

        socialTypeImageView = findViewById(R.id.social_media_type);
        followersTextView = findViewById(R.id.social_likes);
    }

    public void setFollowersNumber(String likesNumber) {
        // A null count hides the text; a non-numeric one makes getCalculatedLikes throw
        // NumberFormatException.
        if (likesNumber != null){
            followersTextView.setText(getCalculatedLikes(likesNumber));
            followersTextView.setVisibility(VISIBLE);
        }else{
            followersTextView.setVisibility(GONE);
        }
    }

    public static String getCalculatedLikes(String likesText) {

        int likes = Integer.valueOf(likesText);
        // Below 10,000 the text is returned unchanged, so "9999" stays "9999"; negative values
        // also pass through.
        if (likes < 10000) return likesText;

        // Integer division truncates: 15999 gives 15, which is shown as "15k".
        int value = likes / 1000;
        return value + "k";


    }

    private void obtainType(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SocialView);

        // Defaults to 3 when the attribute is absent, which matches neither icon, so none is set.
        type = typedArray.getInteger(R.styleable.SocialView_type, 3);

        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when this view is inflated from XML, so instances built in
        // code never reach setVisuals.
        setVisuals();
    }

    /// Set ImageView to specific type
    private void setVisuals() {

        if (type == FACEBOOK){
            socialTypeImageView.setImageResource(R.drawable.ic_facebook);
        }else if (type == TWIITER){
            socialTypeImageView.setImageResource(R.drawable.ic_twitter);
        }
    }

    private int getMaxWidth() {
        float scale = getContext().getResources().getDisplayMetrics().density;

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        // Truncated to whole dp. 1080 px at density 2.625 is about 411.4 dp; a third of that is
        // 137 dp, which converts to 360 px.
        int cellNumber = (int) (dpWidth / 3);
        return (int) ((cellNumber * scale) + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = getMaxWidth();

        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                // An exact width larger than the cap is reduced to the cap; smaller exact widths
                // stay as they are.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(widthSize, maxWidth), View.MeasureSpec.EXACTLY);
                break;
            case View.MeasureSpec.AT_MOST:
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(widthSize, maxWidth), View.MeasureSpec.AT_MOST);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                // An unspecified width becomes AT_MOST of the cap; the given size, usually 0, is
                // no limit.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
                break;
        }

        // The height spec is passed through unchanged; only the width is capped.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
