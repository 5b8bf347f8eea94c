/*
 * A search input screen that returns the chosen keyword as an activity result. Callers open it
 * with start, which passes the current keyword and page type, or with startWithTransition, which
 * passes a shared-element animation and no extras. onCreate reads the keyword extra and wires the
 * SearchInputView listener, the button and the keyboard observer. A submission checks the network,
 * then submitSearch stores the keyword, logs an event, returns it with RESULT_OK under
 * EXTRA_STRING_VALUE and calls finishBack. finishBack fades out when the keyword is non-empty and
 * otherwise defers to the base class.
 */
package com.brilator.tech.browser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.brilator.tech.browser.view.SearchInputView;

import app.browser.base.PageTypeActivity;

import app.browser.window2.AppController;
import app.browser.window2.ColorRes;
import app.browser.window2.DrawableRes;
import app.browser.window2.StringRes;

import app.viewbinding.SearchInputBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util2.AppHelper;
import app.util2.KeyboardUtils;
import app.util2.NetworkUtils;

public final class SearchActivity 
        extends PageTypeActivity 
        implements SearchInputView.SearchInputListener {

    /**
     * Assigned in the static block at the end of the class.
     */
    public static final Companion companion;
    public SearchInputBinding binding;
    /**
     * Starts as "". onCreate replaces it with the intent extra and submitSearch replaces it with
     * the query. finishBack reads it to choose how to close.
     */
    private String keyword = "";

    public final static class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Activity activity, int requestCode, String keyword) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(keyword, "keyword");

            Intent intent = new Intent(activity, SearchActivity.class);
            intent.putExtra("EXTRA_STRING_VALUE", keyword);
            PageTypeActivity.putPageTypeExtra(intent, activity);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Puts no keyword or page-type extra in the Intent, so readIntentKeyword falls back to "".
         * The transition name comes from a string resource and must match the shared element's
         * name.
         */
        public final void startWithTransition(Activity activity, int requestCode, View sharedElement) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(sharedElement, "sharedElement");

            activity.startActivityForResult(new Intent(activity, SearchActivity.class),
                    requestCode, ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, sharedElement,
                            activity.getString(StringRes.searchTransitionName)).toBundle());
        }
    }

    private final void setupListeners() {
        getBinding().searchInput.setListener(this);
        getBinding().searchInput.setKeyword(keyword);

        // This button submits when the input has text and goes back when it is empty.
        // onQueryChanged swaps its icon to match.
        getBinding().backButton.setOnClickListener(view -> onSearchClicked(this, view));
        getBinding().getRoot().setOnClickListener(view -> onHideKeyboardClicked(this, view));

        KeyboardUtils.observeKeyboard(this, isOpen -> onKeyboardStateChanged(isOpen));
    }

    /**
     * Reads the live text from the input view, not the keyword field. This means text typed but
     * not yet submitted still counts.
     */
    private static final void onSearchClicked(SearchActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String keyword = activity.getBinding().searchInput.getKeyword();

        if (keyword.length() == 0) {
            activity.onBackPressed();
        } else {
            activity.submitSearch(keyword);
        }
    }

    private static final void onHideKeyboardClicked(SearchActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        KeyboardUtils.hideKeyboard(activity);
    }

    private static final void onKeyboardStateChanged(Boolean isOpen) {
        StringBuilder sb = new StringBuilder();
        sb.append("KeyboardUtils.enable : ");
        sb.append(isOpen);

        Intrinsics.checkNotNull(isOpen);
        isOpen.booleanValue();
    }

    /**
     * A missing extra becomes "", so keyword is never null.
     */
    private final void readIntentKeyword() {
        String stringExtra = getIntent().getStringExtra("EXTRA_STRING_VALUE");
        if(stringExtra == null) {
            stringExtra = "";
        }
        this.keyword = stringExtra;
    }

    /**
     * Static shortcut that delegates to the companion instance.
     */
    public static final void startForResult(Activity activity, int requestCode, String keyword) {
        companion.start(activity, requestCode, keyword);
    }

    public static final void startWithTransition(Activity activity, int requestCode, View sharedElement) {
        companion.startWithTransition(activity, requestCode, sharedElement);
    }

    /**
     * The base finishBack runs when keyword is empty. submitSearch sets keyword before it calls
     * this method, so a submission of "cats" finishes with the fade instead.
     */
    @Override
    public void finishBack() {
        if (keyword.length() == 0) {
            super.finishBack();
            return;
        }
        finish();
        AppHelper.INSTANCE.applyFadeTransition(this);
    }

    public final SearchInputBinding getBinding() {
        SearchInputBinding result = binding;
        if(result != null) return result;
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    /**
     * keyword must be assigned before the extra is written and before finishBack, because both
     * read the field rather than the parameter.
     */
    public final void submitSearch(String query) {
        Intrinsics.checkNotNullParameter(query, "str");
        this.keyword = query;

        Intent intent = new Intent();
        // The event is logged before the result is set, using the raw query as its value.
        AppController.getInstance().trackEvent("pb_search", "value", query);

        intent.putExtra("EXTRA_STRING_VALUE", keyword);
        setResult(Activity.RESULT_OK, intent);
        finishBack();
    }

    public final void setBinding(SearchInputBinding searchInputBinding) {
        Intrinsics.checkNotNullParameter(searchInputBinding, "<set-?>");
        this.binding = searchInputBinding;
    }

    @Override // com.brilator.tech.browser.view.SearchInputView.SearchInputListener
    public void onQueryChanged(String query) {
        Intrinsics.checkNotNullParameter(query, "str");

        int iconRes;
        if (query.length() > 0) {
            iconRes = DrawableRes.searchIcon;
        } else {
            iconRes = DrawableRes.clearIcon;
        }
        getBinding().backButton.setImageResource(iconRes);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        SearchInputBinding binding = SearchInputBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        setBinding(binding);
        setContentView(getBinding().getRoot());

        AppHelper.INSTANCE.setStatusBarColor(this,
                ContextCompat.getColor(this, ColorRes.background));

        // readIntentKeyword must run before setupListeners, because setupListeners copies keyword
        // into the input view.
        readIntentKeyword();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the keyboard observation that setupListeners started in onCreate.
        KeyboardUtils.stopObservingKeyboard(this, null, 2, null);
    }

    @Override
    public void onResume() {
        AppHelper.INSTANCE.setPortrait(this);
        super.onResume();
        AppHelper.INSTANCE.applyNoTransition(this);
    }

    @Override // com.brilator.tech.browser.view.SearchInputView.SearchInputListener
    public void onSearchSubmitted(String query) {
        Intrinsics.checkNotNullParameter(query, "str");
        // An empty submission is ignored. Without a network, a short toast is shown and the screen
        // stays open with its text.
        if (query.length() == 0) {
            return;
        }

        if (NetworkUtils.isNetworkConnected(this)) {
            submitSearch(query);
        } else {
            Toast.makeText(this, StringRes.networkUnavailable,  Toast.LENGTH_SHORT).show();
        }
    }

    static {
        companion = new Companion(null);
    }
}
