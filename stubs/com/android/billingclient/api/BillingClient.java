/*
 * Stand-in for the Google Play Billing client library (com.android.billingclient:billing), which is
 * not on Maven Central and needs the Play Store: only the members nl.ralbelia.trxptt.ProAankoop calls.
 * No store runs here. See BillingClient for what it answers.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store of this stand-in answers unpaid: its prices come from its own small table, a started
 * purchase never becomes paid (the flow ends as cancelled) and a pending purchase stays pending.
 * Only test code (in this package) marks a product paid or pending, through {@link #zetAankoop}.
 * Answers arrive on the main thread, as the real client's do.
 */
public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** The store's own price table. */
    private static final Map<String, String> PRIJZEN = new LinkedHashMap<>();
    static {
        PRIJZEN.put("pro_upgrade", "\u20ac4.99");
        PRIJZEN.put("ultra_upgrade", "\u20ac9.99");
        PRIJZEN.put("ultra_from_pro", "\u20ac5.99");
    }

    /** The purchases the store holds, by product id. */
    private static final Map<String, Purchase> AANKOPEN = new LinkedHashMap<>();

    /** Test-only hook (package-private): the store holds this purchase in this state, not yet acknowledged. */
    static synchronized void zetAankoop(String productId, int purchaseState) {
        AANKOPEN.put(productId, new Purchase(productId, purchaseState, "token-" + productId, false));
    }

    /** Test-only hook (package-private): the store forgets every purchase. */
    static synchronized void wisAankopen() {
        AANKOPEN.clear();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler hoofd = new Handler(Looper.getMainLooper());
    private boolean klaar;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    private static BillingResult resultaat(int code) {
        return new BillingResult(code);
    }

    public void startConnection(BillingClientStateListener luisteraar) {
        hoofd.post(() -> {
            klaar = true;
            luisteraar.onBillingSetupFinished(resultaat(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return klaar;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener luisteraar) {
        List<ProductDetails> gevonden = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.producten) {
            String prijs = PRIJZEN.get(p.productId);
            if (prijs != null && ProductType.INAPP.equals(p.productType)) gevonden.add(new ProductDetails(p.productId, prijs));
        }
        hoofd.post(() -> luisteraar.onProductDetailsResponse(
                resultaat(klaar ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), gevonden));
    }

    /** Opens no store: the purchase is never paid, and the listener hears that the flow was cancelled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!klaar) return resultaat(BillingResponseCode.SERVICE_DISCONNECTED);
        if (params.producten.isEmpty()) return resultaat(BillingResponseCode.DEVELOPER_ERROR);
        hoofd.post(() -> listener.onPurchasesUpdated(resultaat(BillingResponseCode.USER_CANCELED), null));
        return resultaat(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener luisteraar) {
        List<Purchase> aankopen;
        synchronized (BillingClient.class) {
            aankopen = new ArrayList<>(AANKOPEN.values());
        }
        hoofd.post(() -> luisteraar.onQueryPurchasesResponse(resultaat(BillingResponseCode.OK), aankopen));
    }

    /** Acknowledges a paid purchase the store holds; a pending or unknown one can't be acknowledged. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener luisteraar) {
        int code = BillingResponseCode.ITEM_UNAVAILABLE;
        synchronized (BillingClient.class) {
            for (Map.Entry<String, Purchase> e : AANKOPEN.entrySet()) {
                Purchase p = e.getValue();
                if (p.getPurchaseToken().equals(params.purchaseToken) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    e.setValue(new Purchase(e.getKey(), p.getPurchaseState(), p.getPurchaseToken(), true));
                    code = BillingResponseCode.OK;
                }
            }
        }
        final int antwoord = code;
        hoofd.post(() -> luisteraar.onAcknowledgePurchaseResponse(resultaat(antwoord)));
    }
}
