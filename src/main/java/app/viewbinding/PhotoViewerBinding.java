/*
 * Binds the photo viewer layout, rooted at a ConstraintLayout, with back, download and menu
 * buttons, a BrowserPhotoView and a RecyclerView of thumbnails. inflate builds it from
 * LayoutRes.photoViewer and passes the root to bind, which resolves all five children before
 * constructing the binding. Any missing child makes bind throw with that child's resource name, so
 * callers never see a partial set of fields.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.browser.window2.IdRes;
import app.browser.window2.LayoutRes;

import com.brilator.tech.browser.view.BrowserPhotoView;

public final class PhotoViewerBinding implements ViewBinding {
    /**
     * Top view of the viewer, returned by getRoot; bind casts it to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton downloadButton;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final BrowserPhotoView photoView;

    @NonNull
    public final RecyclerView thumbnailsView;

    private PhotoViewerBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageButton backButton, @NonNull ImageButton downloadButton,
                               @NonNull ImageButton menuButton,
                               @NonNull BrowserPhotoView photoView,
                               @NonNull RecyclerView thumbnailsView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.downloadButton = downloadButton;
        this.menuButton = menuButton;
        this.photoView = photoView;
        this.thumbnailsView = thumbnailsView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params while attachment is handled afterwards, so
        // the root itself reaches bind.
        View root = inflater.inflate(LayoutRes.photoViewer, parent, false);
        // The manual addView here needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoViewerBinding bind(@NonNull View rootView) {
        // Each required child view must exist; otherwise the missing ID is reported.
        int id;
        // Every failed lookup breaks to one error path; since id is set before each lookup, the
        // error names the first view that was missing.
        missingId: {
            id = IdRes.photoBackButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = IdRes.photoDownloadButton;
            ImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = IdRes.photoMenuButton;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = IdRes.photoView;
            // The lookup result is cast to BrowserPhotoView, so a view of another class under this
            // ID throws ClassCastException rather than reporting a missing view.
            BrowserPhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = IdRes.thumbnailsView;
            RecyclerView thumbnailsView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailsView == null) {
                break missingId;
            }

            // Runs only after all five lookups succeeded; the root cast comes last.
            return new PhotoViewerBinding((ConstraintLayout) rootView, backButton, downloadButton,
                    menuButton, photoView, thumbnailsView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
