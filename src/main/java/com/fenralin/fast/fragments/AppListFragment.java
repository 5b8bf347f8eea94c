/*
 * Lets the user pick apps from the installed list and save the choice through StringSetStore. Once
 * the view is created, the fragment shows a spinner and collects matching activities off the UI
 * thread via MiscUtil.execute. It then returns to the UI thread, where it loads the saved set and
 * gives both to the adapter. Taps change that set in place. Saving persists it, re-sorts so
 * selected apps lead, and refreshes the grid.
 */
package com.fenralin.fast.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;

import app.vpn.StringSetStore;
import toast.ToastMaker;
import common.StringCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AppListFragment extends Fragment {
    private RecyclerView appList;
    private ProgressBar loadingIndicator;
    private Button saveButton;
    private AppListAdapter adapter;

    static {
        StringCipher.decrypt(new byte[]{}, new byte[]{});
    }

    public static Fragment newInstance() {
        return new AppListFragment();
    }

    private static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    private void onAppsLoaded(List<AppInfo> apps) {
        showApps(apps);
    }

    /**
     * The intent's action and category both come from StringCipher.decrypt. Each ResolveInfo
     * becomes one AppInfo, so a package with several matching activities is listed once per
     * activity.
     */
    private void loadInstalledApps() {
        final Context context = getContext();
        final Intent main = new Intent(StringCipher.decrypt(new byte[]{}, new byte[]{}), null);
        main.addCategory(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfos = pm.queryIntentActivities(main, 0);
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : resInfos) {
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = info.activityInfo.applicationInfo.packageName;
            appInfo.label = info.loadLabel(pm).toString();
            appInfo.icon = info.loadIcon(pm);
            apps.add(appInfo);
        }

        // The result is dropped if the activity has gone or is finishing, since there is nothing
        // left to show it in.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The adapter and views may only be touched on the UI thread.
        activity.runOnUiThread(() -> onAppsLoaded(apps));
    }

    /**
     * The set is persisted before sorting, so the stored selection does not depend on the order. A
     * full refresh is used because sorting may move many rows.
     */
    private void onSaveClicked(View view) {
        StringSetStore.getInstance().saveAppSet(adapter.getSelectedPackages());
        adapter.sortApps();
        adapter.notifyDataSetChanged();
        ToastMaker.make(getActivity(), R.string.q8, Toast.LENGTH_SHORT, true).show();
    }

    private void startLoading() {
        showLoading();
        // The list is loaded through MiscUtil.execute, and loadInstalledApps reports back with
        // runOnUiThread.
        MiscUtil.execute(this::loadInstalledApps);
    }

    private void showApps(List<AppInfo> apps) {

        // The loaded list can arrive after the fragment has been detached, when its views and
        // adapter are no longer in use.
        if (!isAdded()) return;
        // The stored set goes straight to the adapter, which changes it on each tap until the user
        // saves.
        Set<String> set = StringSetStore.getInstance().loadAppSet();
        adapter.setApps(apps, set);
        loadingIndicator.setVisibility(View.GONE);
        appList.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cb, null);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        appList = view.findViewById(R.id.sd);
        loadingIndicator = view.findViewById(R.id.qn);
        saveButton = view.findViewById(R.id.dx);

        // The grid has three vertical columns. The adapter's footer uses a full-span layout param
        // made for this manager.
        appList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        // Each item gets 2dp on every side, so neighbours are 4dp apart and the outer edges get
        // 2dp.
        appList.addItemDecoration(new SpacingItemDecoration(dpToPx(getContext(), 2)));

        adapter = new AppListAdapter(getActivity());

        appList.setAdapter(adapter);
        // do not keep recycled views of the regular item type
        appList.getRecycledViewPool().setMaxRecycledViews(0, 0);

        saveButton.setOnClickListener(this::onSaveClicked);

        // Loading starts last, because showLoading and showApps use the views and adapter set up
        // above.
        startLoading();
    }

    public void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
        appList.setVisibility(View.GONE);
    }

    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Equal offsets on all four sides.
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }
}
