/*
 * Keeps the rows in its own list, which setNewData replaces as a whole. Each time a subclass calls
 * bindChildClicks while binding a row, the ids given to bindChildClickIds are wired to click and
 * long-click listeners. The listeners read the holder's adapter position when the tap happens, so
 * the position reported stays right after rows move.
 */
package listadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import listener.ChildClickListener;
import listener.ChildLongClickListener;

/**
 * RecyclerView adapter over a list of items that reports clicks and long clicks on chosen child views
 * of each row, with the row's position.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final List<T> data = new ArrayList<>();
    private int[] childClickIds = new int[0];
    private ChildClickListener childClickListener;
    private ChildLongClickListener childLongClickListener;

    /**
     * Out-of-range positions, such as -1, give null instead of throwing.
     */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * The items are copied into data, so later changes to the passed list do not reach the
     * adapter; null just empties it.
     */
    public void setNewData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void bindChildClickIds(int... ids) {
        // Stores the array passed in, not a copy; only rows bound after this call pick up the new
        // ids.
        childClickIds = ids;
    }

    public void setOnItemChildClickListener(ChildClickListener listener) {
        childClickListener = listener;
    }

    public void setOnItemChildLongClickListener(ChildLongClickListener listener) {
        childLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Hooks the watched child views of a row to the listeners; call from onBindViewHolder. */
    protected void bindChildClicks(final VH holder) {
        for (int id : childClickIds) {
            View child = holder.itemView.findViewById(id);
            // A watched id absent from this row's layout is skipped, so one id list can serve rows
            // of different kinds.
            if (child == null) {
                continue;
            }
            child.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (childClickListener != null && position != RecyclerView.NO_POSITION) {
                    childClickListener.onItemChildClick(this, v, position);
                }
            });
            child.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                // Returning false leaves the long press unconsumed when nobody handles it or the
                // row is gone.
                if (childLongClickListener == null || position == RecyclerView.NO_POSITION) {
                    return false;
                }
                childLongClickListener.onItemChildLongClick(this, v, position);
                return true;
            });
        }
    }
}
