/*
 * Helpers that reset a RecyclerView's views, change a grid's column count, and jump to an item,
 * with each layout manager type handled where it matters. The reset helpers drop both attached and
 * pooled views before notifying the adapter, so every item is bound again from fresh views; they
 * swallow any exception.
 */
package app.util2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerUtils {
    public static void clearRecyclerView(RecyclerView recyclerView) {
        try {
            // Pooled views are cleared as well as attached ones, so no old view is reused when the
            // adapter rebinds.
            recyclerView.removeAllViews();
            recyclerView.getRecycledViewPool().clear();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing unless the layout manager is a GridLayoutManager and spanCount differs from its
     * getSpanCount() value. Views and the pool are reset before the change.
     */
    public static void setGridColumnCount(RecyclerView recyclerView, int spanCount) {
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
            if (gridLayoutManager != null && spanCount != gridLayoutManager.getSpanCount()) {
                recyclerView.removeAllViews();
                recyclerView.getRecycledViewPool().clear();
                gridLayoutManager.setSpanCount(spanCount);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A null layout manager means no scroll. Managers other than the linear, grid and staggered
     * types fall back to recyclerView.scrollToPosition.
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        LinearLayoutManager linearLayoutManager;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) layoutManager;
            } else if (layoutManager instanceof GridLayoutManager) {
                linearLayoutManager = (GridLayoutManager) layoutManager;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                return;
            } else {
                recyclerView.scrollToPosition(position);
                return;
            }
            // An offset of 0 puts the item at the start edge, whereas a plain scrollToPosition
            // only scrolls far enough to make it visible.
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
}
