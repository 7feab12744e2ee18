/*
 * Stand-in for the Google Play Billing client library (com.android.billingclient:billing), which is
 * not on Maven Central and needs the Play Store: only the members nl.ralbelia.trxptt.ProAankoop calls.
 * No store runs here. See BillingClient for what it answers.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> producten;

    private QueryProductDetailsParams(List<Product> producten) {
        this.producten = producten;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Product> producten = new ArrayList<>();

        public Builder setProductList(List<Product> lijst) {
            producten.clear();
            producten.addAll(lijst);
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(new ArrayList<>(producten));
        }
    }

    public static final class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
