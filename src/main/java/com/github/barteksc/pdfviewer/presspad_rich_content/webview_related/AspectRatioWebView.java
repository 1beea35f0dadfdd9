/*
 * Sizes a WebView so that height divided by width stays at a set ratio. setAspectRatio stores the
 * ratio and asks for a new layout. onMeasure keeps the parent's width in portrait, or its height
 * when the isLandscape resource is true, and derives the other side from the ratio. It then
 * records the ratio it actually got and forces both sides on the WebView with EXACTLY specs.
 */
package com.github.barteksc.pdfviewer.presspad_rich_content.webview_related;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import com.github.barteksc.pdfviewer.R;
import com.github.barteksc.pdfviewer.presspad_rich_content.base.AspectRatio;

public class AspectRatioWebView extends WebView {

    /**
     * Height over width. It is 0 until setAspectRatio is called, so a portrait measure before then
     * gives a height of 0.
     */
    private float aspectRatio;
    private float realAspectRatio = 0f;

    public AspectRatioWebView(Context context) {
        super(context);
    }

    public AspectRatioWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AspectRatioWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AspectRatioWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio.getAspectRatio();
        // Without a new layout pass the view keeps its old size until something else remeasures
        // it.
        requestLayout();
    }

    public float getRealAspectRatio() {
        return realAspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        boolean isLandscape = getContext().getResources().getBoolean(R.bool.isLandscape);

        if (isLandscape) {
            // Landscape keeps the height: with height 900 and ratio 1.5, the width becomes 600.
            if (originalWidth != (int) (originalHeight / aspectRatio)) originalWidth = (int) (originalHeight / aspectRatio);
        } else {
            // Portrait keeps the width: width 1000 and ratio 1.5 give height 1500, and the cast
            // truncates any fraction.
            if (originalHeight != (int) (originalWidth * aspectRatio)) originalHeight = (int) (originalWidth * aspectRatio);
        }

        // Computed from the truncated integer sides, so it can differ slightly from aspectRatio.
        // getRealAspectRatio returns 0 until the first measure pass.
        realAspectRatio = (float) originalHeight / (float) originalWidth;

        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(originalWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(originalHeight, View.MeasureSpec.EXACTLY));
    }

    /// Returns the device Width in dp
    private float getDeviceWidth() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return displayMetrics.widthPixels / displayMetrics.density;
    }

    /// Returns the device Height in dp
    private float getDeviceHeight() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return displayMetrics.heightPixels / displayMetrics.density;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

}
