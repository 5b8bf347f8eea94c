/*
 * Binds the video player layout, rooted at a ConstraintLayout, with an app bar and toolbar, back,
 * forward and more buttons, a seek bar with its containers and time labels, and an OverVideoView.
 * The inflate overloads create it from LayoutRes.videoPlayer and pass the root to bind, which
 * checks eleven child IDs in turn and casts the root. Only when every lookup succeeds does bind
 * build the binding; otherwise it throws naming the first missing ID. The fields are final, so a
 * caller that re-inflates must rebind to get the new views.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.browser.window2.IdRes;
import app.browser.window2.LayoutRes;

import com.brilator.tech.base.widget.OverVideoView;
import com.google.android.material.appbar.AppBarLayout;

public final class VideoPlayerBinding implements ViewBinding {
    /**
     * Top view of the player, returned by getRoot; bind supplies the same object that it passes as
     * root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton forwardButton;

    @NonNull
    public final ImageButton moreButton;

    /**
     * The layout root itself, taken by cast in bind; it is the same view that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout seekBarLayout;

    @NonNull
    public final LinearLayout seekBarRight;

    /**
     * The seek bar found under IdRes.seekBar; its position and duration labels are tvPosition and
     * tvDuration.
     */
    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvPosition;

    @NonNull
    public final OverVideoView videoview;

    private VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
                               @NonNull ImageButton backButton,
                               @NonNull ImageButton forwardButton, @NonNull ImageButton moreButton,
                               @NonNull ConstraintLayout root, @NonNull LinearLayout seekBarLayout,
                               @NonNull LinearLayout seekBarRight, @NonNull SeekBar seekbar,
                               @NonNull Toolbar toolbar, @NonNull TextView tvDuration,
                               @NonNull TextView tvPosition, @NonNull OverVideoView videoview) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.moreButton = moreButton;
        this.root = root;
        this.seekBarLayout = seekBarLayout;
        this.seekBarRight = seekBarRight;
        this.seekbar = seekbar;
        this.toolbar = toolbar;
        this.tvDuration = tvDuration;
        this.tvPosition = tvPosition;
        this.videoview = videoview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent-derived layout params, and the false flag means
        // addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachment happens in the next step, so the
        // root itself is what bind receives.
        View root = inflater.inflate(LayoutRes.videoPlayer, parent, false);
        // This manual addView requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // Each required child view must exist; otherwise the missing ID is reported.
        int id;
        // Lookups run in the order of the fields, each setting id first; after a break id holds
        // the first missing ID, so with both the seek bar and the video view absent the seek bar's
        // ID is reported.
        missingId: {
            id = IdRes.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = IdRes.videoBackButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = IdRes.videoForwardButton;
            ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }

            id = IdRes.videoMoreButton;
            ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            // The root is cast rather than looked up, since findChildViewById searches only below
            // it; a non-ConstraintLayout root throws ClassCastException here, after the four
            // lookups before it.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = IdRes.seekBarLayout;
            LinearLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (seekBarLayout == null) {
                break missingId;
            }

            id = IdRes.seekBarRight;
            LinearLayout seekBarRight = ViewBindings.findChildViewById(rootView, id);
            if (seekBarRight == null) {
                break missingId;
            }

            // Typed as SeekBar, so a view of another class under this ID throws ClassCastException
            // instead of a missing-ID error.
            id = IdRes.seekBar;
            SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            id = IdRes.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdRes.durationText;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = IdRes.positionText;
            TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvPosition == null) {
                break missingId;
            }

            // The player surface is the last required child; its absence is reported only when all
            // earlier lookups succeeded.
            id = IdRes.videoView;
            OverVideoView videoview = ViewBindings.findChildViewById(rootView, id);
            if (videoview == null) {
                break missingId;
            }

            // rootView is cast again and matches root, so the root view is stored twice under
            // different names.
            return new VideoPlayerBinding((ConstraintLayout) rootView, appBar, backButton,
                    forwardButton, moreButton, root, seekBarLayout, seekBarRight, seekbar,
                    toolbar, tvDuration, tvPosition, videoview);
        }
        // getResourceName renders the failing ID as package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
