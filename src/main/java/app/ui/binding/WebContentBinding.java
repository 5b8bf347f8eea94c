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

    public final ImageView primaryImage;

    public final ImageView secondaryImage;

    public final ImageView closeImage;

    public final TextView headingText;

    public final TextView bodyText;

    public final TextView captionText;

    public final TextView footerText;

    public final TextView buttonText;

    public final TextView dateText;

    public final View divider;

    public final WebView webView;

    private WebContentBinding(LinearLayout rootView, FrameLayout bannerContainer, CardView card, ImageView primaryImage, ImageView secondaryImage, ImageView closeImage, TextView headingText, TextView bodyText, TextView captionText, TextView footerText, TextView buttonText, TextView dateText, View divider, WebView webView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.closeImage = closeImage;
        this.headingText = headingText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.buttonText = buttonText;
        this.dateText = dateText;
        this.divider = divider;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ae, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebContentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bp;
            FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer != null) {
                id = R.id.h8;
                CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (card != null) {
                    id = R.id.kt;
                    ImageView primaryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (primaryImage != null) {
                        id = R.id.ky;
                        ImageView secondaryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (secondaryImage != null) {
                            id = R.id.lg;
                            ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (closeImage != null) {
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
                                                        View divider = ViewBindings.findChildViewById(rootView, id);
                                                        if (divider != null) {
                                                            id = R.id.a0f;
                                                            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                                                            if (webView != null) {
                                                                return new WebContentBinding((LinearLayout) rootView,
                                                                        bannerContainer, card, primaryImage,
                                                                        secondaryImage, closeImage, headingText,
                                                                        bodyText, captionText, footerText, buttonText,
                                                                        dateText, divider, webView);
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
            break missingId;
        }
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt(new byte[]{},
                new byte[]{}).concat(missingId1));
    }
}
