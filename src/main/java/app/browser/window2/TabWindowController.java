/*
 * Manages a stack of browser tab views inside a FrameLayout and switches between that stack and a
 * detail view that lists the tabs. It receives events from both the tabs and the detail view and
 * starts search, bookmark, download and website screens. Their results come back through
 * handleActivityResult into the current tab. New tabs are inserted at index 0 and become current,
 * and updateWindowList rebuilds the detail view's list from the container's children. Adding a
 * website stores it in the background, then posts back through the shared handler to refresh every
 * tab's home list.
 */
package app.browser.window2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.widget.FrameLayout;

import com.brilator.tech.browser.activity.BookmarkListActivity;
import com.brilator.tech.browser.activity.DownloadListActivity;
import com.brilator.tech.browser.activity.SearchActivity;
import com.brilator.tech.browser.activity.WebsiteActivity;
import com.brilator.tech.browser.view.BrowserDetailView;

import app.browser.base.DatabaseProvider;
import app.browser.base.PageTypeActivity;
import app.browser.window.BrowserWindowView;
import app.model.Website;
import app.util2.AppHelper;
import app.website.WebsiteManager;

import kotlin.Unit;

import java.net.URL;
import java.util.ArrayList;

import ui.dialog.LinkDialogFragment;

public class TabWindowController
        implements BrowserWindowView.BrowserWindowListener, BrowserDetailView.DetailListener {
    /**
     * Children of this layout are the tabs; index 0 is the most recently attached one.
     */
    private final FrameLayout container;

    /**
     * Created in the constructor but only added to the container when initialize calls attachTab.
     */
    private BrowserWindowView currentTab;

    private final TabContainerListener listener;

    public PageTypeActivity activity;

    public BrowserDetailView detailView;

    /**
     * Shared by the delayed re-enable in onWindowListRequested and the post-back after a website
     * is stored.
     */
    private Handler handler = new Handler();

    public TabWindowController(PageTypeActivity activity,
                               FrameLayout container,
                               BrowserDetailView detailView,
                               TabContainerListener listener) {
        this.activity = activity;
        this.container = container;
        this.detailView = detailView;
        this.listener = listener;
        currentTab = new BrowserWindowView(activity);
    }

    public BrowserWindowView getCurrentTab() {
        return currentTab;
    }


    /**
     * A null intent ends handling for every request code, including 10, which would otherwise
     * refresh the navigator.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Catches every code not listed below, such as 11 used for the search screen, and
            // loads its string extra on an OK result; a missing extra loads an empty string.
            default:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                String textExtra = data.getStringExtra("EXTRA_STRING_VALUE");
                if (textExtra == null) {
                    textExtra = "";
                }
                loadUrl(textExtra);
                return;
            case 10: // bookmark list
                if (resultCode == Activity.RESULT_OK) {
                    String urlExtra = data.getStringExtra("EXTRA_URL");
                    if (urlExtra == null) {
                        urlExtra = "";
                    }
                    loadUrl(urlExtra);
                }
                // Runs whether or not a bookmark was chosen, so the navigator is reset to the
                // tab's URL after any return from the bookmark list.
                String currentUrl = currentTab.getUrl();
                currentTab.setNavigator(currentUrl);
                return;
            case 12: // website list
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                String urlRequest = data.getStringExtra("EXTRA_URL");
                if (urlRequest == null) {
                    urlRequest = "";
                }
                loadUrl(urlRequest);
                break;
            case 99910: // handled by the current tab's controller
                if (resultCode == Activity.RESULT_OK) {
                    // Passed unchanged to the current tab's controller; results other than OK are
                    // dropped here.
                    this.currentTab.getController().onActivityResult(requestCode, resultCode, data);
                    return;
                }
                return;
        }
        return;
    }

    public void hideContainer() {
        container.setVisibility(View.GONE);
    }

    public void initialize() {
        // Cookies are turned off, and existing ones removed and flushed, each time initialize
        // runs.
        CookieManager.getInstance().setAcceptCookie(false);
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        // The ratio needs a measured size; before the first layout the listener waits for a layout
        // pass and removes itself, so it runs only once.
        if (this.container.getWidth() > 0 && this.container.getHeight() > 0) {
            updateItemRatio();
        } else {
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    updateItemRatio();
                }
            });
        }
        detailView.setListener(this);
        // Attaches the tab made in the constructor, making it the first child.
        attachTab(currentTab);
    }

    public void addNewTab() {
        attachTab(new BrowserWindowView(activity));
    }

    /**
     * Destroys each tab's controller before removing the views, then adds one fresh tab so exactly
     * one tab remains.
     */
    public void resetTabs() {
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof BrowserWindowView) {
                BrowserWindowView tab = (BrowserWindowView) child;
                tab.destroyController();
            }
        }
        container.removeAllViews();
        addNewTab();
    }

    /**
     * Same teardown as resetTabs but with no replacement tab, so the container ends up empty.
     */
    public void clearTabs() {
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof BrowserWindowView) {
                BrowserWindowView tab = (BrowserWindowView) child;
                tab.destroyController();
            }
        }
        container.removeAllViews();
    }

    public void removeTab(BrowserWindowView browserWindowView, boolean update) {
        container.removeView(browserWindowView);
        browserWindowView.destroyController();
        listener.onTabRemoved(browserWindowView);
        // The detail list is rebuilt only when update is true; the remaining tabs always get the
        // new count.
        updateWindowList(update);
    }

    public void showContainer() {
        container.setVisibility(View.VISIBLE);
        detailView.scrollToSelected();
    }

    /**
     * The equality check keeps a reselected tab from hiding itself; the view is not added to the
     * container here.
     */
    public void setCurrentTab(BrowserWindowView browserWindowView) {
        if (!browserWindowView.equals(currentTab)) {
            currentTab.hide();
            currentTab = browserWindowView;
            browserWindowView.setListener(this);
        }
    }

    public void loadUrl(String url) {
        currentTab.createController(activity);
        currentTab.setBrowserViewMode(url);
    }

    @Override
    public void onSearchRequested(View view) {
        SearchActivity.startWithTransition(activity, 11, view);
    }

    @Override
    public void onWebsiteSelected(Website website) {
        loadUrl(website.getUrl());
    }

    @Override
    public void onDetailClosed(BrowserDetailView view) {
        showContainer();
    }

    @Override
    public void onDownloadsRequested(BrowserWindowView browserWindowView) {
        DownloadListActivity.start(activity);
    }

    @Override
    public void onKeywordSubmitted(String keyword) {
        SearchActivity.startForResult(activity, 11, keyword);
    }

    @Override
    public void onWindowOpening(BrowserWindowView browserWindowView) {
        setCurrentTab(browserWindowView);
    }

    @Override
    public void onAddWindow(BrowserDetailView view) {
        addNewTab();
        showContainer();
    }

    @Override
    public void onWindowListRequested(BrowserWindowView browserWindowView) {
        // Touches on the tab stay blocked until enableTabInteraction runs 300 ms later through the
        // shared handler.
        browserWindowView.binding.getRoot().setEnabled(false);
        // The thumbnail is taken before the container is hidden, while the tab is still shown.
        currentTab.captureThumb();
        hideContainer();
        detailView.setVisible(currentTab);

        // Re-enables interaction on the opened window after a short delay.
        handler.postDelayed(() -> enableTabInteraction(browserWindowView), 300);
    }

    private void notifyTabsOnUi(Website website) {
        notifyTabs(website);
    }

    @Override
    public void onDismiss(BrowserDetailView view) {
        resetTabs();
        showContainer();
    }

    @Override
    public void onBookmarksRequested(BrowserWindowView browserWindowView) {
        BookmarkListActivity.launch(activity, 10);
    }

    @Override
    public void onCategoryRequested(int category) {
        WebsiteActivity.start(activity, 12, category);
    }

    @Override
    public void onAddWebsiteRequested(int iconType) {
        // The icon type is stored with the new website once the dialog is
        // submitted.
        LinkDialogFragment.create(activity.getSupportFragmentManager())
                .setSubmitCallback((title, url) -> {
                    // Storing is queued in the background, so the dialog callback returns at once.
                    return addSiteAsync(iconType, title, url);
                });
    }

    @Override
    public void onWindowSelected(BrowserWindowView browserWindowView) {
        setCurrentTab(browserWindowView);
    }

    @Override
    public void onCloseRequested() {
        // Finishing is handed to the host's runWhenReady rather than done immediately.
        AppController.getInstance().runOnActivity(activity, () -> {
            finishActivity();
        });
    }

    private void finishActivity() {
        activity.finish();
    }

    private Unit addSiteAsync(int iconType, String title, String url) {
        AppHelper.runOnBackground(() -> {
            addSiteRecord(url, title, iconType);
        });
        return null;
    }

    private void addSiteRecord(String url, String title, int iconType) {
        try {
            // Only the host is logged; a URL that fails to parse skips the event, but the website
            // is still created and stored below.
            URL parsedUrl = new URL(url);
            AppController.getInstance().trackEvent("pb_add_site", "value", parsedUrl.getHost());
        } catch (Throwable ignored) {
            // Tracking is skipped for URLs that cannot be parsed.
        }
        Website website = WebsiteManager.createWebsite(title, url, iconType);
        DatabaseProvider.websiteDao.insert(website);
        // Posts back to the handler's thread so tab views are updated there and not on the
        // background thread.
        handler.post(() -> notifyTabsOnUi(website));
    }

    @Override
    public void onWindowRemoved(BrowserWindowView browserWindowView) {
        // Passes false so the detail list is not rebuilt from this path.
        removeTab(browserWindowView, false);
    }

    public void attachTab(BrowserWindowView browserWindowView) {
        // The previous current tab is hidden before the new one takes its place, then the listener
        // is told and the list refreshed; from initialize both are the same view.
        container.addView(browserWindowView, 0);
        currentTab.hide();
        currentTab = browserWindowView;
        browserWindowView.setListener(this);
        listener.onTabAdded(browserWindowView);
        updateWindowList(true);
        detailView.scrollToStart();
    }

    public void updateWindowList(boolean updateDetail) {
        // The count covers all children, not only tabs, so each tab receives the total child
        // count; with three tab children each gets setWindowCount(3).
        int windowCount = getTabCount();
        ArrayList<BrowserWindowView> windows = new ArrayList<>();
        for (int i = 0; i < windowCount; i++) {
            View child = container.getChildAt(i);
            if (!(child instanceof BrowserWindowView)) {
                child = null;
            }
            BrowserWindowView browserWindowView = (BrowserWindowView) child;
            if (browserWindowView != null) {
                browserWindowView.setWindowCount(windowCount);
                windows.add(browserWindowView);
            }
        }
        if (updateDetail) {
            detailView.setWindowList(windows);
        }
    }

    private static void enableTabInteraction(BrowserWindowView browserWindowView) {
        browserWindowView.binding.getRoot().setEnabled(true);
    }

    /**
     * Each tab's home website list receives the stored website; children that are not tabs are
     * skipped.
     */
    public void notifyTabs(Website website) {
        for (int i = 0; i < getTabCount(); i++) {
            View tab = container.getChildAt(i);
            if (tab instanceof BrowserWindowView) {
                ((BrowserWindowView) tab).binding.homeView.getBinding().websiteList.updateWebsite(website);
            }
        }
    }

    public int getTabCount() {
        return container.getChildCount();
    }

    /**
     * Item ratio is container height minus bar height, over width: for a 1080 by 1920 container
     * and a 168 pixel bar, (1920 - 168) / 1080 ≈ 1.62.
     */
    private void updateItemRatio() {
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();
        int barHeight = activity.getResources()
                .getDimensionPixelSize(DimenRes.barHeight);
        float ratio = (containerHeight - barHeight) / (float) containerWidth;
        detailView.setItemRatio(ratio);
    }

    /**
     * Told of each tab attached by attachTab and each tab removed by removeTab.
     */
    public interface TabContainerListener {
        void onTabAdded(BrowserWindowView browserWindowView);

        void onTabRemoved(BrowserWindowView browserWindowView);
    }
}
