/*
 * Gives each grid cell left, right and top or bottom offsets so that gaps between cells come out
 * even. The column comes from the adapter position modulo the span count, so each item is taken to
 * fill one span. The spacing at each gap is split between the two cells beside it.
 */
package app.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid. With includeEdge the outer edges get the same spacing
 * as the gaps between cells. spanCount 0 (the default) takes the span count of the list's
 * GridLayoutManager (1 for any other layout manager).
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean includeEdge;
    private int spanCount;

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public boolean getIncludeEdge() {
        return includeEdge;
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Items without an adapter position get no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spans = spanCount;
        // Any value of 0 or below falls back to the layout manager.
        if (spans <= 0) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            spans = layoutManager instanceof GridLayoutManager
                    ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        }
        int column = position % spans;
        if (includeEdge) {
            // With spacing 12 and 3 spans, columns 0, 1 and 2 get left 12, 8, 4 and right 4, 8,
            // 12. Every gap is then 4 + 8 = 12. Integer division rounds down, so with spacing 10,
            // column 1 gets left 7 and right 6.
            outRect.left = spacing - column * spacing / spans;
            outRect.right = (column + 1) * spacing / spans;
            if (position < spans) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same 12-and-3 example gives left 0, 4, 8 and right 8, 4, 0. Only rows after the
            // first get top spacing, so the first row touches the top.
            outRect.left = column * spacing / spans;
            outRect.right = spacing - (column + 1) * spacing / spans;
            if (position >= spans) {
                outRect.top = spacing;
            }
        }
    }
}
