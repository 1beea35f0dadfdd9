/*
 * Lays out a row of action buttons. addNewButton inflates one button, styles its background and
 * label by DetailButtons, and inserts it at the front, except PREVIEW, which goes at the end.
 * onMeasure gives every child an equal share of the row width, and when there are several children
 * it adds a 4 dp margin on alternating sides.
 */
package com.welnebex.digitalpublishingguide.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welnebex.digitalpublishingguide.R;

public class DetailButtonView extends LinearLayout {

    public DetailButtonView(Context context) {
        super(context);
    }

    public DetailButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addNewButton(DetailButtons detailButtons, Context context, String price){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so addView assigns LinearLayout's default params. These are
        // MarginLayoutParams, as the cast in onMeasure requires.
        View rowView = inflater.inflate(R.layout.details_single_button, null, false);

        // Front insertion: adding BUY, then PREVIEW, then DOWNLOAD gives the order DOWNLOAD, BUY,
        // PREVIEW.
        int position = 0;
        TextView textView = rowView.findViewById(R.id.single_details_button);
        switch (detailButtons){

            case DOWNLOAD:
                textView.setBackgroundResource(R.drawable.detail_blue_button);
                textView.setText(R.string.download);

                break;
            case BUY:
                textView.setBackgroundResource(R.drawable.detail_green_button);
                // A price that is null or the literal text "null" shows the buy label alone;
                // otherwise the price follows the label after a space.
                if (price != null && !price.equals("null")){
                    textView.setText(getContext().getString(R.string.buy) + " " + price);
                }else{
                    textView.setText(getContext().getString(R.string.buy));
                }
                break;
            case PREVIEW:
                position = getChildCount();

                textView.setBackgroundResource(R.drawable.detail_eye_button);
                textView.setText(R.string.preview);

                break;
            case OPEN:
                textView.setBackgroundResource(R.drawable.detail_green_button);
                textView.setText(R.string.open);
                break;
        }

        addView(rowView, position);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int margins = 4;
        // Captured before super.onMeasure and reused by both loops below.
        int count = getChildCount();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() != 0) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            // Each child gets width/count exactly: a 1000 px row with 2 buttons makes each one 500
            // px wide.
            int childWidth = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth() / getChildCount(), View.MeasureSpec.EXACTLY);
            int childHeight = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY);

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.measure(childWidth, childHeight);
            }

            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

                    // Even indexes get a right margin and odd ones a left margin, so buttons 0 and
                    // 1 face each other across a shared gap.
                    if (i % 2 == 0) params.setMargins(0, 0, getScaledPx(margins), 0);
                    else params.setMargins(getScaledPx(margins), 0, 0, 0);

                    child.setLayoutParams(params);
                    // Subtracting pixels from the packed spec lowers its size while the EXACTLY
                    // mode bits stay, as long as the size is at least the margin. At density 2,
                    // 500 px becomes 492 px.
                    child.measure(childWidth - getScaledPx(margins), childHeight);

                }
            }
        }

    }

    private int getScaledPx(int dp) {
        // Rounds to the nearest pixel: 4 dp at density 2.625 is 10.5, plus 0.5 and truncated gives
        // 11 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private int getMaxWidth() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        // A 1080 px screen at density 2.625 is about 411.4 dp; divided by 2.5 and truncated, that
        // gives 164 dp, which getMaxWidthInPixel turns into 431 px.
        return (int) (dpWidth / 2.5);
    }

    private int getMaxWidthInPixel() {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) ((getMaxWidth() * scale) + 0.5f);
    }

}
