/*
 * Lets the user edit the set of websites kept in StringSetStore. onViewCreated wires the list, the
 * save button and the add button, then shows the spinner and loads the stored set on the MiscUtil
 * background pool. The result is handed back to the UI thread, where it fills the adapter and
 * swaps the spinner for the list. Saving collects the adapter's rows, drops empty ones and
 * duplicates, and passes the whole set to saveWebsiteSet. Every step uses views assigned in
 * onViewCreated, so none of them may run before it.
 */
package com.fenralin.fast.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;

import app.vpn.StringSetStore;
import toast.ToastMaker;
import common.StringCipher;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExcludedUrlsFragment extends Fragment {
    private RecyclerView urlList;
    private ProgressBar loadingIndicator;
    private Button saveButton;
    private UrlListAdapter adapter;

    static {
        StringCipher.decrypt(new byte[]{}, new byte[]{});
    }

    public static Fragment newInstance() {
        return new ExcludedUrlsFragment();
    }

    private void onExcludedLoaded(Set<String> urls) {
        showExcluded(urls);
    }

    /**
     * Runs on a pool thread. The activity check avoids posting to a screen that is gone, and
     * showExcluded re-checks isAdded because the fragment may detach before the posted call runs.
     */
    private void loadExcludedUrls() {
        Set<String> result = StringSetStore.getInstance().loadWebsiteSet();

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(() -> onExcludedLoaded(result));
    }

    private void onSaveClicked(View view) {
        List<String> urls = adapter.getUrls();
        // Null or empty rows are skipped and the HashSet merges duplicates, so two identical rows
        // are saved once.
        Set<String> set = new HashSet<>();
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            set.add(url);
        }
        StringSetStore.getInstance().saveWebsiteSet(set);
        ToastMaker.make(getActivity(), R.string.q9, Toast.LENGTH_SHORT, true).show();
    }

    private void onAddClicked(View view) {
        adapter.addEmpty();
    }

    private void startLoading() {
        showLoading();
        MiscUtil.execute(this::loadExcludedUrls);
    }

    private void showExcluded(Set<String> excluded) {
        if (!isAdded()) return;
        adapter.setUrls(excluded);
        // An empty store still gets one blank row so the user has somewhere to type.
        if (excluded.size() == 0) {
            adapter.addEmpty();
        }
        loadingIndicator.setVisibility(View.GONE);
        urlList.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc, null);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        urlList = view.findViewById(R.id.sg);
        loadingIndicator = view.findViewById(R.id.qs);
        saveButton = view.findViewById(R.id.dy);
        urlList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new UrlListAdapter(getActivity());
        urlList.setAdapter(adapter);
        // Keeps zero recycled views of type 0, so every row gets a fresh view instead of reusing
        // an old one.
        urlList.getRecycledViewPool().setMaxRecycledViews(0, 0);

        saveButton.setOnClickListener(this::onSaveClicked);
        view.findViewById(R.id.dv).setOnClickListener(this::onAddClicked);
        startLoading();
    }

    /**
     * Uses the views from onViewCreated; startLoading calls it before the background load is
     * queued.
     */
    public void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
        urlList.setVisibility(View.GONE);
    }
}
