/*
 * Hosts the tabbed browser. onCreate inflates the layout, colours the status bar and builds a
 * TabWindowController over the container and detail views, with this activity as its
 * TabContainerListener. It then initializes the controller and watches the keyboard. Activity
 * results, back presses, the more menu and onDestroy are all handed to the controller or its
 * current tab, so the browser field must be set before any of them run. Each tab the controller
 * adds has its toolbar made the action bar through onTabAdded.
 */
package com.brilator.tech.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.browser.base.PageTypeActivity;
import app.browser.window.BrowserWindowView;
import app.browser.window2.AppController;
import app.browser.window2.DrawableRes;
import app.browser.window2.ColorRes;
import app.browser.window2.IdRes;
import core.MenuRes;
import app.browser.window2.TabWindowController;
import app.util2.AppHelper;
import app.util2.KeyboardUtils;
import viewbinding.BrowserBinding;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserActivity extends PageTypeActivity implements TabWindowController.TabContainerListener {
    public BrowserBinding binding;
    public TabWindowController browser;

    private final void initBrowser() {
        getBrowser().initialize();
        // Opening the keyboard clears the current tab's thumb, and closing it restores the tab's
        // bottom margin.
        KeyboardUtils.observeKeyboardState(this, isOpen -> updateWindowState(BrowserActivity.this, isOpen));
    }

    private static final void updateWindowState(BrowserActivity activity, boolean isOpen) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        BrowserWindowView currentWindow = activity.getBrowser().getCurrentTab();
        if (isOpen) {
            currentWindow.clearThumb();
        } else {
            currentWindow.restoreBottomMargin();
        }
    }

    private static final void onBackClicked(BrowserActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The finish is run through AppController.runOnActivity rather than being called straight
        // from the click.
        AppController.getInstance().runOnActivity(activity, () -> {
            closeActivity(activity);
        });
    }

    private static final void closeActivity(BrowserActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    public final BrowserBinding getBinding() {
        BrowserBinding browserBinding = this.binding;
        // Throws UninitializedPropertyAccessException before onCreate sets the binding.
        if (browserBinding != null) {
            return browserBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final TabWindowController getBrowser() {
        TabWindowController tabWindowController = this.browser;
        if (tabWindowController != null) {
            return tabWindowController;
        }
        Intrinsics.throwUninitializedPropertyAccessException("browser");
        return null;
    }

    public final void setBinding(BrowserBinding browserBinding) {
        Intrinsics.checkNotNullParameter(browserBinding, "<set-?>");
        this.binding = browserBinding;
    }

    public final void setBrowser(TabWindowController tabWindowController) {
        Intrinsics.checkNotNullParameter(tabWindowController, "<set-?>");
        this.browser = tabWindowController;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the controller after super, and the controller tells them apart by
        // requestCode.
        getBrowser().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BrowserBinding binding = BrowserBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        setBinding(binding);
        setContentView(getBinding().getRoot());
        AppHelper.INSTANCE.setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.statusBar));
        // This activity is passed twice, once as the host and once as the listener that gets
        // onTabAdded and onTabRemoved.
        setBrowser(new TabWindowController(this, getBinding().container, getBinding().detailView, this));
        // This must come after setBrowser, since initBrowser reads the field through getBrowser,
        // which throws while it is unset.
        initBrowser();
    }

    /**
     * The tab overview closes first while it is open, then the page goes back while it can; only
     * then does the browser close.
     */
    @Override
    public void onBackPressed() {
        if (getBinding().detailView.handleBack() || getBrowser().getCurrentTab().goBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(MenuRes.browser, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tabs are cleared after super.onDestroy, so getBrowser must still hold the controller at
        // this point.
        getBrowser().clearTabs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Only the more item is acted on, and the current tab builds that menu itself.
        if (menuItem.getItemId() == IdRes.menuMore) {
            getBrowser().getCurrentTab().initMenu();
        }
        return true;
    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, before super.onResume.
        AppHelper.INSTANCE.setPortrait(this);
        super.onResume();
    }

    @Override
    public void onTabAdded(BrowserWindowView windowView) {
        Intrinsics.checkNotNullParameter(windowView, "windowView");
        // Each new tab's toolbar replaces the action bar, so the most recently added tab owns it
        // and its menu.
        setSupportActionBar(windowView.getBinding().toolbar);
        windowView.getBinding().toolbar.setNavigationIcon(DrawableRes.backArrow);
        // This arrow closes the whole activity, while onBackPressed first tries the tab overview
        // and the page history.
        windowView.getBinding().toolbar.setNavigationOnClickListener(v -> {
            onBackClicked(BrowserActivity.this, v);
        });
    }

    @Override
    public void onTabRemoved(BrowserWindowView windowView) {
        // Nothing is undone here, so the action bar stays on the last toolbar that was set.
        Intrinsics.checkNotNullParameter(windowView, "windowView");
    }
}
