/*
 * BaseListAdapter calls this only when a listener is set and the row has a position, and then
 * returns true, marking the long click as handled.
 */
package listener;

import android.view.View;

import listadapter.BaseListAdapter;

/** Long click on one of the child views a BaseListAdapter was told to watch (bindChildClickIds). */
public interface ChildLongClickListener {
    void onItemChildLongClick(BaseListAdapter<?, ?> adapter, View view, int position);
}
