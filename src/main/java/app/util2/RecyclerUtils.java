package app.util2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerUtils {
    /**
     * Any exception from the reset is ignored.
     */
    public static void clearRecyclerView(RecyclerView recyclerView) {
        try {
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
     * Does nothing unless the layout manager is a GridLayoutManager and i differs from its V2()
     * value. Views and the pool are reset before the change.
     */
    public static void setGridColumnCount(RecyclerView recyclerView, int i) {
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
            if (gridLayoutManager != null && i != gridLayoutManager.getSpanCount()) {
                recyclerView.removeAllViews();
                recyclerView.getRecycledViewPool().clear();
                gridLayoutManager.setSpanCount(i);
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
     * types fall back to recyclerView.l1.
     */
    public static void scrollToPosition(RecyclerView recyclerView, int i) {
        LinearLayoutManager linearLayoutManager;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) layoutManager;
            } else if (layoutManager instanceof GridLayoutManager) {
                linearLayoutManager = (GridLayoutManager) layoutManager;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(i, 0);
                return;
            } else {
                recyclerView.scrollToPosition(i);
                return;
            }
            linearLayoutManager.scrollToPositionWithOffset(i, 0);
        }
    }
}
