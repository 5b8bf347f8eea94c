package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenralin.fast.R;

/** BookmarkEditActivity's layout: the toolbar and the bookmark's name and URL fields. */
public final class BookmarkEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final EditText edtName;

    @NonNull
    public final EditText edtUrl;

    private BookmarkEditBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText edtName, @NonNull EditText edtUrl) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.edtName = edtName;
        this.edtUrl = edtUrl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookmarkEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookmarkEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.browser_bookmark_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookmarkEditBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.edtName;
            EditText edtName = ViewBindings.findChildViewById(rootView, id);
            if (edtName == null) {
                break missingId;
            }
            id = R.id.edtUrl;
            EditText edtUrl = ViewBindings.findChildViewById(rootView, id);
            if (edtUrl == null) {
                break missingId;
            }
            return new BookmarkEditBinding((LinearLayout) rootView, toolbar, edtName, edtUrl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
