package com.android.billingclient.api;

/** Test code's way into the billing stand-in's store: only tests mark a product paid or pending. */
public final class TestWinkel {
    private TestWinkel() {}

    public static void betaald(String productId) { BillingClient.zetAankoop(productId, Purchase.PurchaseState.PURCHASED); }

    public static void inBehandeling(String productId) { BillingClient.zetAankoop(productId, Purchase.PurchaseState.PENDING); }

    public static void leeg() { BillingClient.wisAankopen(); }
}
