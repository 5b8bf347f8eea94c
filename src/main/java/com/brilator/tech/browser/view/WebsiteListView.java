/*
 * Builds a vertical list with one WebsiteGroupView per category, filled from WebsiteManager.
 * reloadWebsites clears the children, raises the reloads counter and fetches the categories on a
 * background thread. Each group is posted back to the UI thread in a fixed order: categories 1 to
 * 5, then 100 as the group updateWebsite appends to. A posted group is dropped if a newer reload
 * started in the meantime. Deleting an item removes it from the database off the UI thread and
 * then rebuilds the whole list. EventBus is registered only while the view is attached, and game
 * and website change events each trigger a full reload on the main thread. Group callbacks are
 * passed on to a WebsiteListListener.
 */
package com.brilator.tech.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.base.DatabaseProvider;

import event.GameChangedEvent;
import event.WebsiteChangedEvent;

import kotlin.Unit;

import java.util.List;

import app.model.Website;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util2.AppHelper;

import app.website.WebsiteManager;

import app.browser.window.WebsiteGroupView;

public final class WebsiteListView extends LinearLayout {
    public interface WebsiteListListener {
        void onTitleClick(int categoryId);

        void onItemClick(@NonNull Website site);

        void onEnterEdit();

        void onAddClick(int iconType);

        void onExitEdit();
    }

    private WebsiteListListener listener;

    /** Counts the reloads, so that the groups of one that a later reload replaced are dropped. */
    private int reloads;

    public WebsiteListView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * isMyWebsites marks the group that updateWebsite appends to. Each group passes its callbacks on to
     * the listener, skipping them while it is null.
     */
    private void addWebsiteGroup(final int categoryId, @NonNull List<Website> websites, final boolean isMyWebsites) {
        final WebsiteGroupView groupView = new WebsiteGroupView(getContext());
        // The title comes from WebsiteManager for the category id, so the id passed by
        // loadWebsiteGroups decides both the title and the data.
        groupView.setTitle(WebsiteManager.INSTANCE.getCategoryTitle(getContext(), categoryId));
        groupView.setWebsiteList(websites);
        groupView.setIsMywebsite(isMyWebsites);
        // The group callbacks are Kotlin functions, so each lambda returns Unit.INSTANCE.
        groupView.setDoOnTitleClick(() -> {
            if (listener != null)
                listener.onTitleClick(categoryId);
            return Unit.INSTANCE;
        });
        groupView.setDoOnItemDeleted(website -> {
            // Deletion goes to the database, and the group is not changed here. The deleted item
            // disappears only when deleteAndRefresh rebuilds the list.
            AppHelper.runOnBackground(() -> deleteAndRefresh(website));
            return Unit.INSTANCE;
        });
        groupView.setDoOnItemClick(website -> {
            if (listener != null) {
                listener.onItemClick(website);
            }
            return Unit.INSTANCE;
        });
        groupView.setDoOnEnterEdit(() -> {
            if (listener != null) {
                listener.onEnterEdit();
            }
            return Unit.INSTANCE;
        });
        groupView.setDoOnExitEdit(() -> {
            if (listener != null) {
                listener.onExitEdit();
            }
            return Unit.INSTANCE;
        });
        groupView.setDoOnClickAdd(iconType -> {
            if (listener != null) {
                listener.onAddClick(iconType);
            }
            return Unit.INSTANCE;
        });
        // Groups are appended, so the child order follows the order in which the posted tasks run.
        addView(groupView);
    }

    private void initView(@NonNull Context context) {
        setOrientation(VERTICAL);
        // Loading starts from the constructor, before any listener is set. Group callbacks read
        // the field at click time, so a listener set later still receives them.
        reloadWebsites();
    }

    // Called on a background thread; the list is rebuilt on the UI thread afterwards.
    private void deleteAndRefresh(@NonNull Website site) {
        DatabaseProvider.WebsiteDeleter.deleteWebsite(site.getWebsiteId());
        // The rebuild removes and adds views, so it is posted to the UI thread instead of running
        // on this background thread.
        post(this::refresh);
    }

    private void refresh() {
        reloadWebsites();
    }

    // Loads each category off the UI thread and posts the group views back to it.
    private void loadWebsiteGroups(final int reload) {
        // Each category is fetched and then posted on its own, so groups appear one by one instead
        // of after all six fetches.
        final List<Website> socialSites = WebsiteManager.INSTANCE.getSocialWebsites(getContext(), 5);
        post(() -> {
            // A stale load is dropped here. For example, load 1 is running when an event starts
            // load 2, which clears the views and sets reloads to 2. Every later post from load 1
            // sees 1 != 2 and adds nothing, so no group appears twice.
            if (reload != reloads) return;
            addWebsiteGroup(1, socialSites, false);
        });
        final List<Website> newsSites = WebsiteManager.INSTANCE.getNewsWebsites(getContext(), 5);
        post(() -> {
            if (reload != reloads) return;
            addWebsiteGroup(2, newsSites, false);
        });
        final List<Website> shoppingSites = WebsiteManager.INSTANCE.getShoppingWebsites(getContext(), 5);
        post(() -> {
            if (reload != reloads) return;
            addWebsiteGroup(3, shoppingSites, false);
        });
        final List<Website> gameSites = WebsiteManager.INSTANCE.getGameWebsites(getContext(), 5);
        post(() -> {
            if (reload != reloads) return;
            addWebsiteGroup(4, gameSites, false);
        });
        final List<Website> readingSites = WebsiteManager.INSTANCE.getReadingWebsites(getContext(), 5);
        post(() -> {
            if (reload != reloads) return;
            addWebsiteGroup(5, readingSites, false);
        });
        final List<Website> mySites = WebsiteManager.INSTANCE.getCachedWebsites(getContext(), 0);
        post(() -> {
            if (reload != reloads) return;
            // Only this group gets isMyWebsites true, which makes it the target of updateWebsite.
            addWebsiteGroup(100, mySites, true);
        });
    }

    @Nullable
    public WebsiteListListener getListener() {
        return listener;
    }

    /**
     * Every child group flagged as my websites gets the item. If that group has not been posted
     * yet, the website is added nowhere, and the next reload shows only what getCachedWebsites
     * returns.
     */
    public void updateWebsite(@NonNull Website website) {
        final int childCount = getChildCount();
        for (int index = 0; index < childCount; ++index) {
            final View childView = getChildAt(index);
            // Children that are not WebsiteGroupView are skipped instead of cast.
            final WebsiteGroupView groupView = (childView instanceof WebsiteGroupView) ? (WebsiteGroupView) childView : null;
            if (groupView != null && groupView.isMyWebsite())
                groupView.addWebsite(website);
        }
    }

    public void exitEditMode() {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View childView = getChildAt(index);
            final WebsiteGroupView groupView = (childView instanceof WebsiteGroupView) ? (WebsiteGroupView) childView : null;
            // Each group leaves edit mode; whatever callbacks a group fires when it exits go to
            // the listener through addWebsiteGroup's wiring.
            if (groupView != null)
                groupView.exitEdit();
        }
    }

    public void reloadWebsites() {
        // Views are cleared at once, while the new groups arrive later through posts, so the list
        // is briefly empty or partly filled.
        removeAllViews();
        // Each load captures its own number. The posted checks compare it with the field, so only
        // the newest load adds views.
        final int reload = ++reloads;
        AppHelper.runOnBackground(() -> loadWebsiteGroups(reload));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means events reach only an attached
        // view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameChanged(@NonNull GameChangedEvent event) {
        // The event's content is not used; any game change reloads every category.
        reloadWebsites();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebsiteChanged(@NonNull WebsiteChangedEvent event) {
        // As with game changes, any website change rebuilds all groups, including the my-websites
        // group.
        reloadWebsites();
    }

    public void setListener(@Nullable WebsiteListListener listener) {
        this.listener = listener;
    }
}
