/*
 * Builds the settings menu: onCreate inflates layout ao, locks portrait, sets the title, makes the
 * back arrow finish the screen, then fills the VIP area and wires the menu rows. Each row is a
 * SuperTextView whose click goes to a private handler that either opens another activity or calls
 * a MiscUtil helper with this activity as context. The VIP area is chosen once, in onCreate, from
 * the account type CoreManager reports, and onResume only reports the screen to the analytics
 * tracker. The exit row posts a TryExitEvent on the default EventBus before closing this screen.
 */
package com.fenralin.fast.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.TrackedActivity;

import com.allen.library.SuperTextView;
import com.fenralin.fast.R;
import com.fenralin.fast.core.CoreManager;
import com.fenralin.fast.utils.MiscUtil;

import org.greenrobot.eventbus.EventBus;

import p8.AnalyticsTracker;

import common.StringCipher;

import events.TryExitEvent;

public class SettingActivity extends TrackedActivity {
    ImageView backIv;
    TextView titleTv;

    /**
     * The menu handlers take the clicked SuperTextView only to fit the click listener's lambda
     * shape; none of them reads it.
     */
    private void openProxyApps(SuperTextView superTextView) {
        startActivity(new Intent(this, ProxyAppActivity.class));
    }

    private void openFeedback(SuperTextView superTextView) {
        MiscUtil.showFeedbackDialog(this);
    }

    private void rateApp(SuperTextView superTextView) {
        MiscUtil.rateUs(this);
    }

    private void tellFriend(SuperTextView superTextView) {
        MiscUtil.tellFriend(this);
    }

    private void openFaq(SuperTextView superTextView) {
        startActivity(new Intent(this, Faq.class));
    }

    private void openAbout(SuperTextView superTextView) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    private void openPrivacyPolicy(SuperTextView superTextView) {
        MiscUtil.openPrivacyPolicy(this);
    }

    /**
     * Posts first, then finishes, so subscribers to TryExitEvent on the default bus get the exit
     * request while this screen closes itself; finish alone would only leave the settings screen.
     */
    private void requestExit(SuperTextView superTextView) {
        EventBus.getDefault().post(new TryExitEvent());
        finish();
    }

    private void openVipPage(View view) {
        // Logs an analytics event built from three strings deciphered at runtime, then opens the
        // VIP screen.
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{},new byte[]{} ), StringCipher.decrypt(new byte[]{},new byte[]{} ), StringCipher.decrypt(new byte[]{},new byte[]{} ));
        MiscUtil.startVipActivity(this);
    }

    /**
     * Maps each of the eight row ids in layout ao to its handler; a row id missing from the layout
     * would make findViewById return null and the listener call fail.
     */
    private void bindMenuListeners() {
        ((SuperTextView) findViewById(R.id.uu)).setOnSuperTextViewClickListener(superTextView -> SettingActivity.this.openProxyApps(superTextView));
        ((SuperTextView) findViewById(R.id.us)).setOnSuperTextViewClickListener(superTextView -> SettingActivity.this.openFeedback(superTextView));
        ((SuperTextView) findViewById(R.id.uw)).setOnSuperTextViewClickListener(superTextView -> SettingActivity.this.rateApp(superTextView));
        ((SuperTextView) findViewById(R.id.ux)).setOnSuperTextViewClickListener(superTextView -> SettingActivity.this.tellFriend(superTextView));
        ((SuperTextView) findViewById(R.id.ur)).setOnSuperTextViewClickListener(superTextView -> SettingActivity.this.openFaq(superTextView));
        ((SuperTextView) findViewById(R.id.uq)).setOnSuperTextViewClickListener(superTextView -> SettingActivity.this.openAbout(superTextView));
        ((SuperTextView) findViewById(R.id.ut)).setOnSuperTextViewClickListener(superTextView -> SettingActivity.this.openPrivacyPolicy(superTextView));
        ((SuperTextView) findViewById(R.id.uv)).setOnSuperTextViewClickListener(superTextView -> SettingActivity.this.requestExit(superTextView));
    }

    private void updateVipState() {
        TextView accountText = findViewById(R.id.ya);
        TextView benefitsText = findViewById(R.id.yb);
        TextView goVipButton = findViewById(R.id.zc);
        ImageView vipBadge = findViewById(R.id.lo);

        // Any account type other than PAID takes the second branch, which shows the upgrade button
        // with its label and hides the badge; PAID hides the button and shows the badge instead.
        if (CoreManager.getInstance(getApplicationContext()).getAccountType() == CoreManager.AccountType.PAID) {
            benefitsText.setText(R.string.pz);
            goVipButton.setVisibility(View.GONE);
            accountText.setText(R.string.kw);
            goVipButton.setVisibility(View.GONE);
            vipBadge.setVisibility(View.VISIBLE);
        } else {
            benefitsText.setText(R.string.ov);
            goVipButton.setText(R.string.px);
            goVipButton.setVisibility(View.VISIBLE);
            accountText.setText(R.string.kv);
            vipBadge.setVisibility(View.GONE);
        }
        // Set in both branches; for a paid account the button is gone, so this listener cannot
        // fire.
        goVipButton.setOnClickListener(v -> {
            openVipPage(v);
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ao);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        titleTv = findViewById(R.id.bj);
        backIv = findViewById(R.id.kt);
        titleTv.setText(R.string.pi);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingActivity.this.finish();
            }
        });
        updateVipState();
        bindMenuListeners();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Uses the runtime class name, so the tracked screen name here is SettingActivity.
        AnalyticsTracker.tracker.trackScreen(this.getClass().getSimpleName());
    }
}
