/*
 * View binding for a layout rooted in a RelativeLayout, exposing the ad, result and card
 * containers and the close button as public fields. inflate creates the view tree and hands it to
 * bind, which looks up each required child by id in a fixed order and stops at the first one not
 * found. A missing child ends binding with a NullPointerException naming that child's resource, so
 * a returned binding has every required view present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.StringCipher;

import com.fenralin.fast.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final FrameLayout adContainer;

    public final FrameLayout resultContainer;

    public final FrameLayout cardContainer;

    public final ImageView closeButton;

    private ContentBinding(RelativeLayout rootView, TopRowBinding topRow, FrameLayout adContainer, FrameLayout resultContainer, FrameLayout cardContainer, BottomRowBinding bottomRow, ImageView closeButton, ProgressBar progress, TextView title) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.resultContainer = resultContainer;
        this.cardContainer = cardContainer;
        this.closeButton = closeButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root is created detached; the caller adds getRoot() to a parent itself.
     */
    public static ContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so a given parent only supplies layout params; the view is
        // added manually when asked, and attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.a8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so leaving this labeled block after a failed
        // null check leaves id holding the first missing view's id.
        missingId: {
            id = R.id.fm;
            View topRowView = ViewBindings.findChildViewById(rootView, id);
            if (topRowView != null) {
                TopRowBinding topRow = TopRowBinding.bind(topRowView);
                id = R.id.il;
                FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (adContainer != null) {
                    id = R.id.im;
                    FrameLayout resultContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (resultContainer != null) {
                        id = R.id.ir;
                        FrameLayout cardContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (cardContainer != null) {
                            id = R.id.k2;
                            View bottomRowView = ViewBindings.findChildViewById(rootView, id);
                            if (bottomRowView != null) {
                                BottomRowBinding bottomRow = BottomRowBinding.bind(bottomRowView);
                                id = R.id.kt;
                                ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (closeButton != null) {
                                    id = R.id.tj;
                                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                    if (progress != null) {
                                        id = R.id.xn;
                                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (title != null) {
                                            // The cast assumes the root is a RelativeLayout; any
                                            // other root type throws ClassCastException.
                                            return new ContentBinding((RelativeLayout) rootView, topRow,
                                                    adContainer, resultContainer, cardContainer, bottomRow,
                                                    closeButton, progress, title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only reached when some lookup returned null.
            break missingId;
        }
        // Turns the numeric id into its resource name for the message; an id with no name makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
