// Stand-in for Play Billing's purchase (see BillingClient): read from the purchase's JSON, as the store hands it
// over. Only the members the app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        // The signature argument is dropped here, while Play Billing's Purchase keeps it for
        // getSignature.
        this.json = new JSONObject(originalJson);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public List<String> getProducts() {
        return json.has("productId") ? Collections.singletonList(json.optString("productId")) : Collections.emptyList();
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}
