/*
 * Gives each RecyclerView item a bottom gap of spacing and splits spacing sideways across the
 * columns of a StaggeredGridLayoutManager, so gaps between columns, and with includeEdge the outer
 * edges, match; full-span items and other layout managers count as one column.
 */
package com.obvarix.england.util.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

// Even spacing between grid columns; includeEdge also spaces the outer edges
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;

    public SpacingDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = 0;
        int columns = 1;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                && !((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan()) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            columns = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        if (includeEdge) {
            // Example with spacing 12 and two columns: column 0 gets left 12 and right 6, column 1
            // left 6 and right 12, so 6+6 between and 12 at each edge.
            outRect.set(spacing - column * spacing / columns, 0, (column + 1) * spacing / columns, spacing);
        } else {
            // Same example without edges: column 0 gets left 0 and right 6, column 1 left 6 and
            // right 0.
            outRect.set(column * spacing / columns, 0, spacing - (column + 1) * spacing / columns, spacing);
        }
    }
}
