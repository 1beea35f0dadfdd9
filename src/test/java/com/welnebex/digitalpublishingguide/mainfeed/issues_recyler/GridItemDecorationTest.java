/*
 * Lays out a horizontal GridLayoutManager carrying GridItemDecoration in a Robolectric activity,
 * then reads each child's decoration insets by adapter position. The test compares those insets
 * with the between_items_margin dimension p, the half or third of it that inner rows get, and the
 * right padding that only the last column receives.
 */
package com.welnebex.digitalpublishingguide.mainfeed.issues_recyler;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnebex.digitalpublishingguide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridItemDecorationTest {

    /** {left, top, right, bottom} offsets per position of a horizontal grid with rows rows. */
    private static int[][] offsets(int items, int rows) {
        // A plain activity supplies the context and the resources the decoration reads its margin
        // from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        GridLayoutManager manager = new GridLayoutManager(activity, rows, GridLayoutManager.HORIZONTAL, false);
        grid.setLayoutManager(manager);
        grid.addItemDecoration(new GridItemDecoration(activity, R.dimen.between_items_margin, rows));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View cell = new View(parent.getContext());
                // Fixed 50 by 50 cells, so all 5 or 6 cells fit in the 2000 by 600 layout below.
                cell.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
                return new RecyclerView.ViewHolder(cell) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return items; }
        });
        grid.measure(MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        grid.layout(0, 0, 2000, 600);
        // Every item must be laid out, or some positions would have no offsets.
        assertEquals(items, grid.getChildCount());
        int[][] out = new int[items][];
        for (int i = 0; i < items; i++) {
            View child = grid.getChildAt(i);
            Rect r = new Rect();
            manager.calculateItemDecorationsForChild(child, r);
            // Stored by adapter position, since child order need not follow it.
            out[grid.getChildAdapterPosition(child)] = new int[]{r.left, r.top, r.right, r.bottom};
        }
        return out;
    }

    /**
     * With 2 rows, the top row gets p above and p / 2 below and the bottom row the reverse; every
     * cell gets p on the left.
     */
    @Test
    public void outerEdgesGetFullPaddingAndOnlyTheLastColumnClosesTheGrid() {
        // p / 2 and p / 3 are integer divisions of the margin truncated to int.
        int p = (int) Robolectric.buildActivity(Activity.class).get().getResources().getDimension(R.dimen.between_items_margin);
        // 5 issues in 2 rows: columns {0,1} {2,3} {4}; only the partial last column gets right padding.
        assertArrayEquals(new int[][]{
                {p, p, 0, p / 2}, {p, p / 2, 0, p}, {p, p, 0, p / 2}, {p, p / 2, 0, p}, {p, p, p, p / 2}}, offsets(5, 2));
        // 6 issues in 3 rows: the full last column {3,4,5} is closed; the middle row is inner on both sides.
        assertArrayEquals(new int[][]{
                {p, p, 0, p / 3}, {p, p / 3, 0, p / 3}, {p, p / 3, 0, p},
                {p, p, p, p / 3}, {p, p / 3, p, p / 3}, {p, p / 3, p, p}}, offsets(6, 3));
    }
}
