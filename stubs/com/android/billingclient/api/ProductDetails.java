// Stand-in for Play Billing's product details (see BillingClient), made from a plan of the stand-in's
// catalogue.json: one subscription offer whose pricing phases are the free trial (when the plan has one) and the
// recurring price. Only the members the app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String name;
    private final List<SubscriptionOfferDetails> offers;

    ProductDetails(JSONObject plan) throws JSONException {
        productId = plan.getString("productId");
        name = plan.getString("name");
        List<PricingPhase> phases = new ArrayList<>();
        if (plan.has("trialPeriod")) {
            phases.add(new PricingPhase("Free", 0L, plan.getString("trialPeriod")));
        }
        phases.add(new PricingPhase(plan.getString("price"), plan.getLong("priceMicros"), plan.getString("billingPeriod")));
        // Always exactly one offer, with a token made from the product id plus ":base"; Play
        // Billing hands out opaque offer tokens and may list several offers for a product.
        offers = Collections.singletonList(new SubscriptionOfferDetails(productId + ":base", new PricingPhases(phases)));
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String billingPeriod;

        PricingPhase(String formattedPrice, long priceAmountMicros, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        /** ISO 8601 period, e.g. P1M. */
        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
