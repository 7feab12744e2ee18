/*
 * Stand-in for the Google Play Billing client library (com.android.billingclient:billing), which is
 * not on Maven Central and needs the Play Store: only the members nl.ralbelia.trxptt.ProAankoop calls.
 * No store runs here. See BillingClient for what it answers.
 */
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final OneTimePurchaseOfferDetails aanbod;

    ProductDetails(String productId, String formattedPrice) {
        this.productId = productId;
        this.aanbod = new OneTimePurchaseOfferDetails(formattedPrice);
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return aanbod;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
