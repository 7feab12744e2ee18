/*
 * Stand-in for the Google Play Billing client library (com.android.billingclient:billing), which is
 * not on Maven Central and needs the Play Store: only the members nl.ralbelia.trxptt.ProAankoop calls.
 * No store runs here. See BillingClient for what it answers.
 */
package com.android.billingclient.api;


public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
