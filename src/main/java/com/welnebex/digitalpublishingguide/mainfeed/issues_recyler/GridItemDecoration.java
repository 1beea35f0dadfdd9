/*
 * Adds spacing around grid cells in a RecyclerView, all taken from one dimension resource. Every
 * cell gets full left padding. The first span gets full top padding and the last span full bottom
 * padding, while inner edges get padding divided by maxSpan, so 16 px over 3 spans gives 5 px.
 * Cells among the final positions counted by isLastColumn also get full right padding.
 */
package com.welnebex.digitalpublishingguide.mainfeed.issues_recyler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    private int maxSpan;

    public GridItemDecoration(Context context, int paddingResource, int maxSpan) {
        // getDimension returns pixels as a float, and the cast truncates it.
        this.padding = (int) context.getResources().getDimension(paddingResource);
        this.maxSpan = maxSpan;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,@NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // The cast needs a GridLayoutManager on the parent, since other layout managers hand out
        // other params and the cast would throw.
        int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        int childSize = parent.getAdapter().getItemCount();
        int currentChildPosition = parent.getChildAdapterPosition(view);

        if (spanIndex == 0) {
            outRect.top = padding;
            outRect.left = padding;
            outRect.bottom = padding / maxSpan;
            if (isLastColumn(childSize, currentChildPosition)) {
                outRect.right = padding;
            }
        } else if (spanIndex == (maxSpan - 1)) {
            outRect.top =  padding / maxSpan;
            outRect.left = padding;
            outRect.bottom = padding;
            if (isLastColumn(childSize, currentChildPosition)) {
                outRect.right = padding;
            }
        } else {
            outRect.top = padding / maxSpan;
            outRect.left = padding;
            outRect.bottom = padding / maxSpan;
            if (isLastColumn(childSize, currentChildPosition)) {
                outRect.right = padding;
            }
        }

    }

    /**
     * True for the last children % maxSpan positions, or the last maxSpan when that remainder is
     * 0. With 7 items and 3 spans only position 6 qualifies (7 - 7 = 0 < 1), while with 6 items
     * positions 3 to 5 do.
     */
    private boolean isLastColumn(int children, int currentPosition) {
        int lastCountOfLastRow = children % maxSpan;
        int lastRowSize = lastCountOfLastRow != 0 ? lastCountOfLastRow : maxSpan;
        return children - (currentPosition + 1) < lastRowSize;
    }


}
