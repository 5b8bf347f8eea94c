/*
 * Shows a checkable list of apps and records choices as a set of package names. A checkbox appears
 * checked when its package is absent from the key set. Tapping one toggles that package's
 * membership, redraws the row and reports the new checked state to the SelectionListener.
 * setItems, selectAll and clearSelection replace or rewrite the key set, re-sort so packages in
 * the set come first, then redraw the whole list.
 */
package com.fenralin.fast.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.fast.R;
import com.fenralin.fast.fragments.AppInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * The adapter's own list of rows; setItems clears it and copies the given elements in, so
     * later changes to the caller's list do not reach it.
     */
    private List<AppInfo> items = new ArrayList();
    private SelectionListener listener;
    /**
     * Holds package names rather than positions, so membership survives re-sorting;
     * getSelectedKeys returns this same live set, not a copy.
     */
    private Set<String> selectedKeys = new HashSet();

    class AppViewHolder extends RecyclerView.ViewHolder {
        private AppCompatCheckBox checkBox;
        private ImageView icon;
        private TextView label;

        AppViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.l8);
            this.label = view.findViewById(R.id.y4);
            this.checkBox = view.findViewById(R.id.el);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(int position, boolean checked);
    }

    public AppListAdapter(SelectionListener selectionListener) {
        this.listener = selectionListener;
    }

    // Items in the key set come first; each group is ordered by label
    private int compareItems(AppInfo appInfo, AppInfo appInfo2) {
        // When both sides have the same membership, the default-locale Collator compares labels;
        // for example, two apps outside the set labelled Maps and Clock put Clock first.
        if ((this.selectedKeys.contains(appInfo.packageName) && this.selectedKeys.contains(appInfo2.packageName)) || (!this.selectedKeys.contains(appInfo.packageName) && !this.selectedKeys.contains(appInfo2.packageName))) {
            return Collator.getInstance().compare(appInfo.label, appInfo2.label);
        }
        // With mixed membership, the side in the set sorts earlier and labels are not compared.
        if (this.selectedKeys.contains(appInfo.packageName)) {
            return -1;
        }
        return 1;
    }

    private boolean isNotSelected(AppInfo appInfo) {
        return !this.selectedKeys.contains(appInfo.packageName);
    }

    private void onItemClicked(int position, AppInfo appInfo, View view) {
        toggleSelection(position, appInfo);
        SelectionListener selectionListener = this.listener;
        if (selectionListener != null) {
            // This runs after toggleSelection, so the value is the new checked state: true when
            // the package has just left the set.
            selectionListener.onSelectionChanged(position, isNotSelected(appInfo));
        }
    }

    private void toggleSelection(int position, AppInfo appInfo) {
        if (this.selectedKeys.contains(appInfo.packageName)) {
            this.selectedKeys.remove(appInfo.packageName);
        } else {
            this.selectedKeys.add(appInfo.packageName);
        }
        // Only this row is redrawn and nothing is re-sorted, so a toggled row keeps its place
        // until the next sortItems.
        notifyItemChanged(position);
    }

    public Set<String> getSelectedKeys() {
        return this.selectedKeys;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppInfo appInfo = this.items.get(position);
        holder.icon.setImageDrawable(appInfo.icon);
        holder.label.setText(appInfo.label);
        // Checked means the package is not in the key set.
        holder.checkBox.setChecked(isNotSelected(appInfo));
        // The lambda captures this bind's position and item, and each rebind replaces it, so a
        // click acts on the row as it was last bound.
        holder.checkBox.setOnClickListener(view -> onItemClicked(position, appInfo, view));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cx, viewGroup, false));
    }

    public void sortItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // Sorting reorders in place without notifying, so each public caller follows it with
        // notifyDataSetChanged.
        Collections.sort(this.items, (first, second) -> compareItems(first, second));
    }

    public void clearSelection() {
        this.selectedKeys.clear();
        sortItems();
        notifyDataSetChanged();
    }

    public void setItems(List<AppInfo> list, Set<String> set) {
        if (list == null || list.size() == 0) {
            this.items.clear();
        } else {
            this.items.clear();
            this.items.addAll(list);
        }
        // The caller's set is kept by reference, so toggles here change that set, and its later
        // changes show here after a rebind.
        this.selectedKeys = set;
        sortItems();
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Putting every package in the set leaves every checkbox unchecked; clearSelection empties
        // the set and so checks them all.
        this.selectedKeys.clear();
        for (AppInfo appInfo : this.items) {
            this.selectedKeys.add(appInfo.packageName);
        }
        sortItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
