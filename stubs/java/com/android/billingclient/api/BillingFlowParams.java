// Stand-in for the Google Play Billing Library 1.x client API, not the vendor's code: a small local fake.
package com.android.billingclient.api;

public class BillingFlowParams {
    String sku;
    String type;
    String oldSku;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public Builder addOldSku(String oldSku) {
            // Only the last call counts; the library collects all.
            params.oldSku = oldSku;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
