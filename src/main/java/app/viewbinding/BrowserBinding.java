/*
 * Wraps the views of the browser screen layout so callers reach them as typed fields instead of
 * repeated lookups. inflate builds the layout from LayoutRes.browser, optionally adds it to a
 * parent, and hands the new root to bind. bind looks up each required child by its IdRes constant,
 * casts the root to FrameLayout and passes everything to the private constructor. A binding is
 * obtained only through these static methods, and its final fields never change after
 * construction; if any required child is absent, bind throws instead of returning a partial
 * binding.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.browser.window2.IdRes;
import app.browser.window2.LayoutRes;

import com.brilator.tech.browser.view.BrowserHomeView;
import com.brilator.tech.browser.view.BrowserNavigatorView;
import com.brilator.tech.browser.view.SearchBarView;
import com.google.android.material.appbar.AppBarLayout;

public final class BrowserBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot; bind casts the inflated root to FrameLayout, so
     * a layout whose root has another type fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout browserContainer;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final BrowserHomeView homeView;

    @NonNull
    public final BrowserNavigatorView navigatorView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SearchBarView searchBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    private BrowserBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
                           @NonNull FrameLayout browserContainer,
                           @NonNull CoordinatorLayout coordinator,
                           @NonNull BrowserHomeView homeView,
                           @NonNull BrowserNavigatorView navigatorView,
                           @NonNull ProgressBar progressBar, @NonNull SearchBarView searchBar,
                           @NonNull Toolbar toolbar, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.browserContainer = browserContainer;
        this.coordinator = coordinator;
        this.homeView = homeView;
        this.navigatorView = navigatorView;
        this.progressBar = progressBar;
        this.searchBar = searchBar;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrowserBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root gets layout params suited to it;
        // attaching is always left off here, so inflate returns the new root itself rather than
        // the parent, and that root is what bind needs.
        View root = inflater.inflate(LayoutRes.browser, parent, false);
        // Attachment is done by hand after inflation, which calls addView on parent, so
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrowserBinding bind(@NonNull View rootView) {
        // Each required child view must exist; otherwise the missing ID is reported.
        int id;
        // The labeled block sends every failed lookup to one error path. id is set before each
        // lookup, so after a break it still holds the ID that was not found. Lookups run in a
        // fixed order, so if appBar and toolbar are both absent the message names appBar's ID.
        missingId: {
            id = IdRes.appBar;
            // findChildViewById searches below the root and casts the result to the declared type,
            // so a view of the wrong class surfaces as ClassCastException here rather than as a
            // missing-ID error.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = IdRes.container;
            FrameLayout browserContainer = ViewBindings.findChildViewById(rootView, id);
            if (browserContainer == null) {
                break missingId;
            }

            id = IdRes.coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = IdRes.homeView;
            BrowserHomeView homeView = ViewBindings.findChildViewById(rootView, id);
            if (homeView == null) {
                break missingId;
            }

            id = IdRes.navigatorView;
            BrowserNavigatorView navigatorView = ViewBindings.findChildViewById(rootView, id);
            if (navigatorView == null) {
                break missingId;
            }

            id = IdRes.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IdRes.searchBarView;
            SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = IdRes.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdRes.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the root cast comes last, after every
            // child check.
            return new BrowserBinding((FrameLayout) rootView, appBar, browserContainer, coordinator,
                    homeView, navigatorView, progressBar, searchBar, toolbar, titleView);
        }
        // getResourceName turns the integer ID into its full package:type/name form, so the
        // message names the view as the layout file does.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
