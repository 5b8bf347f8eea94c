/*
 * Collects a link title and URL in a dialog and hands them to a callback supplied by the caller.
 * Companion.create builds the fragment and shows it. onCreateView then inflates and stores the
 * binding, and onViewCreated wires the clicks and text watchers, so getBinding only works from
 * onCreateView on. Each edit in either field reruns getValidUrl, and a non-null result enables
 * txtTitle, the view that acts as the submit button. A submit click closes the dialog and passes
 * the title and the normalised URL to the callback when both are present.
 */
package ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import app.dialog.BaseDialog;
import app.viewbinding.EditCardBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class LinkDialogFragment extends BaseDialog implements TextWatcher {
    public static final Companion Companion = new Companion(null);

    /**
     * Takes (title, url). When it is left null, submitting just closes the dialog.
     */
    private Function2<? super String, ? super String, Unit> submitCallback;
    public EditCardBinding binding;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        EditCardBinding inflatedBinding = EditCardBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(layoutInflater, viewGroup, false)");
        // Stored before getBinding is called below, since getBinding throws while the field is
        // null.
        setBinding(inflatedBinding);
        CardView root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    private final void setupViews() {
        getBinding().txtTitle.setOnClickListener((v)->onSubmitClick(this,v));
        getBinding().closeButton.setOnClickListener((v)->onCancelClick(this,v));

        // This fragment is the watcher for both fields, so a change in either one revalidates the
        // input through afterTextChanged.
        getBinding().editTitle.addTextChangedListener(this);
        getBinding().editUrl.addTextChangedListener(this);
        getBinding().editTitle.requestFocus();
    }

    private static void onSubmitClick(final LinkDialogFragment dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");

        // The dialog closes on every submit click, even when the URL turns out invalid or no
        // callback is set.
        dialog.dismiss();

        final String title = dialog.getBinding().editTitle.getText().toString();
        // Validity is checked again at click time, and a null URL means the callback is not
        // invoked.
        final String url = dialog.getValidUrl();
        if (url != null) {
            final Function2<? super String, ? super String, Unit> submitCallback = dialog.submitCallback;
            if (submitCallback != null) {
                submitCallback.invoke(title, url);
            }
        }
    }

    private static void onCancelClick(final LinkDialogFragment dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    public static final LinkDialogFragment create(final FragmentManager fragmentManager) {
        return Companion.create(fragmentManager);
    }

    public final EditCardBinding getBinding() {
        final EditCardBinding binding = this.binding;
        if (binding == null) {
            // throwUninitializedProperty throws, so the return below only ever hands back a set
            // binding.
            Intrinsics.throwUninitializedProperty("binding");
        }
        return binding;
    }

    public final String getValidUrl() {
        // Both fields must be non-empty, so an empty title makes the whole entry invalid even when
        // the URL is good.
        if (TextUtils.isEmpty(getBinding().editTitle.getText())) {
            return null;
        }
        if (TextUtils.isEmpty(getBinding().editUrl.getText())) {
            return null;
        }
        String s = getBinding().editUrl.getText().toString();
        if (!URLUtil.isHttpUrl(s) && !URLUtil.isNetworkUrl(s)) {
            if (!StringsKt.startsWith(s, "http://", false) && !StringsKt.startsWith(s,
                "https://",
                false)) {
                s = "http://" + s;
            }

            if (!URLUtil.isHttpUrl(s) && !URLUtil.isNetworkUrl(s)) {
                return null;
            }
        }
        return s;
    }

    public final void setBinding(EditCardBinding editCardBinding) {
        Intrinsics.checkNotNullParameter(editCardBinding, "<set-?>");
        binding = editCardBinding;
    }

    public final void setSubmitCallback(final Function2<? super String, ? super String, Unit> submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        final String validUrl = getValidUrl();
        // Submit stays disabled until both fields hold input that getValidUrl accepts.
        getBinding().txtTitle.setEnabled(validUrl!=null);
    }

    /**
     * This and onTextChanged are required by TextWatcher and are left empty.
     */
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        setupViews();
    }

    public static final class Companion {


        private Companion() {

        }

        public final LinkDialogFragment create(final FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            final LinkDialogFragment linkDialogFragment = new LinkDialogFragment();
            linkDialogFragment.show(fragmentManager, "");
            return linkDialogFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
