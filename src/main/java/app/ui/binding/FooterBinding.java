package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import common.StringCipher;

import com.fenralin.fast.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FooterBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout startContainer;

    public final FrameLayout middleContainer;

    public final FrameLayout endContainer;

    public final MainContentBinding statusPanel;

    private FooterBinding(FrameLayout rootView, FrameLayout startContainer, FrameLayout middleContainer, FrameLayout endContainer, MainContentBinding statusPanel) {
        this.rootView = rootView;
        this.startContainer = startContainer;
        this.middleContainer = middleContainer;
        this.endContainer = endContainer;
        this.statusPanel = statusPanel;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.af, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FooterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.in;
            FrameLayout startContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (startContainer != null) {
                id = R.id.iq;
                FrameLayout middleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (middleContainer != null) {
                    id = R.id.it;
                    FrameLayout endContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (endContainer != null) {
                        id = R.id.n9;
                        View statusPanelView = ViewBindings.findChildViewById(rootView, id);
                        if (statusPanelView != null) {
                            MainContentBinding statusPanel = MainContentBinding.bind(statusPanelView);
                            return new FooterBinding((FrameLayout) rootView, startContainer, middleContainer,
                                    endContainer, statusPanel);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt(new byte[]{},
                new byte[]{}).concat(missingId1));
    }
}
