// Stand-in for Play Billing's client (com.android.billingclient:billing): the Play Store's billing service, which
// no machine here has, is not rebuilt. Only the members the app calls. It connects at once, lists the plans of its
// own catalogue (catalogue.json beside this file), owns no purchase unless a test's own call hands it one
// (setOwnedPurchases), and answers unpaid: a billing flow ends without a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            // Builds even with no listener or pending purchases enabled, where the real builder
            // throws IllegalArgumentException.
            return new BillingClient(listener);
        }
    }

    // what the store holds as bought: nothing, unless a test's own call says otherwise
    private static List<Purchase> ownedPurchases = Collections.emptyList();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** The purchases that the next queries answer (a test's own call). */
    public static void setOwnedPurchases(List<Purchase> purchases) {
        ownedPurchases = new ArrayList<>(purchases);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK here; the real client binds to the Play Store's service, can fail, and
        // may later call onBillingServiceDisconnected, which this stub never calls.
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    /**
     * Does nothing here; the real client closes its service connection.
     */
    public void endConnection() {
    }

    /** No payment can be made here: the flow ends as if the buyer left it, with no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult unpaid = result(BillingResponseCode.USER_CANCELED);
        main.post(() -> listener.onPurchasesUpdated(unpaid, null));
        // Here the returned result is already USER_CANCELED; the real call returns OK once the
        // purchase screen opens, and the outcome reaches the listener later.
        return unpaid;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>(ownedPurchases);
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    /** Answers the catalogue's plans among the products asked for, in the order asked. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        try {
            JSONArray catalogue = readCatalogue();
            for (QueryProductDetailsParams.Product product : params.products) {
                for (int i = 0; i < catalogue.length(); i++) {
                    JSONObject plan = catalogue.getJSONObject(i);
                    if (plan.getString("productId").equals(product.productId) && ProductType.SUBS.equals(product.productType)) {
                        found.add(new ProductDetails(plan));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("billing stand-in: unreadable catalogue.json", e);
        }
        main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    private static JSONArray readCatalogue() throws IOException, JSONException {
        try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                throw new IOException("catalogue.json is not on the class path");
            }
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("plans");
        }
    }
}
