/*
 * Receives the adapter, the tapped child view and the row's adapter position as found when the tap
 * happened.
 */
package listener;

import android.view.View;

import listadapter.BaseListAdapter;

/** Click on one of the child views a BaseListAdapter was told to watch (bindChildClickIds). */
public interface ChildClickListener {
    void onItemChildClick(BaseListAdapter adapter, View view, int position);
}
