package nl.ralbelia.trxptt

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-app aankopen via Google Play Billing: de prijzen, wat gekocht is, en de rang die daaruit volgt.
 * Alleen betaalde en bevestigde aankopen tellen voor Editie.
 */
object ProAankoop {

    /** KLAAR: de winkel antwoordt en de upgradeknoppen kunnen getoond worden. */
    enum class Stand { ONBEKEND, BEZIG, KLAAR, IN_BEHANDELING, NIET_BESCHIKBAAR }

    const val PRO = "pro_upgrade"
    const val ULTRA = "ultra_upgrade"
    const val ULTRA_VAN_PRO = "ultra_from_pro"
    private val PRODUCTEN = listOf(PRO, ULTRA, ULTRA_VAN_PRO)
    private const val TAG = "ProAankoop"

    private val _stand = MutableStateFlow(Stand.ONBEKEND)
    val stand: StateFlow<Stand> = _stand.asStateFlow()
    private val _prijzen = MutableStateFlow<Map<String, String>>(emptyMap())
    val prijzen: StateFlow<Map<String, String>> = _prijzen.asStateFlow()
    private val _bezit = MutableStateFlow<Set<String>>(emptySet())
    val bezit: StateFlow<Set<String>> = _bezit.asStateFlow()

    private var client: BillingClient? = null
    private var details: Map<String, ProductDetails> = emptyMap()

    /** Verbindt met de winkel (eenmalig); daarna komen prijzen en aankopen binnen. */
    fun start(context: Context) {
        if (client != null) return
        _stand.value = Stand.BEZIG
        val nieuw = BillingClient.newBuilder(context.applicationContext)
            // Een aankoop die verandert: alles opnieuw ophalen, zodat bezit altijd compleet is.
            .setListener { resultaat, _ -> if (resultaat.responseCode == BillingResponseCode.OK) haalAankopen() }
            .enablePendingPurchases()
            .build()
        client = nieuw
        nieuw.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingResponseCode.OK) {
                    _stand.value = Stand.NIET_BESCHIKBAAR
                    return
                }
                haalPrijzen()
                haalAankopen()
            }

            override fun onBillingServiceDisconnected() {
                _stand.value = Stand.ONBEKEND
            }
        })
    }

    private fun haalPrijzen() {
        val producten = PRODUCTEN.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.INAPP).build()
        }
        client?.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(producten).build()) { resultaat, lijst ->
            if (resultaat.responseCode != BillingResponseCode.OK) return@queryProductDetailsAsync
            details = lijst.associateBy { it.productId }
            _prijzen.value = lijst.mapNotNull { d -> d.oneTimePurchaseOfferDetails?.let { d.productId to it.formattedPrice } }.toMap()
        }
    }

    /** Vraagt de aankopen op bij de winkel (bij elke hervatting van het scherm). */
    fun haalAankopen() {
        val c = client ?: return
        if (!c.isReady) return
        c.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()) { resultaat, aankopen ->
            if (resultaat.responseCode == BillingResponseCode.OK) verwerk(aankopen)
        }
    }

    private fun verwerk(aankopen: List<Purchase>) {
        for (a in aankopen) {
            // Betaald maar nog niet bevestigd: bevestigen, daarna telt hij bij het volgende ophalen.
            if (a.purchaseState == Purchase.PurchaseState.PURCHASED && !a.isAcknowledged) {
                client?.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(a.purchaseToken).build()) {
                    if (it.responseCode == BillingResponseCode.OK) haalAankopen()
                }
            }
        }
        val bezit = aankopen.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.isAcknowledged }
            .flatMap { it.products }.toSet()
        _bezit.value = bezit
        Editie.zetGekocht(
            when {
                ULTRA in bezit || ULTRA_VAN_PRO in bezit -> Rang.ULTRA
                PRO in bezit -> Rang.PRO
                else -> Rang.FREE
            }
        )
        _stand.value = if (aankopen.any { it.purchaseState == Purchase.PurchaseState.PENDING }) Stand.IN_BEHANDELING else Stand.KLAAR
    }

    /** Start de aankoop van een product; het resultaat komt via de listener van start binnen. */
    fun koop(activity: Activity, productId: String) {
        val c = client ?: return
        val product = details[productId] ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()))
            .build()
        val resultaat = c.launchBillingFlow(activity, params)
        if (resultaat.responseCode != BillingResponseCode.OK) Log.w(TAG, "aankoop $productId niet gestart: ${resultaat.responseCode}")
    }

    /** Een testrang telt alleen in een build met TEST_PRO_UNLOCK. */
    fun zetTestRang(rang: Rang) {
        if (BuildConfig.TEST_PRO_UNLOCK) Editie.zetGekocht(rang)
    }
}
