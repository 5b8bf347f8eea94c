/*
 * Shows installed apps in a grid with a tap-to-toggle selection keyed by package name, followed by
 * one blank spacer. The adapter keeps one list and one set. setApps replaces both and refreshes
 * everything. Taps change the set in place and rebind only that row. sortApps reorders the list so
 * selected apps come first, but the caller must still send its own change notification.
 * getSelectedPackages hands out the live set, so whatever reads it sees the current taps.
 */
package com.fenralin.fast.fragments;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenralin.fast.R;
import com.fenralin.fast.widget.LabelView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * Returns the field itself rather than a copy, so it is the same set given to setApps and
     * changed by each tap.
     */
    public Set<String> getSelectedPackages() {
        return selectedPackages;
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView label;
        private ImageView checkIcon;

        AppViewHolder(View itemView) {
            super(itemView);
            // The footer spacer is not an item layout, so its holder leaves icon, label and
            // checkIcon null. onBindViewHolder must return before it touches them.
            if (itemView == emptyFooter) {
                return;
            }
            icon = itemView.findViewById(R.id.kb);
            label = itemView.findViewById(R.id.kc);
            checkIcon = itemView.findViewById(R.id.k_);
            LabelView lvApi = itemView.findViewById(R.id.ka);
        }
    }

    /**
     * A single spacer view is reused for the last position. It is 60dp tall and spans all columns
     * of the staggered grid, leaving room below the last row.
     */
    private final View emptyFooter;
    private Context context;
    private LayoutInflater inflater;
    private List<AppInfo> apps = new ArrayList<>();
    private Set<String> selectedPackages = new HashSet<>();

    private boolean isSelected(AppInfo app) {
        return selectedPackages.contains(app.packageName);
    }

    /**
     * This flips membership and rebinds only this row, which updates its alpha and check icon. It
     * does not re-sort, so a newly selected app stays where it is until sortApps runs.
     */
    private void toggleSelection(final AppInfo app, int position, View view) {
        if (isSelected(app)) {
            selectedPackages.remove(app.packageName);
        } else {
            selectedPackages.add(app.packageName);
        }
        notifyItemChanged(position);
    }

    public AppListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        emptyFooter = new View(context);
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams
                (StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, dpToPx(context, 60));
        params.setFullSpan(true);
        emptyFooter.setLayoutParams(params);
    }

    private static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * For example, a selected "Zoom" against an unselected "Alpha" returns -1, so Zoom sorts
     * first. When both are selected, or both are unselected, the labels decide.
     */
    private int compareApps(AppInfo appInfo1, AppInfo appInfo2) {
        // selected apps has higher priority, so they come first
        if ((selectedPackages.contains(appInfo1.packageName) && selectedPackages.contains(appInfo2.packageName))
                ||
                (!selectedPackages.contains(appInfo1.packageName) && !selectedPackages.contains(appInfo2.packageName))) {
            // The Collator for the default locale orders the labels by that locale's rules rather
            // than by raw character codes.
            return Collator.getInstance().compare(appInfo1.label, appInfo2.label);
        } else {
            if (selectedPackages.contains(appInfo1.packageName)) {
                return -1;
            }
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // The footer position has nothing to bind.
        if (getItemViewType(position) == -2) {
            return;
        }

        final AppInfo info = apps.get(position);
        holder.icon.setImageDrawable(info.icon);
        holder.label.setText(info.label);
        // Selected apps show at full opacity. Unselected ones are dimmed to 0.3 with a different
        // check drawable.
        if (isSelected(info)) {
            holder.icon.setAlpha(1.0f);
            holder.checkIcon.setImageResource(R.drawable.et);
            holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.wg));
        } else {
            holder.icon.setAlpha(0.3f);
            holder.checkIcon.setImageResource(R.drawable.g1);
        }

        // The listener is set again on every bind, so it always captures the AppInfo and position
        // of the row currently shown.
        holder.itemView.setOnClickListener((view) -> toggleSelection(info, position, view));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every footer holder wraps the same emptyFooter instance.
        if (viewType == -2) {
            return new AppViewHolder(emptyFooter);
        }
        return new AppViewHolder(inflater.inflate(R.layout.ct, null));
    }

    public void sortApps() {
        Collections.sort(apps, (AppInfo a1, AppInfo a2) -> compareApps(a1, a2));
    }

    /**
     * selectedPackages must be non-null, because isSelected calls contains on it. The set is
     * stored as given, not copied, so later taps change the caller's set.
     */
    public void setApps(List<AppInfo> apps, Set<String> selectedPackages) {
        this.apps = apps == null ? new ArrayList<>() : apps;
        this.selectedPackages = selectedPackages;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The extra row is the footer. With 5 apps the count is 6 and the footer sits at position
        // 5.
        if (apps != null) {
            return apps.size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. With no apps the count is 1, so position 0 is
        // the footer.
        if (position == getItemCount() - 1) {
            return -2;
        }
        // Regular rows keep the default type 0.
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
