package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.StringCipher;

import com.fenralin.fast.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final FrameLayout leftContainer;

    public final FrameLayout centerContainer;

    public final FrameLayout rightContainer;

    public final ImageView thumbnail;

    private ContentBinding(RelativeLayout rootView, TopRowBinding topRow, FrameLayout leftContainer, FrameLayout centerContainer, FrameLayout rightContainer, BottomRowBinding bottomRow, ImageView thumbnail, ProgressBar progress, TextView title) {
        this.rootView = rootView;
        this.leftContainer = leftContainer;
        this.centerContainer = centerContainer;
        this.rightContainer = rightContainer;
        this.thumbnail = thumbnail;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.a8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fm;
            View topRowView = ViewBindings.findChildViewById(rootView, id);
            if (topRowView != null) {
                TopRowBinding topRow = TopRowBinding.bind(topRowView);
                id = R.id.il;
                FrameLayout leftContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (leftContainer != null) {
                    id = R.id.im;
                    FrameLayout centerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (centerContainer != null) {
                        id = R.id.ir;
                        FrameLayout rightContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (rightContainer != null) {
                            id = R.id.k2;
                            View bottomRowView = ViewBindings.findChildViewById(rootView, id);
                            if (bottomRowView != null) {
                                BottomRowBinding bottomRow = BottomRowBinding.bind(bottomRowView);
                                id = R.id.kt;
                                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (thumbnail != null) {
                                    id = R.id.tj;
                                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                    if (progress != null) {
                                        id = R.id.xn;
                                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (title != null) {
                                            return new ContentBinding((RelativeLayout) rootView, topRow,
                                                    leftContainer, centerContainer, rightContainer, bottomRow,
                                                    thumbnail, progress, title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt(new byte[]{}, new byte[]{}).concat(missingId1));
    }
}
