package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.res.IdRes;
import app.res.LayoutRes;

/**
 * Shows a single message taken from the arguments under "EXTRA_MESSAGE".
 */
public final class MessageDialog extends BaseDialog {

    public static final MessageDialogFactory Companion = new MessageDialogFactory(null);
    private String message = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments cannot throw here because of the null check above. A missing or null
        // message becomes "".
        if (getArguments() != null) {
            Bundle requireArguments = requireArguments();
            String string2 = requireArguments.getString("EXTRA_MESSAGE", "");
            this.message = string2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutRes.dialog_message, viewGroup, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindMessage();
    }

    private void bindMessage() {
        // An empty message leaves the layout's own text in tv_message.
        if (this.message.length() > 0) {
            View findViewById = requireView().findViewById(IdRes.tv_message);
            TextView textView = (TextView) findViewById;
            textView.setText(this.message);
        }
    }

    public static final class MessageDialogFactory {

        private MessageDialogFactory() {
        }

        public /* synthetic */ MessageDialogFactory(qa.f_2 marker) {
            this();
        }

        /**
         * The message goes into the arguments before show(), so it can be rebuilt on recreation.
         */
        public final MessageDialog create(FragmentManager fragmentManager, String message) {
            MessageDialog dialog = new MessageDialog();
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_MESSAGE", message);
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, "");
            return dialog;
        }
    }

}
