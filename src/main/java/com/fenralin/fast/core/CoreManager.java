/*
 * Manages one BillingClient: prepare builds and connects it once, and a successful setup marks
 * billing ready, then queries owned subscriptions and the plan details listed in resources.
 * Purchases from a purchase flow or from the query go through updatePurchases. It stores the last
 * purchased product and token, persists whether the account is paid, and posts a
 * BillingStateEvent. The state fields are guarded by the instance lock, while billing calls and
 * EventBus posts happen outside it.
 */
package com.fenralin.fast.core;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.fenralin.fast.R;

import app.vpn.PricePlanItem;
import events.BillingStateEvent;
import events.PayResultEvent;
import prefs.Prefs;

/**
 * The account: Play Billing subscriptions (the VIP plans), the purchased plan and the account type.
 * Without a billing connection (no Play Store) the account stays free.
 */
public class CoreManager implements PurchasesUpdatedListener, BillingClientStateListener {
    public enum AccountType {
        FREE, PAID
    }

    // the account type of the last purchase check, kept for the next start
    private static final String KEY_PAID = "billing_paid";

    private static CoreManager instance;

    private final Context context;
    private BillingClient billingClient;
    /**
     * True only between a successful setup and a disconnect or reset; launchPurchase and refresh
     * depend on it.
     */
    private boolean billingReady = false;
    /**
     * Replaced as a whole by each product query and read only through copies.
     */
    private final List<ProductDetails> productDetails = new ArrayList<>();
    private String purchasedProductId = null;
    private String purchaseToken = null;

    private CoreManager(Context context) {
        // Passing an activity does not keep it alive in the singleton, since only its application
        // context is stored.
        this.context = context.getApplicationContext();
    }

    public static synchronized CoreManager getInstance(Context context) {
        if (instance == null) {
            instance = new CoreManager(context);
        }
        return instance;
    }

    /** Connects to Play Billing (once); the purchases and plans are read when connected. */
    public synchronized void prepare() {
        // A second call while a client exists does nothing, even when that client has not
        // connected yet.
        if (billingClient != null) {
            return;
        }
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The connection result arrives later in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        billingClient.startConnection(this);
    }

    /** Drops the billing connection and connects again. */
    public synchronized void reset() {
        if (billingClient != null) {
            // The old client is ended and dropped, so that prepare builds a new one instead of
            // returning early.
            billingClient.endConnection();
            billingClient = null;
        }
        billingReady = false;
        prepare();
    }

    /** Reads the purchases again. */
    public synchronized void refresh() {
        // Before billing is ready this only calls prepare, which connects only when no client
        // exists yet; the purchases are then read once setup finishes.
        if (!billingReady) {
            prepare();
            return;
        }
        queryPurchases();
    }

    public synchronized boolean isBillingReady() {
        return billingReady;
    }

    public synchronized List<ProductDetails> getProductDetails() {
        // Returns a copy, so callers can iterate over it while a product query replaces the list.
        return new ArrayList<>(productDetails);
    }

    public synchronized String getPurchasedProductId() {
        return purchasedProductId;
    }

    public synchronized String getPurchaseToken() {
        return purchaseToken;
    }

    public AccountType getAccountType() {
        // Reads the persisted flag rather than the fields, so the type is known before billing
        // answers and keeps its last saved value without billing.
        return Prefs.getBoolean(KEY_PAID, false) ? AccountType.PAID : AccountType.FREE;
    }

    /** Starts the purchase of a plan; a purchased plan (id and token given) is replaced by it. */
    public void launchPurchase(Activity activity, PricePlanItem item, String oldProductId, String oldToken) {
        BillingClient client;
        // The client and the ready flag are read together under the lock; the flow itself is
        // launched outside it.
        synchronized (this) {
            client = billingClient;
            if (!billingReady || client == null) {
                return;
            }
        }
        ProductDetails details = item.productDetails;
        BillingFlowParams.ProductDetailsParams.Builder productParams =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            // The first offer's token is used: the same offer whose prices PricePlanItem shows.
            productParams.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        BillingFlowParams.Builder flow = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams.build()));
        // With both an old id and a token, the flow replaces the current subscription through its
        // token instead of buying a second one.
        if (oldProductId != null && oldToken != null) {
            flow.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldToken).build());
        }
        client.launchBillingFlow(activity, flow.build());
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        synchronized (this) {
            // Any response other than OK leaves billing not ready; the event is posted either way
            // so listeners can update.
            billingReady = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        }
        EventBus.getDefault().post(new BillingStateEvent());
        if (billingReady) {
            queryPurchases();
            queryProductDetails();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        synchronized (this) {
            billingReady = false;
        }
        EventBus.getDefault().post(new BillingStateEvent());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed purchase changes nothing. On OK the stored purchase is replaced
        // from this list, and a purchase that is only pending clears it, since only PURCHASED
        // counts.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            updatePurchases(purchases);
            // PayResult.DONE is posted only when a purchased product remains after the update.
            if (getPurchasedProductId() != null) {
                EventBus.getDefault().post(new PayResultEvent(PayResult.DONE));
            }
        }
    }

    private void queryPurchases() {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        // Only subscriptions are queried; a response other than OK leaves the stored purchase
        // unchanged.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (result, purchases) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        updatePurchases(purchases);
                    }
                });
    }

    private void queryProductDetails() {
        BillingClient client = billingClient;
        // setting: the product ids of the VIP plans offered
        String[] ids = context.getResources().getStringArray(R.array.vip_product_ids);
        // Without ids no query is made, and the plan list stays as it was.
        if (client == null || ids.length == 0) {
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, list) -> {
                    synchronized (CoreManager.this) {
                        // The list is cleared before adding, so a query that returns a null list
                        // leaves no plans at all.
                        productDetails.clear();
                        if (list != null) {
                            productDetails.addAll(list);
                        }
                    }
                    EventBus.getDefault().post(new BillingStateEvent());
                });
    }

    private void updatePurchases(List<Purchase> purchases) {
        String productId = null;
        String token = null;
        // When several purchases are in the PURCHASED state, the last one in the list wins, and
        // only its first product id is kept.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.getProducts().isEmpty()) {
                productId = purchase.getProducts().get(0);
                token = purchase.getPurchaseToken();
            }
        }
        synchronized (this) {
            purchasedProductId = productId;
            purchaseToken = token;
        }
        // Persisted so getAccountType reports this result on the next start; it turns false once
        // no purchased subscription is found.
        Prefs.putBoolean(KEY_PAID, productId != null);
        EventBus.getDefault().post(new BillingStateEvent());
    }
}
