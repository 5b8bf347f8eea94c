/*
 * Supplies the content of a quit confirmation dialog. The hosting code creates it with
 * newInstance, then, once the view exists, calls setContent to fill in the title, the message and
 * an ad view. Cancel and OK each log the screen stop and post CancelQuitAppEvent or
 * ConfirmQuitAppEvent to EventBus for others to act on; the fragment does not close itself.
 */
package com.fenralin.fast.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import events.CancelQuitAppEvent;
import events.ConfirmQuitAppEvent;

import org.greenrobot.eventbus.EventBus;

import common.StringCipher;

import app.ui2.TrackedFragment;

public class QuitAppFragment extends TrackedFragment {
    /**
     * These fields are filled by QuitAppFragment_ViewBinding through ButterKnife.bind in
     * onCreateView.
     */
    @BindView(com.fenralin.fast.R.id.il)
    FrameLayout flAdContainer;
    @BindView(com.fenralin.fast.R.id.yc)
    TextView tvMessage;
    @BindView(com.fenralin.fast.R.id.z9)
    TextView tvTitle;

    public static QuitAppFragment newInstance(String title, String message) {
        QuitAppFragment quitAppFragment = new QuitAppFragment();
        Bundle bundle = new Bundle();
        // A null title or message leaves its key out, so readArguments gets its null default.
        if (title != null) {
            bundle.putString(StringCipher.decode(new byte[]{}, new byte[]{}), title);
        }
        if (message != null) {
            bundle.putString(StringCipher.decode(new byte[]{}, new byte[]{}), message);
        }
        quitAppFragment.setArguments(bundle);
        return quitAppFragment;
    }

    private void readArguments() {
        // Assumes the arguments were set, as newInstance always does; a fragment built any other
        // way throws here.
        Bundle arguments = getArguments();
        // The values are read but not used here
        arguments.getString(StringCipher.decode(new byte[]{}, new byte[]{}), null);
        arguments.getString(StringCipher.decode(new byte[]{}, new byte[]{}), null);
    }

    private void setAdView(View view) {
        // A null view keeps whatever the container already shows.
        if (view != null) {
            this.flAdContainer.removeAllViews();
            this.flAdContainer.addView(view);
        }
    }

    @OnClick(com.fenralin.fast.R.id.ku)
    public void clickCancel() {
        logScreenStop();
        EventBus.getDefault().post(new CancelQuitAppEvent());
    }

    @OnClick(com.fenralin.fast.R.id.ld)
    public void clickOk() {
        logScreenStop();
        EventBus.getDefault().post(new ConfirmQuitAppEvent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenralin.fast.R.layout.cf, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        readArguments();
    }

    /**
     * Must be called after onCreateView, because the bound views are null before then. The screen
     * start is logged here rather than in onViewCreated, and it pairs with the stop logged by
     * either button. A null title or message keeps the text from the layout.
     */
    public void setContent(String title, String message, View adView) {
        logScreenStart();
        if (title != null) {
            this.tvTitle.setText(title);
        }
        if (message != null) {
            this.tvMessage.setText(message);
        }
        setAdView(adView);
    }
}
