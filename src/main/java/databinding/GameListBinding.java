/*
 * Binds the views of browser_game_list: inflate inflates the layout and hands its root to bind.
 * bind finds each required child by id and builds the binding, binding the included loading cover
 * through LoadingLayoutBinding. Callers keep the returned object and reach views through its final
 * fields, and getRoot gives the LinearLayout to pass to setContentView. One missing view fails the
 * whole bind with an exception that names its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenralin.fast.R;
import com.google.android.material.appbar.AppBarLayout;

/** GameListActivity's layout: app bar with toolbar, the game grid, empty text, retry button and the loading cover. */
public final class GameListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final RecyclerView gameList;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final LoadingLayoutBinding loadingLayout;

    /**
     * Private, so a binding only comes from bind, after every view was found.
     */
    private GameListBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull FrameLayout contentLayout, @NonNull RecyclerView gameList, @NonNull LinearLayout emptyView, @NonNull Button retryButton, @NonNull LoadingLayoutBinding loadingLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.gameList = gameList;
        this.emptyView = emptyView;
        this.retryButton = retryButton;
        this.loadingLayout = loadingLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout_ attributes on the root are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root; when attachToParent is true the root is added
        // afterwards, and parent must then be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.browser_game_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves id set to the view that was not
        // found, and the code after the block names that view.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.gameList;
            RecyclerView gameList = ViewBindings.findChildViewById(rootView, id);
            if (gameList == null) {
                break missingId;
            }
            id = R.id.emptyView;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.retryButton;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            id = R.id.loadingLayout;
            // The included layout is looked up as a plain View and then bound on its own, so its
            // children are checked by LoadingLayoutBinding.bind, which throws its own exception if
            // one is missing.
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            LoadingLayoutBinding loadingLayout = LoadingLayoutBinding.bind(loadingLayoutView);
            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new GameListBinding((LinearLayout) rootView, appBar, toolbar, contentLayout, gameList, emptyView, retryButton, loadingLayout);
        }
        // getResourceName gives the full resource name (package, type id and entry) for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
