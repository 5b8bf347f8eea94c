/*
 * Binds the main screen, a FrameLayout holding three container frames and an included content
 * layout. bind finds the containers by id, then locates the root of the included layout and passes
 * it to MainContentBinding.bind. The screen binding therefore exists only if the nested content
 * binds too. inflate inflates the tree and optionally attaches it before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import common.StringCipher;

import com.fenralin.fast.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout pageContainer;

    public final FrameLayout onboardingContainer;

    public final FrameLayout splashContainer;

    public final MainContentBinding content;

    private MainScreenBinding(FrameLayout rootView, FrameLayout pageContainer, FrameLayout onboardingContainer, FrameLayout splashContainer, MainContentBinding content) {
        this.rootView = rootView;
        this.pageContainer = pageContainer;
        this.onboardingContainer = onboardingContainer;
        this.splashContainer = splashContainer;
        this.content = content;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MainScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent set to true with a null parent throws NullPointerException when addView
        // runs.
        View root = inflater.inflate(R.layout.af, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in order: page, onboarding, splash, then content. The first missing view stops
     * the chain with id still set to it.
     */
    public static MainScreenBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.in;
            FrameLayout pageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (pageContainer != null) {
                id = R.id.iq;
                FrameLayout onboardingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (onboardingContainer != null) {
                    id = R.id.it;
                    FrameLayout splashContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (splashContainer != null) {
                        id = R.id.n9;
                        // Fetched as a plain View because it is the root of an included layout;
                        // any exception from MainContentBinding.bind is not caught here.
                        View contentView = ViewBindings.findChildViewById(rootView, id);
                        if (contentView != null) {
                            MainContentBinding content = MainContentBinding.bind(contentView);
                            return new MainScreenBinding((FrameLayout) rootView, pageContainer, onboardingContainer,
                                    splashContainer, content);
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only after a null lookup; the message appends the missing id's resource name to
        // the StringCipher.decrypt result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt(new byte[]{},
                new byte[]{}).concat(missingId));
    }
}
