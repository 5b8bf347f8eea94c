/*
 * Binds the connection-failed layout, rooted at a LinearLayout, to typed view references. inflate
 * creates the view tree, optionally attaches it, and then hands it to bind. bind looks up eight
 * required children by id in a fixed order and throws on the first one that is absent. Only five
 * of those views are kept as fields, but all eight must exist for binding to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.StringCipher;

import com.fenralin.fast.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConnectFailedBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button actionButton;

    public final ImageView retryButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView footerText;

    /**
     * alertImage, headlineText and messageText come in from bind but are not stored, so they are
     * reachable only through the root view.
     */
    private ConnectFailedBinding(LinearLayout rootView, Button actionButton, ImageView retryButton, ImageView alertImage, TextView headlineText, TextView messageText, TextView titleText, TextView subtitleText, TextView footerText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.retryButton = retryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment, so the root gets no layout params from a parent and the
     * caller must add it to a hierarchy.
     */
    public static ConnectFailedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConnectFailedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, while
        // attaching is done by hand below. attachToParent set to true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.a7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConnectFailedBinding bind(View rootView) {
        int id;
        // id always holds the id being looked up, so when a lookup returns null the break leaves
        // it naming the first missing view, and a child of the wrong type throws
        // ClassCastException instead. For example, if R.id.l5 is absent, id stays R.id.l5 and the
        // later lookups are skipped.
        missingId: {
            id = R.id.dr;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = R.id.kt;
                ImageView retryButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (retryButton != null) {
                    id = R.id.l5;
                    ImageView alertImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (alertImage != null) {
                        id = R.id.xn;
                        TextView headlineText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (headlineText != null) {
                            id = R.id.xq;
                            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (messageText != null) {
                                id = R.id.xr;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = R.id.xs;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = R.id.xt;
                                        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            return new ConnectFailedBinding((LinearLayout) rootView, actionButton,
                                                    retryButton, alertImage, headlineText, messageText, titleText,
                                                    subtitleText, footerText);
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
        // The exception message is the StringCipher.decrypt result followed by the resource name
        // of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
