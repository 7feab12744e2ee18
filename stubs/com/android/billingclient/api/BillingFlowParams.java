/*
 * Stand-in for the Google Play Billing client library (com.android.billingclient:billing), which is
 * not on Maven Central and needs the Play Store: only the members nl.ralbelia.trxptt.ProAankoop calls.
 * No store runs here. See BillingClient for what it answers.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> producten;

    private BillingFlowParams(List<ProductDetailsParams> producten) {
        this.producten = producten;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<ProductDetailsParams> producten = new ArrayList<>();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> lijst) {
            producten.clear();
            producten.addAll(lijst);
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(new ArrayList<>(producten));
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
