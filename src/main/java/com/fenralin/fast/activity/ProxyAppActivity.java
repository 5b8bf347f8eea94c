/*
 * Lets the user choose a set of installed apps and saves it through StringSetStore. On create, the
 * screen shows a loading view and hands a package query to MiscUtil.execute. The query builds one
 * AppInfo per matching activity and posts the list, with the stored key set, back to the UI
 * thread, where the adapter is filled and the loading view hidden. The select-all checkbox, its
 * row and the per-item check callbacks keep the adapter selection and the checkbox in step. The
 * save button writes the adapter's selected keys and finishes.
 */
package com.fenralin.fast.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ProxyAppBinding;
import app.ui2.AdGatedActivity;
import app.vpn.StringSetStore;

import butterknife.ButterKnife;

import com.fenralin.fast.R;
import com.fenralin.fast.adapter.AppListAdapter;
import com.fenralin.fast.fragments.AppInfo;
import com.fenralin.fast.utils.MiscUtil;

import toast.ToastMaker;

import p8.AnalyticsTracker;

import common.StringCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProxyAppActivity extends AdGatedActivity {
    AppListAdapter adapter;
    ProxyAppBinding binding;
    // Bound by ProxyAppActivity_ViewBinding (ButterKnife.bind) to the same views as the binding.
    ImageView backToActivity;
    ImageView ivDone;
    TextView activity_name;
    ProgressBar progressBar;
    LinearLayout bannerAdHolder;
    RecyclerView rvApp;
    TextView tvSelectAll;
    AppCompatCheckBox cbSelectAll;

    /**
     * Runs on the UI thread after loading. The select-all box starts checked only when the stored
     * set is empty: a stored set of 0 keys checks it, and a set of 3 leaves it unchecked.
     * notifyDataSetChanged then redraws the rows with the new items.
     */
    private void updateAppList(Set selectedKeys, List apps) {
        this.binding.selectAllCheckBox.setChecked(selectedKeys.size() == 0);
        this.adapter.setItems(apps, selectedKeys);
        this.adapter.notifyDataSetChanged();
        this.binding.loadingView.setVisibility(View.GONE);
    }

    private void loadInstalledApps() {
        Set selectedKeys = StringSetStore.getInstance().loadProxyAppSet();
        Context applicationContext = getApplicationContext();
        Intent intent = new Intent(StringCipher.decrypt(new byte[]{}, new byte[]{}), null);
        intent.addCategory(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        PackageManager packageManager = applicationContext.getPackageManager();
        // Flag 0 requests no extra query options. Every matching activity becomes its own entry,
        // so a package with two matching activities appears twice in the list.
        List<ResolveInfo> launchers = packageManager.queryIntentActivities(intent, 0);
        ArrayList apps = new ArrayList();
        int size = launchers.size();
        for (int i = 0; i < size; i++) {
            ResolveInfo resolveInfo = launchers.get(i);
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = resolveInfo.activityInfo.applicationInfo.packageName;
            appInfo.label = resolveInfo.loadLabel(packageManager).toString();
            appInfo.icon = resolveInfo.loadIcon(packageManager);
            apps.add(appInfo);
        }
        // The query can take long enough for the user to leave, and skipping the post keeps a
        // finishing activity's views untouched.
        if (isFinishing()) {
            return;
        }
        // Views may only be changed on the UI thread, while this method may run on another thread
        // through MiscUtil.execute.
        runOnUiThread(() -> { updateAppList(selectedKeys, apps); });
    }

    private void onSelectAllClick(View view) {
        if (this.adapter == null) {
            return;
        }
        // This click comes from the row, so the box state read here is the one from before this
        // click. After selecting or clearing, the box is flipped by hand.
        boolean isChecked = this.binding.selectAllCheckBox.isChecked();
        if (isChecked) {
            this.adapter.selectAll();
        } else {
            this.adapter.clearSelection();
        }
        this.binding.selectAllCheckBox.setChecked(!isChecked);
    }

    private void onToggleClick(View view) {
        if (this.adapter == null) {
            return;
        }
        // CompoundButton toggles itself before calling its click listener, so this reads the state
        // the user just set.
        if (this.binding.selectAllCheckBox.isChecked()) {
            this.adapter.clearSelection();
        } else {
            this.adapter.selectAll();
        }
    }

    private void onItemChecked(int position, boolean isChecked) {
        // Unchecking any row clears the select-all box. Checking a row leaves the box as it is,
        // even when every row ends up checked.
        if (!isChecked) {
            this.binding.selectAllCheckBox.setChecked(false);
        }
    }

    private void startLoading() {
        this.binding.loadingView.setVisibility(View.VISIBLE);
        MiscUtil.execute(() -> { loadInstalledApps(); });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ProxyAppBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // ButterKnife.bind must follow setContentView so the bound fields find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        this.binding.titleText.setText(R.string.ky);
        this.binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProxyAppActivity.this.showAdThenFinish();
            }
        });

        this.binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ProxyAppActivity.this.adapter == null) {
                    return;
                }
                StringSetStore.getInstance().saveProxyAppSet(ProxyAppActivity.this.adapter.getSelectedKeys());
                ToastMaker.make(ProxyAppActivity.this.getApplicationContext(), R.string.q6, Toast.LENGTH_LONG, true).show();
                ProxyAppActivity.this.finish();
            }
        });

        loadAd();
        startLoading();
        this.binding.selectAllRow.setOnClickListener(view -> onSelectAllClick(view));
        this.binding.selectAllCheckBox.setOnClickListener(view -> onToggleClick(view));
        this.adapter = new AppListAdapter((position, isChecked) -> onItemChecked(position, isChecked));
        this.binding.appList.setLayoutManager(new LinearLayoutManager(this));
        this.binding.appList.setAdapter(this.adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.tracker.trackScreen(getClass().getSimpleName());
    }
}
