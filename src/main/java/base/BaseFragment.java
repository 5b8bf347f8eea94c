/*
 * Gives a fragment a no-op view setup hook and a way to remove itself from its parent fragment
 * manager.
 */
package base;

import androidx.fragment.app.Fragment;

/**
 * Base of the older splash fragment: a hook for setting up views and a way for the fragment to
 * take itself off the screen.
 */
public class BaseFragment extends Fragment {

    // Called once the views are bound; nothing to set up by default.
    protected void setupViews() {
    }

    protected void removeSelf() {
        // A second call, or one on a detached fragment, does nothing; commitAllowingStateLoss lets
        // removal run even after state was saved.
        if (isAdded() && !isRemoving()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
