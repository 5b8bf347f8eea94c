/*
 * Inflates the website-list layout into this frame and acts as the go-between for the list, its
 * search header and a BrowserHomeListener. A click on the header leaves edit mode and then reports
 * a search click. The list's title, item and add callbacks are passed on to the listener, and each
 * is skipped while the listener is null. A confirm view handed in through setConfirmView follows
 * the list's edit mode: it is shown on enter and set GONE on exit. It is set INVISIBLE when it is
 * clicked or when exitEditMode runs, and both of those also tell the list to leave edit mode.
 * Until setConfirmView is called, the edit callbacks change nothing.
 */
package com.brilator.tech.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.WebsiteListBinding;

import app.model.Website;

public final class BrowserHomeView extends FrameLayout implements WebsiteListView.WebsiteListListener {
    public interface BrowserHomeListener {
        void onWebsiteClick(@NonNull Website website);

        void onAddClick(int iconType);

        void onTitleClick(int categoryId);

        void onSearchClick(@NonNull View searchView);
    }

    private BrowserHomeListener listener;
    public WebsiteListBinding binding;
    private View confirmView;

    public BrowserHomeView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateView(context);
    }

    private void inflateView(@NonNull Context context) {
        // With attachToRoot true the inflated layout becomes this frame's child. The binding is
        // stored before any listener is wired, because getBinding reads the field.
        WebsiteListBinding binding = WebsiteListBinding.inflate(LayoutInflater.from(context), this, true);
        setBinding(binding);
        getBinding().header.getRoot().setOnClickListener(this::onSearchClicked);
        // Registering this view as the list's listener routes the list's callbacks to the
        // overrides below.
        getBinding().websiteList.setListener(this);
    }

    private void onSearchClicked(View view) {
        // Edit mode is closed first, so the confirm view and the list are reset before the search
        // UI takes over.
        exitEditMode();
        if (listener != null)
            listener.onSearchClick(getBinding().header.getRoot());
    }

    private void onConfirmClicked(View view) {
        // The view passed in is the confirm view itself, as setConfirmView is the only place this
        // handler is set.
        view.setVisibility(INVISIBLE);
        getBinding().websiteList.exitEditMode();
    }

    @Override
    public void onTitleClick(final int categoryId) {
        if (listener != null)
            listener.onTitleClick(categoryId);
    }

    @Override
    public void onItemClick(@NonNull Website site) {
        if (listener != null)
            listener.onWebsiteClick(site);
    }

    @Override
    public void onEnterEdit() {
        if (confirmView != null)
            confirmView.setVisibility(VISIBLE);
    }

    @Override
    public void onAddClick(int iconType) {
        if (listener != null)
            listener.onAddClick(iconType);
    }

    @Override
    public void onExitEdit() {
        // GONE here frees the view's layout space, while INVISIBLE in the other paths keeps it.
        if (confirmView != null)
            confirmView.setVisibility(GONE);
    }

    @NonNull
    public WebsiteListBinding getBinding() {
        return binding;
    }

    @Nullable
    public BrowserHomeListener getListener() {
        return listener;
    }

    public void exitEditMode() {
        if (confirmView != null)
            confirmView.setVisibility(INVISIBLE);
        getBinding().websiteList.exitEditMode();
    }

    public void setBinding(@NonNull WebsiteListBinding binding) {
        this.binding = binding;
    }

    public void setConfirmView(@NonNull View view) {
        this.confirmView = view;
        // The view is stored and wired in one step, so the view that gets clicked is the same one
        // that onEnterEdit and onExitEdit toggle.
        view.setOnClickListener(this::onConfirmClicked);
    }

    public void setListener(@Nullable BrowserHomeListener listener) {
        this.listener = listener;
    }
}
