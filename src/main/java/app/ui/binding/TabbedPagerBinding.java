/*
 * Binds a screen with tabs and a pager whose layout root is a RelativeLayout. inflate builds the
 * view from layout aj and hands it to bind. bind looks up nine child views in a fixed order and
 * throws, naming the missing id, as soon as one is absent; otherwise the private constructor keeps
 * the exposed views in final fields. Callers that inflate the view themselves can call bind
 * directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenralin.fast.R;

import common.StringCipher;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabbedPagerBinding implements ViewBinding {
    public final ImageView backButton;

    public final ImageView actionButton;

    public final ProgressBar progressBar;

    public final TabLayout tabLayout;

    public final TextView titleText;

    public final ViewPager viewPager;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private TabbedPagerBinding(
            RelativeLayout rootView,
            TextView titleText,
            ImageView backButton,
            ImageView actionButton,
            LinearLayout appBar,
            LinearLayout toolbarRow,
            ProgressBar progressBar,
            TabLayout tabLayout,
            Toolbar toolbar,
            ViewPager viewPager) {
        this.rootLayout = rootView;

        this.titleText = titleText;

        this.backButton = backButton;

        this.actionButton = actionButton;

        this.progressBar = progressBar;

        this.tabLayout = tabLayout;

        this.viewPager = viewPager;
    }

    // Looks up every required child view; throws naming the first missing one.
    public static TabbedPagerBinding bind(View rootView) {
        // Tracks the lookup in progress so the final throw can name it. For example, if titleText
        // under bj exists but backButton under kt does not, id is left at kt.
        int id;
        id = R.id.bj;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.bj);
        if (titleText != null) {
            id = R.id.kt;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.kt);
            if (backButton != null) {
                id = R.id.l1;
                ImageView actionButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.l1);
                if (actionButton != null) {
                    id = R.id.mf;
                    LinearLayout appBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mf);
                    if (appBar != null) {
                        id = R.id.mn;
                        LinearLayout toolbarRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mn);
                        if (toolbarRow != null) {
                            id = R.id.r9;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.r9);
                            if (progressBar != null) {
                                id = R.id.v5;
                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.v5);
                                if (tabLayout != null) {
                                    id = R.id.we;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.we);
                                    if (toolbar != null) {
                                        id = R.id.a0b;
                                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.a0b);
                                        if (viewPager != null) {
                                            // The root is cast last, so a root that is not a
                                            // RelativeLayout throws ClassCastException only after
                                            // all nine lookups succeed.
                                            return new TabbedPagerBinding((RelativeLayout) rootView, titleText, backButton, actionButton, appBar, toolbarRow, progressBar, tabLayout, toolbar, viewPager);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup came back null. The message joins the StringCipher.decode
        // result with the full resource name of that id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decode(new byte[]{}, new byte[]{

                }).concat(resourceName));
    }

    /**
     * Passes no parent, so the inflated root takes no layout parameters from a container and is
     * not attached to anything.
     */
    public static TabbedPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabbedPagerBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Always inflates with attachToRoot false, so inflate returns the layout root itself
        // rather than the container, and attaching is done by hand below. Passing a null container
        // with attachToParent true throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.aj, container, false);
        if (attachToParent)
            container.addView(view);
        // bind runs after any attach, so a missing view throws with the inflated view already
        // added to the container.
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    private final RelativeLayout rootLayout;
}
