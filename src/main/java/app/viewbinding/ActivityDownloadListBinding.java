/*
 * A binding for the download-list layout. inflate inflates browser_download_list and passes the
 * root to bind, which looks up eight children by id in order. The binding is constructed only when
 * all eight exist. Any failed lookup breaks out of the labelled block to a single throw, where id
 * still holds the missing id, so the NullPointerException names it. Callers get the views through
 * the non-null public fields and the LinearLayout root through getRoot.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenralin.fast.R;

/** DownloadListActivity's layout: toolbar, task list with its empty text, and the selection bar (delete, select all, save). */
public final class ActivityDownloadListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageButton btnDelete;

    @NonNull
    public final ImageButton btnSelectAll;

    @NonNull
    public final ImageButton btnSave;

    private ActivityDownloadListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView, @NonNull View bottomDivider, @NonNull LinearLayout bottomBar, @NonNull ImageButton btnDelete, @NonNull ImageButton btnSelectAll, @NonNull ImageButton btnSave) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.bottomDivider = bottomDivider;
        this.bottomBar = bottomBar;
        this.btnDelete = btnDelete;
        this.btnSelectAll = btnSelectAll;
        this.btnSave = btnSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.browser_download_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDownloadListBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. For example, if btnSelectAll is absent, the break leaves
        // id at R.id.btnSelectAll and the message names that view.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.emptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }
            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            id = R.id.btnDelete;
            ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }
            id = R.id.btnSelectAll;
            ImageButton btnSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectAll == null) {
                break missingId;
            }
            id = R.id.btnSave;
            ImageButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // instead of the missing-view error.
            return new ActivityDownloadListBinding((LinearLayout) rootView, toolbar, recyclerView, emptyView, bottomDivider, bottomBar, btnDelete, btnSelectAll, btnSave);
        }
        // This is reached only through a break; getResourceName gives the full package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
