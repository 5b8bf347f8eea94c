/*
 * Two-tab screen. A ServersPagerAdapter holds an AppListFragment and an ExcludedUrlsFragment
 * titled from string resources; the ViewPager shows them and the TabLayout mirrors its pages.
 * onCreate sets the title, sends both the back and action buttons through showAdThenFinish, starts
 * an ad load and then builds the tabs. The screen name is reported to analytics on every resume.
 */
package com.fenralin.fast.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.fenralin.fast.R;
import com.fenralin.fast.fragments.AppListFragment;
import com.fenralin.fast.fragments.ExcludedUrlsFragment;

import p8.AnalyticsTracker;
import app.ui2.AdGatedActivity;
import app.ui.binding.TabbedPagerBinding;
import pager.ServersPagerAdapter;

public class OptimizationActivity extends AdGatedActivity {

    TabbedPagerBinding binding;
    // Assigned by OptimizationActivity_ViewBinding; this screen does not call ButterKnife.bind.
    ImageView backToActivity;
    ImageView ivDone;
    TextView activity_name;
    TabLayout tabTypes;
    ViewPager vpTypes;
    ProgressBar progressBar;
    LinearLayout bannerAdHolder;

    private void setupTabs() {
        // Pages are shown in the order they are added here: the app list first, the excluded URLs
        // second.
        ServersPagerAdapter serversPagerAdapter = new ServersPagerAdapter(getSupportFragmentManager());
        serversPagerAdapter.addFragment(AppListFragment.newInstance(), getString(R.string.o_));
        serversPagerAdapter.addFragment(ExcludedUrlsFragment.newInstance(), getString(R.string.oa));
        this.binding.viewPager.setAdapter(serversPagerAdapter);
        // setupWithViewPager must follow setAdapter, because TabLayout builds its tabs from the
        // adapter's page titles.
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        // The progress bar is hidden only once the pager has its adapter.
        this.binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = TabbedPagerBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.binding.titleText.setText(R.string.p9);
        this.binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenFinish();
            }
        });
        // The action button leaves the screen exactly like the back button.
        this.binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenFinish();
            }
        });
        loadAd();
        setupTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.tracker.trackScreen(getClass().getSimpleName());
    }
}
