package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilator.tech.browser.view.BrowserDetailView;
import com.fenralin.fast.R;

/**
 * Typed references to BrowserActivity's layout: the tab container and the tab overview
 * (detailView) that TabWindowController switches between.
 */
public final class BrowserBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final BrowserDetailView detailView;

    private BrowserBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
                           @NonNull BrowserDetailView detailView) {
        this.rootView = rootView;
        this.container = container;
        this.detailView = detailView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.browser_activity, null, false));
    }

    @NonNull
    public static BrowserBinding bind(@NonNull View rootView) {
        int id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.detailView;
            BrowserDetailView detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView != null) {
                return new BrowserBinding((FrameLayout) rootView, container, detailView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
