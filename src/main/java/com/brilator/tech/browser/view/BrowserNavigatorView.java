/*
 * Inflates a button bar and sends clicks from five of its views through one onClick, which tells
 * them apart by view id and calls the matching BrowserNavigatorListener method. The setters change
 * the enabled state and tint of the back, forward and favorite buttons, and setBookmarked swaps
 * the favorite icon and tint. Two calls can write the same view, so call order matters:
 * setBookmarkEnabled tints forwardButton, and setBookmarked and setBookmarkEnabled both set the
 * favorite icon. setWindowNumber shows a number in the bar's title.
 */
package com.brilator.tech.browser.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.window2.AppController;
import app.R;

import app.viewbinding.ButtonBarBinding;

public final class BrowserNavigatorView extends FrameLayout implements View.OnClickListener {
    public interface BrowserNavigatorListener {
        void onBookmarkClick(@NonNull BrowserNavigatorView view);

        void onForwardClick(@NonNull BrowserNavigatorView view);

        void onContainerClick(@NonNull BrowserNavigatorView view);

        void onHomeClick(@NonNull BrowserNavigatorView view);

        void onBackClick(@NonNull BrowserNavigatorView view);
    }

    private BrowserNavigatorListener listener;
    public ButtonBarBinding binding;

    public BrowserNavigatorView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateView(context);
    }

    private void inflateView(@NonNull Context context) {
        // attachToRoot true makes the inflated bar this frame's child, and the binding is stored
        // before the buttons are wired through getBinding.
        ButtonBarBinding binding = ButtonBarBinding.inflate(LayoutInflater.from(context), this, true);
        setBinding(binding);
        // All five views share this one listener. onClick tells them apart by id, so each view's
        // id in the layout must match one of the R.id values checked there.
        getBinding().backButton.setOnClickListener(this);
        getBinding().forwardButton.setOnClickListener(this);
        getBinding().layout.setOnClickListener(this);
        getBinding().favoriteButton.setOnClickListener(this);
        getBinding().backToForwardButton.setOnClickListener(this);
    }

    /**
     * Goes through the three setters, so the back, forward and bookmark buttons are disabled.
     * The container's enabled state is left as it is.
     */
    public void disableAllButtons() {
        setBackEnabled(false);
        setForwardEnabled(false);
        // The order matters here: setBookmarkEnabled runs last and tints forwardButton again. With
        // false for all three, both calls give it toolbar2Color.
        setBookmarkEnabled(false);
    }

    /**
     * Acts on backButton, setting both its enabled state and its tint: iconColor when enabled,
     * toolbar2Color when not.
     */
    public void setBackEnabled(boolean enabled) {
        getBinding().backButton.setEnabled(enabled);
        getBinding().backButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(enabled ? R.color.iconColor : R.color.toolbar2Color)));
    }

    /**
     * favoriteButton gets the unmarked icon in both states. Only the forwardButton tint follows the
     * enabled flag.
     */
    public void setBookmarkEnabled(boolean enabled) {
        getBinding().favoriteButton.setEnabled(enabled);
        if (enabled) {
            getBinding().favoriteButton.setImageResource(R.drawable.ic_icon_home);
            getBinding().forwardButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.iconColor)));
        } else {
            getBinding().favoriteButton.setImageResource(R.drawable.ic_icon_home);
            getBinding().forwardButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.toolbar2Color)));
        }
    }

    /**
     * The tint follows the flag the same way as in setBackEnabled. A later setBookmarkEnabled call
     * can still overwrite it, for example setForwardEnabled(true) then setBookmarkEnabled(false)
     * leaves forward enabled but tinted toolbar2Color.
     */
    public void setForwardEnabled(boolean enabled) {
        getBinding().forwardButton.setEnabled(enabled);
        getBinding().forwardButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(enabled ? R.color.iconColor : R.color.toolbar2Color)));
    }

    public void setContainerEnabled(boolean enabled) {
        // Only the enabled flag changes. The container gets no tint, and disableAllButtons does
        // not call this.
        getBinding().layout.setEnabled(enabled);
    }

    public ButtonBarBinding getBinding() {
        return binding;
    }

    @Nullable
    public BrowserNavigatorListener getListener() {
        return listener;
    }

    @Override
    public void onClick(View view) {
        // A click from a view whose id matches none of the branches does nothing, and every branch
        // drops the click while the listener is null.
        final int id = view.getId();
        if (id == R.id.barBackButton) {
            if (listener != null) {
                listener.onBackClick(this);
            }
        } else if (id == R.id.barFavoriteButton) {
            if (listener != null) {
                listener.onBookmarkClick(this);
            }
        } else if (id == R.id.barForwardButton) {
            if (listener != null) {
                listener.onForwardClick(this);
            }
        } else if (id == R.id.barBackToForwardButton) {
            // A click on the view with id barBackToForwardButton is reported as onHomeClick.
            if (listener != null) {
                listener.onHomeClick(this);
            }
        } else if (id == R.id.barLayout) {
            if (listener != null) {
                listener.onContainerClick(this);
            }
        }
    }

    public void setBinding(@NonNull ButtonBarBinding binding) {
        this.binding = binding;
    }

    /**
     * Every call with true reports a "pb_bookmark" event, so repeated calls report it again. This
     * and setBookmarkEnabled both set the favoriteButton icon, so the last call decides which icon shows.
     */
    public void setBookmarked(boolean bookmarked) {
        if (bookmarked) {
            AppController.getInstance().trackEvent("pb_bookmark", "name", "marked");
            getBinding().favoriteButton.setImageResource(R.drawable.ic_icon_favored);
            // setBookmarkEnabled never changes the favorite tint, so the tint set here stays until
            // the next setBookmarked call.
            getBinding().favoriteButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.iconColor2)));
        } else {
            getBinding().favoriteButton.setImageResource(R.drawable.ic_icon_home);
            getBinding().favoriteButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.iconColor)));
        }
    }

    public void setListener(@Nullable BrowserNavigatorListener listener) {
        this.listener = listener;
    }

    public void setWindowNumber(int windowNumber) {
        // The number is shown as decimal text, for example 3 becomes "3".
        getBinding().title.setText(String.valueOf(windowNumber));
    }
}
