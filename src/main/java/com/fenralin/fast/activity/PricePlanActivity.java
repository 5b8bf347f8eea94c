/*
 * Subscription purchase screen built on the CoreManager singleton. onCreate registers with
 * EventBus and calls loadPlans. If billing is not ready, loadPlans shows a message dialog and
 * stops; otherwise it wraps each ProductDetails in a PricePlanItem, wires the buttons and sets up
 * the statement popup and trial row. Tapping a plan stores selectedPlan and refreshes the trial
 * row. Every purchase path calls launchPurchase with the current purchased product id and token,
 * then suppresses app-open ads for 60000 ms. A DONE PayResultEvent shows a success dialog whose
 * button finishes the screen.
 */
package com.fenralin.fast.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.fenralin.fast.MainApplication;
import com.fenralin.fast.R;
import com.fenralin.fast.adapter.PayProductsAdapter;
import com.fenralin.fast.core.CoreManager;
import com.fenralin.fast.core.PayResult;
import com.fenralin.fast.utils.MiscUtil;

import p8.AnalyticsTracker;
import org.greenrobot.eventbus.EventBus;
import common.StringCipher;
import app.ui.binding.PricePlanBinding;
import app.dialog.MessageDialog;
import events.PayResultEvent;
import app.vpn.PricePlanItem;
import app.dialog2.DismissPopupWindow;
import java.time.Period;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PricePlanActivity extends AppCompatActivity {

    PricePlanBinding binding;
    DismissPopupWindow popupWindow;
    PayProductsAdapter adapter;
    /**
     * Set only by the adapter's selection callback and null until a plan is tapped. It drives the
     * trial row, the close confirmation and the trial-row purchase; the subscribe and next buttons
     * read the adapter's selection instead.
     */
    PricePlanItem selectedPlan = null;
    // Set only by PricePlanActivity_ViewBinding (the screen itself uses binding).
    RecyclerView rvProducts;
    TextView btnSubscribe;
    RelativeLayout rlTrial;
    TextView tvStatement;
    TextView tvTrial;
    TextView tvTrialPrompt;
    ImageView ivNext;

    // The close view of PricePlanActivity_ViewBinding.
    void onViewClicked() {
        onCloseClicked(null);
    }

    private void loadPlans() {
        CoreManager coreManager = CoreManager.getInstance(getApplicationContext());
        // On this path no adapter, click listener or popup is set up by this class; only the
        // message dialog appears.
        if (!coreManager.isBillingReady()) {
            new MessageDialog.MessageDialogBuilder(this).title(R.string.ot).content(R.string.hf).positiveText(R.string.k2).positiveColor(R.color.w_).callback(new MessageDialog.MessageDialogCallback() {
                @Override
                public void onPositive(MessageDialog messageDialog) {
                    super.onPositive(messageDialog);
                    messageDialog.dismiss();
                }
            }).show();
            return;
        }
        List<PricePlanItem> plans = new ArrayList<>();
        // One PricePlanItem per ProductDetails, in the order CoreManager returns them.
        for (ProductDetails product : CoreManager.getInstance(getApplicationContext()).getProductDetails()) {
            PricePlanItem planItem = new PricePlanItem();
            planItem.productDetails = product;
            plans.add(planItem);
        }
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new PayProductsAdapter(this, plans, (pricePlanItem, i) -> onPlanSelected(pricePlanItem, i));
        this.binding.recyclerView.setAdapter(this.adapter);
        // One listener is shared by the subscribe button and the next icon; bringToFront draws the
        // icon above its siblings.
        View.OnClickListener onClickListener = view -> purchase(coreManager, view);
        this.binding.closeButton.setOnClickListener(view -> onCloseClicked(view));
        this.binding.subscribeButton.setOnClickListener(onClickListener);
        this.binding.nextIcon.setOnClickListener(onClickListener);
        this.binding.nextIcon.bringToFront();
        setupPopup();
    }

    private void showPopup(View view) {
        // Gravity 81 is BOTTOM (80) plus CENTER_HORIZONTAL (1), so the popup appears bottom-centre
        // in the window of statementText.
        this.popupWindow.showAtLocation(this.binding.statementText, 81, 0, 0);
    }

    private void onPlanSelected(PricePlanItem pricePlanItem, int i) {
        this.selectedPlan = pricePlanItem;
        updatePlanInfo();
    }

    private void purchase(CoreManager coreManager, View view) {
        PricePlanItem selectedProduct = this.adapter.getSelectedProduct();
        // When the selected product is the one already purchased, only a toast appears and no
        // purchase starts.
        if (!selectedProduct.productDetails.getProductId().equals(coreManager.getPurchasedProductId())) {
            MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), selectedProduct.productDetails.getProductId(), StringCipher.decrypt(new byte[]{}, new byte[]{}), selectedProduct.getFormattedPrice());
            coreManager.launchPurchase(this, selectedProduct, coreManager.getPurchasedProductId(), coreManager.getPurchaseToken());
            // 60000 ms is one minute of suppressed app-open ads while the billing flow is in
            // front.
            MainApplication.suppressAppOpenAdsFor(60000L);
            return;
        }
        Toast.makeText(getApplicationContext(), R.string.ab, Toast.LENGTH_LONG).show();
    }

    private void onCloseClicked(View view) {
        CoreManager coreManager = CoreManager.getInstance(getApplicationContext());
        // The confirmation dialog appears only when billing is ready, nothing is purchased yet and
        // a plan has been selected; every other case finishes at once.
        if (coreManager != null && coreManager.isBillingReady() && coreManager.getPurchasedProductId() == null) {
            if (this.selectedPlan != null) {
                showConfirmDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * The dialog's exit button logs an event, closes the dialog and leaves the screen.
     */
    private void onExitConfirmed(Dialog dialog, View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        finish();
    }

    /**
     * The dialog's close icon only dismisses; it needs no activity state, so it is static.
     */
    private static void onDialogDismiss(Dialog dialog, View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        dialog.dismiss();
    }

    /**
     * The dialog's confirm button closes the dialog, then retryPurchase re-checks billing before
     * buying.
     */
    private void onRestoreConfirmed(Dialog dialog, View view) {
        dialog.dismiss();
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        retryPurchase();
    }

    /**
     * Reached from a trial-row tap. With no selected plan, or with a plan already owned, only a
     * toast appears.
     */
    private void onPayClicked(View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        CoreManager coreManager = CoreManager.getInstance(getApplicationContext());
        PricePlanItem pricePlanItem = this.selectedPlan;
        if (pricePlanItem == null || pricePlanItem.productDetails.getProductId().equals(coreManager.getPurchasedProductId())) {
            Toast.makeText(getApplicationContext(), R.string.ab, Toast.LENGTH_LONG).show();
            return;
        }
        coreManager.launchPurchase(this, this.selectedPlan, coreManager.getPurchasedProductId(), coreManager.getPurchaseToken());
        MainApplication.suppressAppOpenAdsFor(60000L);
    }

    private void showConfirmDialog() {
        if (this.selectedPlan != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.c0, null);
            TextView daysText = dialogView.findViewById(R.id.yc);
            TextView priceText = dialogView.findViewById(R.id.z_);
            Button exitButton = dialogView.findViewById(R.id.dw);
            Button confirmButton = dialogView.findViewById(R.id.e0);
            ImageView closeButton = dialogView.findViewById(R.id.kv);
            // Locale.ENGLISH keeps the formatted day count in ASCII digits whatever the device
            // locale. getPlanDays gives 0 for a plan without a trial.
            daysText.setText(String.format(Locale.ENGLISH, getString(R.string.hl), new Object[]{Integer.valueOf(getPlanDays(this.selectedPlan))}));
            priceText.setText(getString(R.string.ok, new Object[]{this.selectedPlan.productDetails.getName(), this.selectedPlan.getFormattedPrice()}));
            Dialog dialog = builder.create();
            // Not cancelable, so back and outside taps leave it open; only its three buttons close
            // it.
            dialog.setCancelable(false);
            dialog.show();
            // The custom view is set after show(), replacing the layout the dialog installs as it
            // is shown.
            dialog.getWindow().setContentView(dialogView);
            exitButton.setOnClickListener(view -> onExitConfirmed(dialog, view));
            closeButton.setOnClickListener(view -> onDialogDismiss(dialog, view));
            confirmButton.setOnClickListener(view -> onRestoreConfirmed(dialog, view));
        }
    }

    private void retryPurchase() {
        CoreManager coreManager = CoreManager.getInstance(getApplicationContext());
        // Finishes when billing is unusable or something is already purchased. It shows a toast
        // when no plan is selected or the plan is already owned. Otherwise it launches the
        // purchase.
        if (coreManager == null || !coreManager.isBillingReady() || coreManager.getPurchasedProductId() != null) {
            finish();
        } else if (this.selectedPlan == null || this.selectedPlan.productDetails.getProductId().equals(coreManager.getPurchasedProductId())) {
            Toast.makeText(getApplicationContext(), R.string.ab, Toast.LENGTH_LONG).show();
        } else {
            coreManager.launchPurchase(this, this.selectedPlan, coreManager.getPurchasedProductId(), coreManager.getPurchaseToken());
            MainApplication.suppressAppOpenAdsFor(60000L);
        }
    }

    private void updatePlanInfo() {
        if (this.selectedPlan == null) {
            this.binding.trialRow.setVisibility(View.GONE);
            return;
        }
        // The row stays visible only for a plan whose trial period is non-empty and has a positive
        // day count.
        String trialPeriod = this.selectedPlan.getTrialPeriod();
        if (trialPeriod == null || trialPeriod.isEmpty()) {
            this.binding.trialRow.setVisibility(View.GONE);
            return;
        }
        this.binding.trialRow.setVisibility(View.VISIBLE);
        // Period.parse reads ISO-8601 text, and getDays returns only the days part. "P7D" and
        // "P1W" both give 7, while "P1M" gives 0 and hides the row.
        int days = Period.parse(trialPeriod).getDays();
        if (days <= 0) {
            this.binding.trialRow.setVisibility(View.GONE);
            return;
        }
        this.binding.trialText.setText(String.format(Locale.ENGLISH, getString(R.string.pq), new Object[]{Integer.valueOf(days)}));
        this.binding.trialPromptText.setText(getString(R.string.ok, new Object[]{this.selectedPlan.productDetails.getName(), this.selectedPlan.getFormattedPrice()}));
        this.binding.trialRow.setVisibility(View.VISIBLE);
        // Tapping the trial row buys the selected plan through onPayClicked.
        this.binding.trialRow.setOnClickListener(view -> onPayClicked(view));
    }

    /**
     * Uses the same parsing as updatePlanInfo; for example, "P3D" gives 3, and no trial gives 0.
     */
    private int getPlanDays(PricePlanItem pricePlanItem) {
        String trialPeriod = pricePlanItem.getTrialPeriod();
        if (trialPeriod == null || trialPeriod.isEmpty()) {
            return 0;
        }
        return Period.parse(trialPeriod).getDays();
    }

    private void setupPopup() {
        this.popupWindow = new DismissPopupWindow(this);
        this.binding.statementText.setOnClickListener(view -> showPopup(view));
        // Once something is purchased, the trial row stays hidden; otherwise updatePlanInfo
        // decides from selectedPlan.
        if (CoreManager.getInstance(getApplicationContext()).getPurchasedProductId() != null) {
            this.binding.trialRow.setVisibility(View.GONE);
        } else {
            updatePlanInfo();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = PricePlanBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with unregister in onDestroy, so onPayAction receives events only while this
        // activity exists.
        EventBus.getDefault().register(this);
        loadPlans();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayAction(PayResultEvent payResultEvent) {
        PayResult payResult = payResultEvent.result;
        // Only DONE is handled; every other result is ignored here.
        switch (payResult) {
            case DONE:
                // Restarts the one-minute suppression of app-open ads before the success dialog
                // appears.
                MainApplication.suppressAppOpenAdsFor(60000L);
                new MessageDialog.MessageDialogBuilder(this).title(R.string.p_).content(R.string.hh).positiveText(R.string.k2).positiveColor(R.color.w_).callback(new MessageDialog.MessageDialogCallback() {
                    @Override
                    public void onPositive(MessageDialog messageDialog) {
                        super.onPositive(messageDialog);
                        PricePlanActivity.this.finish();
                    }
                }).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.tracker.trackScreen(getClass().getSimpleName());
    }
}
