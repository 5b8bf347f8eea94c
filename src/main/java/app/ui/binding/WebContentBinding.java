/*
 * View binding for a layout rooted in a LinearLayout that holds a banner container, back, flag and
 * refresh images, six text views, a feedback view and a WebView. inflate builds the view tree and
 * passes it to bind, which checks thirteen child ids one after another and stops at the first one
 * not found. A missing child ends binding with a NullPointerException carrying that child's
 * resource name, so every field of a returned binding is non-null. Callers read the public fields
 * and getRoot after inflate or bind succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import common.StringCipher;

import com.fenralin.fast.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebContentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout bannerContainer;

    public final ImageView backButton;

    public final ImageView flagImage;

    public final ImageView refreshButton;

    public final TextView headingText;

    public final TextView bodyText;

    public final TextView captionText;

    public final TextView footerText;

    public final TextView buttonText;

    public final TextView dateText;

    public final View feedbackView;

    public final WebView webView;

    private WebContentBinding(LinearLayout rootView, FrameLayout bannerContainer, CardView card, ImageView backButton, ImageView flagImage, ImageView refreshButton, TextView headingText, TextView bodyText, TextView captionText, TextView footerText, TextView buttonText, TextView dateText, View feedbackView, WebView webView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.backButton = backButton;
        this.flagImage = flagImage;
        this.refreshButton = refreshButton;
        this.headingText = headingText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.buttonText = buttonText;
        this.dateText = dateText;
        this.feedbackView = feedbackView;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is returned detached with no layout params from a parent; attach getRoot() yourself
     * if it must be shown.
     */
    public static WebContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so a given parent only supplies layout params, then adds the
        // root manually when requested; passing attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.ae, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebContentBinding bind(View rootView) {
        int id;
        // Every lookup assigns its id first, so breaking out of this labeled block after any
        // failed null check leaves id pointing at the first missing view, which the error message
        // then names.
        missingId: {
            id = R.id.bp;
            FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer != null) {
                id = R.id.h8;
                // The card must exist for binding to succeed even though it is not exposed as a
                // field.
                CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (card != null) {
                    // The same id is used for the close button in ContentBinding; each lookup is
                    // scoped to its own rootView, so the two layouts resolve their own views.
                    id = R.id.kt;
                    ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (backButton != null) {
                        id = R.id.ky;
                        ImageView flagImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (flagImage != null) {
                            id = R.id.lg;
                            ImageView refreshButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (refreshButton != null) {
                                id = R.id.xi;
                                TextView headingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (headingText != null) {
                                    id = R.id.xo;
                                    TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (bodyText != null) {
                                        id = R.id.y5;
                                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (captionText != null) {
                                            id = R.id.y9;
                                            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (footerText != null) {
                                                id = R.id.yr;
                                                TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (buttonText != null) {
                                                    id = R.id.z9;
                                                    TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (dateText != null) {
                                                        id = R.id.a02;
                                                        // Typed as plain View, so any view class under this
                                                        // id is accepted without a cast.
                                                        View feedbackView = ViewBindings.findChildViewById(rootView, id);
                                                        if (feedbackView != null) {
                                                            id = R.id.a0f;
                                                            // The cast throws ClassCastException if the view
                                                            // with this id is not a WebView.
                                                            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                                                            if (webView != null) {
                                                                // The root cast assumes a LinearLayout; any other
                                                                // root type throws ClassCastException.
                                                                return new WebContentBinding((LinearLayout) rootView,
                                                                        bannerContainer, card, backButton,
                                                                        flagImage, refreshButton, headingText,
                                                                        bodyText, captionText, footerText, buttonText,
                                                                        dateText, feedbackView, webView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only reached when one of the lookups returned null.
            break missingId;
        }
        // Converts the numeric id to its resource name for the message; an id with no name makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt(new byte[]{},
                new byte[]{}).concat(missingId));
    }
}
