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
    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ProgressBar progressBar;

    public final TabLayout tabLayout;

    public final TextView titleText;

    public final ViewPager viewPager;

    private TabbedPagerBinding(
            RelativeLayout rootView,
            TextView titleText,
            ImageView imageOne,
            ImageView imageTwo,
            LinearLayout tabsContainer,
            LinearLayout toolbar,
            ProgressBar progressBar,
            TabLayout tabLayout,
            Toolbar toolbarViewBinding,
            ViewPager viewPager) {
        this.rootLayout = rootView;

        this.titleText = titleText;

        this.imageOne = imageOne;

        this.imageTwo = imageTwo;

        this.progressBar = progressBar;

        this.tabLayout = tabLayout;

        this.viewPager = viewPager;
    }

    // Looks up every required child view; throws naming the first missing one.
    public static TabbedPagerBinding bind(View rootView) {
        int id;
        id = R.id.bj;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.bj);
        if (title != null) {
            id = R.id.kt;
            ImageView iv1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.kt);
            if (iv1 != null) {
                id = R.id.l1;
                ImageView iv2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.l1);
                if (iv2 != null) {
                    id = R.id.mf;
                    LinearLayout l1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mf);
                    if (l1 != null) {
                        id = R.id.mn;
                        LinearLayout l2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mn);
                        if (l2 != null) {
                            id = R.id.r9;
                            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.r9);
                            if (progress != null) {
                                id = R.id.v5;
                                TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.v5);
                                if (tabs != null) {
                                    id = R.id.we;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.we);
                                    if (toolbar != null) {
                                        id = R.id.a0b;
                                        ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.a0b);
                                        if (pager != null) {
                                            return new TabbedPagerBinding((RelativeLayout) rootView, title, iv1, iv2, l1, l2, progress, tabs, toolbar, pager);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decode(new byte[]{}, new byte[]{

                }).concat(resourceName));
    }

    public static TabbedPagerBinding inflate(LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    public static TabbedPagerBinding inflateAttach(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(R.layout.aj, container, false);
        if (attachToParent)
            container.addView(view);
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    private final RelativeLayout rootLayout;
}
