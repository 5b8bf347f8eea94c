package com.fenralin.fast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.TrackedActivity;

import com.allen.library.SuperTextView;
import com.fenralin.fast.R;
import com.fenralin.fast.core.CoreManager;
import com.fenralin.fast.utils.MiscUtil;

import nb.c_2;

import analytics.AnalyticsTracker;

import cipher.StringCipher;

import events.ExitEvent;

public class SettingActivity extends TrackedActivity {
    ImageView backIv;
    TextView titleTv;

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

    private void postEventAndClose(SuperTextView superTextView) {
        c_2.c().k(new ExitEvent());
        finish();
    }

    private void openVipPage(View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{},new byte[]{} ), StringCipher.decrypt(new byte[]{},new byte[]{} ), StringCipher.decrypt(new byte[]{},new byte[]{} ));
        MiscUtil.startVipActivity(this);
    }

    private void bindMenuListeners() {
        ((SuperTextView) findViewById(R.id.uu)).U(superTextView -> SettingActivity.this.openProxyApps(superTextView));
        ((SuperTextView) findViewById(R.id.us)).U(superTextView -> SettingActivity.this.openFeedback(superTextView));
        ((SuperTextView) findViewById(R.id.uw)).U(superTextView -> SettingActivity.this.rateApp(superTextView));
        ((SuperTextView) findViewById(R.id.ux)).U(superTextView -> SettingActivity.this.tellFriend(superTextView));
        ((SuperTextView) findViewById(R.id.ur)).U(superTextView -> SettingActivity.this.openFaq(superTextView));
        ((SuperTextView) findViewById(R.id.uq)).U(superTextView -> SettingActivity.this.openAbout(superTextView));
        ((SuperTextView) findViewById(R.id.ut)).U(superTextView -> SettingActivity.this.openPrivacyPolicy(superTextView));
        ((SuperTextView) findViewById(R.id.uv)).U(superTextView -> SettingActivity.this.postEventAndClose(superTextView));
    }

    private void updateVipState() {
        TextView textView = findViewById(R.id.ya);
        TextView textView2 = findViewById(R.id.yb);
        TextView textView3 = findViewById(R.id.zc);
        ImageView imageView = findViewById(R.id.lo);

        if (CoreManager.getInstance(getApplicationContext()).getAccountType() == CoreManager.AccountType.PAID) {
            textView2.setText(R.string.pz);
            textView3.setVisibility(View.GONE);
            textView.setText(R.string.kw);
            textView3.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView2.setText(R.string.ov);
            textView3.setText(R.string.px);
            textView3.setVisibility(View.VISIBLE);
            textView.setText(R.string.kv);
            imageView.setVisibility(View.GONE);
        }
        textView3.setOnClickListener(v -> {
            openVipPage(v);
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ao);
        setRequestedOrientation(1);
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
        AnalyticsTracker.INSTANCE.logScreen(this.getClass().getSimpleName());
    }
}
