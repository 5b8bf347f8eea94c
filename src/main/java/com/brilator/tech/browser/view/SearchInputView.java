/*
 * Wraps an editable search field with a clear button and reports typing and submission to a
 * SearchInputListener. Every text change, whether from typing, clearing or setKeyword, reaches
 * afterTextChanged. There the clear button is shown only when the text is non-empty, and the
 * current text goes to onQueryChanged. The keyboard's GO action hides the keyboard and submits the
 * text. A paste and setKeyword both bring the keyboard up.
 */
package com.brilator.tech.browser.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;

import app.viewbinding.SearchEditBinding;

import kotlin.Unit;

import app.util2.KeyboardUtils;

public final class SearchInputView extends FrameLayout implements TextWatcher {
    public interface SearchInputListener {
        void onQueryChanged(@NonNull String keyword);

        void onSearchSubmitted(@NonNull String keyword);
    }

    public SearchEditBinding binding;
    private SearchInputListener listener;

    public SearchInputView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateView(context);
    }

    private void inflateView(@NonNull Context context) {
        SearchEditBinding binding = SearchEditBinding.inflate(LayoutInflater.from(context), this, true);
        setBinding(binding);
        getBinding().searchIcon.setImageResource(R.drawable.ic_search);
        getBinding().clearButton.setOnClickListener(this::onClearClicked);
        // Only afterTextChanged does any work. The other two TextWatcher methods are required by
        // the interface and left empty.
        getBinding().keywordEdit.addTextChangedListener(this);
        getBinding().keywordEdit.setOnEditorActionListener(this::onEditorAction);
        // The paste callback is a Kotlin function, so it returns Unit.INSTANCE.
        getBinding().keywordEdit.setDoOnPaste(() -> {
            KeyboardUtils.showKeyboard(getBinding().keywordEdit);
            return Unit.INSTANCE;
        });
    }

    private void onClearClicked(View view) {
        // Setting empty text fires afterTextChanged, which hides the clear button and reports an
        // empty query to the listener.
        getBinding().keywordEdit.setText("");
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the GO action is handled, and any other action id falls through with nothing done.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            final String keyword = String.valueOf(getBinding().keywordEdit.getText());
            // The keyboard is hidden before the listener runs, so the listener sees the submit
            // after the keyboard has been dismissed.
            KeyboardUtils.hideKeyboardForView(getBinding().keywordEdit);
            if (listener != null)
                listener.onSearchSubmitted(keyword);
        }
        // Returning false does not mark the action as consumed, so the editor's default handling
        // for it still runs.
        return false;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        final String keyword = String.valueOf(getBinding().keywordEdit.getText());
        // For example, "" leaves the button GONE and "a" makes it VISIBLE.
        int visibility = keyword.length() > 0 ? VISIBLE : GONE;
        getBinding().clearButton.setVisibility(visibility);
        if (listener != null)
            listener.onQueryChanged(keyword);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @NonNull
    public SearchEditBinding getBinding() {
        return binding;
    }

    @NonNull
    public String getKeyword() {
        return String.valueOf(getBinding().keywordEdit.getText());
    }

    @Nullable
    public SearchInputListener getListener() {
        return listener;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    public void setBinding(@NonNull SearchEditBinding binding) {
        this.binding = binding;
    }

    public void setKeyword(@NonNull String keyword) {
        // setText fires afterTextChanged, so the listener gets onQueryChanged with the new keyword
        // before focus and keyboard are applied.
        getBinding().keywordEdit.setText(keyword);
        getBinding().keywordEdit.requestFocus();
        KeyboardUtils.showKeyboard(getBinding().keywordEdit);
    }

    public void setListener(@Nullable SearchInputListener listener) {
        this.listener = listener;
    }
}
