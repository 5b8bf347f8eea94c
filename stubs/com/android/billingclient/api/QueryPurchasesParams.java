// Stand-in for Play Billing's purchase query (see BillingClient). Only the members the app calls; the stand-in
// answers its owned purchases to every query, so nothing of the query is read.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setProductType(String productType) {
            // The type is dropped and build never checks that one was set; Play Billing's build
            // throws without it.
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
