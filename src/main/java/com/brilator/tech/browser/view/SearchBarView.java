/*
 * Inflates a search bar with a keyword text, a search icon and one action button whose icon and
 * visibility follow an int action code. A click on the button passes the current code to the
 * doOnClickAction callback. The code is then reset to 0, which hides the button, so every action
 * lasts for one click. getKeyword and setText read and write the keyword text directly.
 */
package com.brilator.tech.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.R;

import app.viewbinding.SearchBarBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SearchBarView extends FrameLayout {
    public SearchBarBinding binding;
    /**
     * The wildcard type lets a callback that accepts Integer or any of its supertypes be stored
     * here.
     */
    private Function1<? super Integer, Unit> doOnClickAction;
    private int action;

    public SearchBarView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateView(context);
    }

    private void inflateView(@NonNull Context context) {
        SearchBarBinding binding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true);
        setBinding(binding);
        getBinding().searchIcon.setImageResource(R.drawable.ic_search);
        // updateIcon is not called during inflation, so the button keeps the visibility set in the
        // layout until setAction is first called.
        getBinding().actionButton.setOnClickListener(this::onButtonClicked);
    }

    private void onButtonClicked(View view) {
        if (doOnClickAction != null)
            doOnClickAction.invoke(getAction());
        setAction(0);
    }

    // Action 1 shows the menu icon, 2 the delete icon; any other value hides the button.
    private void updateIcon() {
        if (action == 1) {
            getBinding().actionButton.setVisibility(VISIBLE);
            getBinding().actionButton.setImageResource(R.drawable.ic_menu);
        } else if (action == 2) {
            getBinding().actionButton.setVisibility(VISIBLE);
            getBinding().actionButton.setImageResource(R.drawable.ic_delete);
        } else {
            getBinding().actionButton.setVisibility(INVISIBLE);
        }
    }

    public int getAction() {
        return action;
    }

    @NonNull
    public SearchBarBinding getBinding() {
        return binding;
    }

    public Function1<Integer, Unit> getDoOnClickAction() {
        // The cast is unchecked but holds at runtime, because a function that accepts a supertype
        // of Integer also accepts Integer.
        return (Function1<Integer, Unit>) doOnClickAction;
    }

    @NonNull
    public String getKeyword() {
        return getBinding().keywordText.getText().toString();
    }

    public void setAction(int action) {
        // The field is set before updateIcon, because updateIcon reads it.
        this.action = action;
        updateIcon();
    }

    public void setBinding(@NonNull SearchBarBinding binding) {
        this.binding = binding;
    }

    public void setDoOnClickAction(Function1<? super Integer, Unit> doOnClickAction) {
        this.doOnClickAction = doOnClickAction;
    }

    public void setText(@NonNull String text) {
        getBinding().keywordText.setText(text);
    }
}
