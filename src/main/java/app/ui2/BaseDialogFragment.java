/*
 * Gives the app's dialogs a show call that does nothing when the host can no longer commit a
 * fragment transaction.
 */
package app.ui2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** Shows the dialog unless the host can no longer take fragment transactions. */
    public void showDialogFragment(FragmentManager manager, String tag) {
        // show commits a transaction, which throws once the state is saved, so these cases return
        // before reaching it.
        if (manager == null || manager.isStateSaved() || manager.isDestroyed()) {
            return;
        }
        show(manager, tag);
    }
}
