/*
 * Binds browser_loading_layout, whether it was inflated on its own or is the included view
 * GameListBinding hands to bind. bind needs the background and the text child, and throws a
 * NullPointerException naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenralin.fast.R;

/** The loading cover included in the game list: a background and its text. */
public final class LoadingLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout loadingBackground;

    @NonNull
    public final TextView loadingText;

    private LoadingLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loadingBackground, @NonNull TextView loadingText) {
        this.rootView = rootView;
        this.loadingBackground = loadingBackground;
        this.loadingText = loadingText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and only added to parent when attachToParent is true;
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.browser_loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labelled block skips the return and reaches the error with id still
        // holding the lookup that failed; for a root without loadingText, the message names
        // loadingText.
        missingId: {
            id = R.id.loadingBackground;
            FrameLayout loadingBackground = ViewBindings.findChildViewById(rootView, id);
            if (loadingBackground == null) {
                break missingId;
            }
            id = R.id.loadingText;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }
            // The root passed in must be a FrameLayout, including the include's root that
            // GameListBinding passes here.
            return new LoadingLayoutBinding((FrameLayout) rootView, loadingBackground, loadingText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
