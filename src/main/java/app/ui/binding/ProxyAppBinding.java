/*
 * Wraps the views of activity_proxy_app in a ViewBinding. inflate inflates the layout and passes
 * the root to bind, which resolves seven children by id in order. The binding is constructed only
 * if all seven exist. The labelled block lets any failed lookup jump to one shared error path,
 * where id still names the view being searched for.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenralin.fast.R;

/**
 * Binding of the per-app proxy screen (ProxyAppActivity): header with back, title and save,
 * a "select all" row with its check box, the list of apps and the loading indicator. The ids are
 * the ones ProxyAppActivity_ViewBinding also binds.
 */
public final class ProxyAppBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView backButton;

    public final ImageView saveButton;

    public final TextView titleText;

    public final ProgressBar loadingView;

    public final LinearLayout selectAllRow;

    public final AppCompatCheckBox selectAllCheckBox;

    public final RecyclerView appList;

    /**
     * Only bind calls this, and only with views it has already checked are non-null.
     */
    private ProxyAppBinding(LinearLayout rootView, ImageView backButton, ImageView saveButton, TextView titleText,
            ProgressBar loadingView, LinearLayout selectAllRow, AppCompatCheckBox selectAllCheckBox, RecyclerView appList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.titleText = titleText;
        this.loadingView = loadingView;
        this.selectAllRow = selectAllRow;
        this.selectAllCheckBox = selectAllCheckBox;
        this.appList = appList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProxyAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The root is inflated unattached and
     * added by hand, so bind receives the root itself rather than the parent.
     */
    public static ProxyAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_proxy_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Looks up every required child view; throws naming the first missing one.
    public static ProxyAppBinding bind(View rootView) {
        int id;
        // break missingId skips the return and lands on the throw with id left at the last id
        // tried. For example, a layout without cb_select_all leaves id at R.id.cb_select_all, and
        // that name appears in the message.
        missingId: {
            id = R.id.iv_back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.iv_done;
            ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) break missingId;
            id = R.id.activity_name;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.progressbar;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.ll_select_all;
            LinearLayout selectAllRow = ViewBindings.findChildViewById(rootView, id);
            if (selectAllRow == null) break missingId;
            id = R.id.cb_select_all;
            AppCompatCheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (selectAllCheckBox == null) break missingId;
            id = R.id.rv_app;
            RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
            if (appList == null) break missingId;
            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // instead of the missing-view error.
            return new ProxyAppBinding((LinearLayout) rootView, backButton, saveButton, titleText, loadingView,
                    selectAllRow, selectAllCheckBox, appList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
