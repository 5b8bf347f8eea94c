/*
 * Edits the name and address of one bookmark. Companion.launch puts the bookmark in
 * AppController's pending store under EXTRA_BOOKMARK and starts this screen for a result. onCreate
 * inflates the binding, takes the bookmark back out (or the one kept across a configuration
 * change), fills both fields and puts the cursor at the end of the name. Choosing save from the
 * menu copies the fields into the bookmark, sets RESULT_OK, closes the screen and then writes the
 * bookmark to the database on a background thread. Field edits are only read when save is chosen.
 */
package com.brilator.tech.browser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.browser.base.DatabaseProvider;
import app.browser.base.PageTypeActivity;
import app.model.Bookmark;
import app.util2.AppHelper;
import app.util2.KeyboardUtils;
import app.browser.window2.AppController;
import app.browser.window2.IdRes;
import core.MenuRes;
import viewbinding.BookmarkEditBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarkEditActivity extends PageTypeActivity implements TextWatcher {

    /**
     * The same key is used to put the bookmark in launch and to take it out in readBookmarkExtra,
     * so both must stay the same string.
     */
    private static final String EXTRA_BOOKMARK = "EXTRA_BOOKMARK";

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void launch(Activity activity, int requestCode, Bookmark bookmark) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(bookmark, "bookmark");
            
            // The bookmark goes through AppController rather than as an Intent extra, and
            // readBookmarkExtra takes it back with takePending.
            AppController.getInstance().putPending(EXTRA_BOOKMARK, bookmark);
            Intent intent = new Intent(activity, BookmarkEditActivity.class);
            PageTypeActivity.putPageTypeExtra(intent, activity);
            // The caller receives RESULT_OK under requestCode only after a save; leaving any other
            // way sets no result.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static final Companion Companion = new Companion(null);

    /** Static form of Companion.launch, for Kotlin callers. */
    public static void launch(Activity activity, int requestCode, Bookmark bookmark) {
        Companion.launch(activity, requestCode, bookmark);
    }

    public BookmarkEditBinding binding;
    public Bookmark bookmark;

    /**
     * Before onCreate has called setBinding this throws UninitializedPropertyAccessException, so
     * the return null after it is never reached.
     */
    public final BookmarkEditBinding getBinding() {
        BookmarkEditBinding bookmarkEditBinding = binding;
        if (bookmarkEditBinding != null) {
            return bookmarkEditBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final Bookmark getBookmark() {
        Bookmark bookmark = this.bookmark;
        if (bookmark != null) {
            return bookmark;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bookmark");
        return null;
    }

    public final void setBinding(BookmarkEditBinding bookmarkEditBinding) {
        Intrinsics.checkNotNullParameter(bookmarkEditBinding, "<set-?>");
        binding = bookmarkEditBinding;
    }

    public final void setBookmark(Bookmark bookmark) {
        Intrinsics.checkNotNullParameter(bookmark, "<set-?>");
        this.bookmark = bookmark;
    }

    /**
     * The three TextWatcher callbacks below are empty, so these listeners change nothing while the
     * user types.
     */
    private final void addTextWatchers() {
        getBinding().edtName.addTextChangedListener(this);
        getBinding().edtUrl.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * The name field is filled from getRawHost, and save writes it back through setHost. For
     * example, a name of "example.com" (11 characters) gets focus with the cursor at position 11,
     * so typing adds to its end.
     */
    private final void populateFields() {
        getBinding().edtName.setText(getBookmark().getRawHost());
        getBinding().edtUrl.setText(getBookmark().getUrl());
        getBinding().edtName.requestFocus();
        Editable nameText = getBinding().edtName.getText();
        Intrinsics.checkNotNullExpressionValue(nameText, "binding.edtName.getText()");
        Selection.setSelection(nameText, nameText.length());
    }

    private final void readBookmarkExtra() {
        Object pendingBookmark = AppController.getInstance().takePending(EXTRA_BOOKMARK);
        // A screen recreated after a configuration change goes on with the bookmark of the one before.
        if (pendingBookmark == null) pendingBookmark = getLastCustomNonConfigurationInstance();
        // Throws if neither the pending store nor a retained instance holds a bookmark, for
        // example when the screen is started without launch.
        Intrinsics.checkNotNull(pendingBookmark);
        setBookmark((Bookmark) pendingBookmark);
    }

    /**
     * Whatever is returned here is what getLastCustomNonConfigurationInstance gives the recreated
     * screen in readBookmarkExtra.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return getBookmark();
    }

    private final void setupToolbar() {
        setSupportActionBar(getBinding().toolbar);
        // The navigation arrow goes through onBackPressed, which sets no result, so the caller
        // sees the default canceled result.
        getBinding().toolbar.setNavigationOnClickListener(v -> onNavigateBack(BookmarkEditActivity.this, v));
    }

    private static final void onNavigateBack(BookmarkEditActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BookmarkEditBinding binding = BookmarkEditBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            layoutInflater\n        )");
        setBinding(binding);
        setContentView(getBinding().getRoot());
        readBookmarkExtra();
        setupToolbar();
        addTextWatchers();
        populateFields();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(MenuRes.bookmarkEdit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Only the save item does anything, but every item returns true and so counts as handled.
        if (menuItem.getItemId() == IdRes.save) {
            KeyboardUtils.hideKeyboard(this);
            getBookmark().setHost(getBinding().edtName.getText().toString());
            getBookmark().setUrl(getBinding().edtUrl.getText().toString());
            // The result is set and the screen closed before the background
            // update runs, so the caller gets OK without waiting for the database write.
            setResult(Activity.RESULT_OK);
            finishBack();
            // updateBookmark runs on a background thread after the screen has already finished; it
            // uses the bookmark that was changed just above.
            AppHelper.runOnBackground(() -> {
                saveBookmark(BookmarkEditActivity.this);
            });
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        return true;
    }

    private static final void saveBookmark(BookmarkEditActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        DatabaseProvider.INSTANCE.updateBookmark(activity.getBookmark());
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
