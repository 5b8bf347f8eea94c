/*
 * Holds typed references to the views of a price-plan layout, R.layout.ak. inflate creates the
 * layout and hands its root to bind. bind looks up each required child by id in a fixed order and
 * builds the binding only when every one is found. Callers then reach the views through the public
 * final fields and the root through getRoot. If an id is absent, bind throws a
 * NullPointerException that carries that id's resource name, so a layout that drops a view fails
 * as soon as it is bound.
 */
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

/**
 * Every field is set once by the private constructor, so one binding always points into a single
 * inflated view tree.
 */
public final class PricePlanBinding implements ViewBinding {
    public final RecyclerView recyclerView;

    public final TextView statementText;

    public final TextView trialText;

    public final TextView trialPromptText;

    public final TextView subscribeButton;

    public final ImageView closeButton;

    public final ImageView nextIcon;

    public final RelativeLayout trialRow;

    /**
     * Only bind calls this, after checking that every argument is non-null; the root is kept in
     * rootLayout, which is declared at the end of the class.
     */
    private PricePlanBinding(
            ConstraintLayout rootView,
            TextView subscribeButton,
            ConstraintLayout appBar,
            ImageView closeButton,
            ImageView nextIcon,
            RelativeLayout trialRow,
            RecyclerView recyclerView,
            TextView titleText,
            TextView statementText,
            TextView offerText,
            TextView trialPromptText,
            TextView trialText) {
        this.rootLayout = rootView;

        this.subscribeButton = subscribeButton;

        this.closeButton = closeButton;

        this.nextIcon = nextIcon;

        this.trialRow = trialRow;

        this.recyclerView = recyclerView;

        this.statementText = statementText;

        this.trialPromptText = trialPromptText;

        this.trialText = trialText;
    }

    // Looks up every required child view; throws naming the first missing one.
    public static PricePlanBinding bind(View rootView) {
        // id always holds the id being looked up, so when a null check fails and control falls out
        // of the nested ifs, it still names the missing view. For example, if R.id.kv is absent,
        // closeButton is null and id is left at R.id.kv for the error below.
        int id;
        id = R.id.dz;
        TextView subscribeButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.dz);
        if (subscribeButton != null) {
            id = R.id.f_;
            ConstraintLayout appBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.f_);
            if (appBar != null) {
                id = R.id.kv;
                ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.kv);
                if (closeButton != null) {
                    id = R.id.lc;
                    ImageView nextIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.lc);
                    if (nextIcon != null) {
                        id = R.id.s0;
                        RelativeLayout trialRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.s0);
                        if (trialRow != null) {
                            id = R.id.sf;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.sf);
                            if (recyclerView != null) {
                                id = R.id.ym;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.ym);
                                if (titleText != null) {
                                    id = R.id.z5;
                                    TextView statementText = (TextView) ViewBindings.findChildViewById(rootView, R.id.z5);
                                    if (statementText != null) {
                                        id = R.id.z6;
                                        TextView offerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.z6);
                                        if (offerText != null) {
                                            id = R.id.za;
                                            TextView trialPromptText = (TextView) ViewBindings.findChildViewById(rootView, R.id.za);
                                            if (trialPromptText != null) {
                                                id = R.id.zb;
                                                TextView trialText = (TextView) ViewBindings.findChildViewById(rootView, R.id.zb);
                                                if (trialText != null) {
                                                    // The cast needs the inflated root to be a
                                                    // ConstraintLayout; any other root type throws
                                                    // ClassCastException here instead of the
                                                    // missing-view error.
                                                    return new PricePlanBinding((ConstraintLayout) rootView, subscribeButton, appBar, closeButton, nextIcon, trialRow, recyclerView, titleText, statementText, offerText, trialPromptText, trialText);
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
        // This is reached only when some lookup returned null; getResourceName turns the stored id
        // into its full package:type/entry name for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decode(new byte[]{}, new byte[]{

                }).concat(resourceName));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static PricePlanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * container may be null only when attachToParent is false, because addView is called on it
     * otherwise. When a container is given, the inflater still uses it to build the root's layout
     * params.
     */
    public static PricePlanBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ak, container, false);
        // Attaching by hand after inflating with false keeps the inflated root as the value passed
        // to bind; inflating with attach set to true would return the parent instead.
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
