/*
 * Reads the prices of a subscription from its ProductDetails through the first offer's pricing
 * phases. Each getter falls back to empty text, 0 or P0D when there is no offer or phase.
 * getTrialPeriod scans the same phases for the first one priced at zero.
 */
package app.vpn;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * One VIP plan of the price screen: a Play Billing subscription and the prices of its first offer
 * (the offer CoreManager buys). A free pricing phase of the offer is its trial; the last phase is
 * the recurring price.
 */
public class PricePlanItem {
    /**
     * Must be set before any getter is called, since the getters read it directly.
     */
    public ProductDetails productDetails;

    private List<ProductDetails.PricingPhase> phases() {
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        // A product without subscription offers yields null, which every caller treats as having
        // no price.
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        return offers.get(0).getPricingPhases().getPricingPhaseList();
    }

    private ProductDetails.PricingPhase recurringPhase() {
        List<ProductDetails.PricingPhase> phases = phases();
        // With phases [free P1W, 9.99 P1M] this picks the P1M phase, the last in the list.
        return phases == null || phases.isEmpty() ? null : phases.get(phases.size() - 1);
    }

    public String getFormattedPrice() {
        ProductDetails.PricingPhase phase = recurringPhase();
        return phase == null ? "" : phase.getFormattedPrice();
    }

    /** The shown price with its currency sign. */
    public String getPriceText() {
        return getFormattedPrice();
    }

    public long getPriceMicros() {
        ProductDetails.PricingPhase phase = recurringPhase();
        // Micros are millionths of the currency unit, so a price of 9.99 gives 9990000.
        return phase == null ? 0L : phase.getPriceAmountMicros();
    }

    /** ISO 8601 billing period of the recurring price, e.g. P1M. */
    public String getPeriod() {
        ProductDetails.PricingPhase phase = recurringPhase();
        return phase == null ? "P0D" : phase.getBillingPeriod();
    }

    /** ISO 8601 period of the free trial, or null without one. */
    public String getTrialPeriod() {
        List<ProductDetails.PricingPhase> phases = phases();
        if (phases != null) {
            for (ProductDetails.PricingPhase phase : phases) {
                // Only an exactly zero price counts as a trial; a discounted but not free intro
                // phase is passed over.
                if (phase.getPriceAmountMicros() == 0L) {
                    return phase.getBillingPeriod();
                }
            }
        }
        return null;
    }
}
