package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.fast.R;

import common.StringCipher;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
    public final RecyclerView recyclerView;

    public final TextView textOne;

    public final TextView textThree;

    public final TextView textTwo;

    public final TextView titleText;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final RelativeLayout relativeLayout;

    private ListScreenBinding(
            ConstraintLayout rootView,
            TextView titleText,
            ConstraintLayout appBar,
            ImageView imageOne,
            ImageView imageTwo,
            RelativeLayout relativeLayout,
            RecyclerView recyclerView,
            TextView ymText,
            TextView textOne,
            TextView z6Text,
            TextView textTwo,
            TextView textThree) {
        this.rootLayout = rootView;

        this.titleText = titleText;

        this.imageOne = imageOne;

        this.imageTwo = imageTwo;

        this.relativeLayout = relativeLayout;

        this.recyclerView = recyclerView;

        this.textOne = textOne;

        this.textTwo = textTwo;

        this.textThree = textThree;
    }

    // Looks up every required child view; throws naming the first missing one.
    public static ListScreenBinding bind(View rootView) {
        int id;
        id = R.id.dz;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.dz);
        if (title != null) {
            id = R.id.f_;
            ConstraintLayout appBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.f_);
            if (appBar != null) {
                id = R.id.kv;
                ImageView iv1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.kv);
                if (iv1 != null) {
                    id = R.id.lc;
                    ImageView iv2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.lc);
                    if (iv2 != null) {
                        id = R.id.s0;
                        RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.s0);
                        if (contentLayout != null) {
                            id = R.id.sf;
                            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.sf);
                            if (recycler != null) {
                                id = R.id.ym;
                                TextView ym = (TextView) ViewBindings.findChildViewById(rootView, R.id.ym);
                                if (ym != null) {
                                    id = R.id.z5;
                                    TextView z5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.z5);
                                    if (z5 != null) {
                                        id = R.id.z6;
                                        TextView z6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.z6);
                                        if (z6 != null) {
                                            id = R.id.za;
                                            TextView za = (TextView) ViewBindings.findChildViewById(rootView, R.id.za);
                                            if (za != null) {
                                                id = R.id.zb;
                                                TextView zb = (TextView) ViewBindings.findChildViewById(rootView, R.id.zb);
                                                if (zb != null) {
                                                    return new ListScreenBinding((ConstraintLayout) rootView, title, appBar, iv1, iv2, contentLayout, recycler, ym, z5, z6, za, zb);
                                                }
                                            }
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

    public static ListScreenBinding inflate(LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    public static ListScreenBinding inflateAttach(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ak, container, false);
        if (attachToParent)
            container.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    private final ConstraintLayout rootLayout;
}
