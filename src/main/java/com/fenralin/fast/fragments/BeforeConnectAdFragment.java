/*
 * Shows an ad page before connecting. When the view is created, it logs the screen start, asks
 * AdManager for an ad view to place in flAdContainer, and makes the first child of flRecommend
 * open the VIP screen. Closing through the close button wired by
 * BeforeConnectAdFragment_ViewBinding logs the screen stop and posts a BeforeConnectAdClosedEvent
 * that carries closeCallback. The fragment never runs the callback itself.
 */
package com.fenralin.fast.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenralin.ad.AdManager;
import com.fenralin.fast.utils.MiscUtil;

import events.BeforeConnectAdClosedEvent;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import common.StringCipher;

import app.ui2.TrackedFragment;

public class BeforeConnectAdFragment extends TrackedFragment {
    Runnable closeCallback = null;
    FrameLayout flAdContainer;
    FrameLayout flRecommend;

    static {
        StringCipher.decode(new byte[]{}, new byte[]{});
    }

    /** The page, with what to run once the user closes it. */
    public static BeforeConnectAdFragment newInstance(Runnable closeCallback) {
        BeforeConnectAdFragment fragment = new BeforeConnectAdFragment();
        // The callback is kept in a field, not in the arguments Bundle, so a fragment that the
        // system re-creates has a null callback.
        fragment.closeCallback = closeCallback;
        return fragment;
    }

    private boolean loadRecommendAd() {
        if (getContext() == null) {
            return false;
        }
        // The ad arrives asynchronously. Errors are only printed, which leaves the container as it
        // was inflated.
        AdManager.getInstance().getView(getContext(), StringCipher.decode(new byte[]{}, new byte[]{})).compose(bindToLifecycle()).subscribe(new Observer<View>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(View view) {
                // Guards against an ad that arrives after the activity has begun finishing or the
                // fragment is no longer added.
                if (isFragmentActive()) {
                    flAdContainer.removeAllViews();
                    flAdContainer.addView(view);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return true;
    }

    private void closeFragment() {
        logScreenStop();
        EventBus.getDefault().post(new BeforeConnectAdClosedEvent(this.closeCallback));
    }

    private boolean isFragmentActive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    private void onRecommendClick(View view) {
        MiscUtil.startVipActivity(getActivity());
    }

    public void onClickClose() {
        closeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenralin.fast.R.layout.ca, container, false);
        // ButterKnife.bind finds BeforeConnectAdFragment_ViewBinding by name, and that class fills
        // both containers and wires the close button. This must happen before onViewCreated uses
        // those views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells AdManager to drop its ad once the view hierarchy that held it is gone.
        AdManager.getInstance().remove(StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        logScreenStart();
        loadRecommendAd();
        // Needs flRecommend to have at least one child in the layout; otherwise getChildAt returns
        // null and this line throws.
        this.flRecommend.getChildAt(0).setOnClickListener(this::onRecommendClick);
    }
}
