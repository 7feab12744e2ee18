/*
 * Checks how purchases turn into a rank and limits, through the TestWinkel store. Each test fills
 * the store with leeg, betaald or inBehandeling, asks ProAankoop to fetch purchases with
 * haalAankopen, then idles the main looper so the results are applied before the assertions.
 * Before and after each test, the store is emptied and the floor reset to FREE, because Editie and
 * ProAankoop keep their state between tests.
 */
package nl.ralbelia.trxptt

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.TestWinkel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProAankoopTest {

    /**
     * Runs everything queued on the main looper, including the store's answers, before the test
     * goes on.
     */
    private fun wacht() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun winkelZonderAankopen() {
        TestWinkel.leeg()
        Editie.zetVloer(Rang.FREE, "test")
        ConfigKt.setKANALEN_TOESTEL(0)
        // The store must be started before the first haalAankopen.
        ProAankoop.start(RuntimeEnvironment.getApplication())
        ProAankoop.haalAankopen()
        wacht()
    }

    @After
    fun nietsMeerGekocht() {
        TestWinkel.leeg()
        ProAankoop.haalAankopen()
        wacht()
        Editie.zetVloer(Rang.FREE, "test")
    }

    @Test
    fun deWinkelIsKlaarEnToontDePrijzen() {
        assertEquals(ProAankoop.Stand.KLAAR, ProAankoop.stand.value)
        // Exactly these three product ids must have a price.
        assertEquals(setOf("pro_upgrade", "ultra_upgrade", "ultra_from_pro"), ProAankoop.prijzen.value.keys)
        assertTrue(ProAankoop.prijzen.value.getValue("pro_upgrade").isNotBlank())
    }

    @Test
    fun kopenZonderBetalingLaatDeRangOpFree() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ProAankoop.koop(activity, "pro_upgrade")
        wacht()
        // Neither the unpaid purchase nor zetTestRang lifts the rank: it stays FREE with nothing
        // owned and a 30 s send limit.
        ProAankoop.zetTestRang(Rang.ULTRA)
        assertEquals(Rang.FREE, Editie.huidig)
        assertEquals(emptySet<String>(), ProAankoop.bezit.value)
        assertEquals(30, ConfigKt.getMAX_ZENDTIJD_SEC())
    }

    @Test
    fun eenBetaaldProductMaaktProEnDanUltra() {
        TestWinkel.betaald("pro_upgrade")
        ProAankoop.haalAankopen()
        wacht()
        assertEquals(Rang.PRO, Editie.rang.value)
        assertEquals(setOf("pro_upgrade"), ProAankoop.bezit.value)
        // Pro gives 80 channels, a key of up to 12 and 120 s of send time.
        assertEquals(80, ConfigKt.getAANTAL_KANALEN())
        assertEquals(12, ConfigKt.getMAX_SLEUTEL())
        assertEquals(120, ConfigKt.getMAX_ZENDTIJD_SEC())

        TestWinkel.betaald("ultra_from_pro")
        ProAankoop.haalAankopen()
        wacht()
        assertEquals(Rang.ULTRA, Editie.huidig)
        assertEquals(120, ConfigKt.getAANTAL_KANALEN())
        // On top of Pro, ultra_from_pro brings 120 channels and a send time of 0.
        assertEquals(0, ConfigKt.getMAX_ZENDTIJD_SEC())
    }

    @Test
    fun eenAankoopInBehandelingGeeftGeenRang() {
        TestWinkel.inBehandeling("ultra_upgrade")
        ProAankoop.haalAankopen()
        wacht()
        // A pending purchase moves the store's stand to IN_BEHANDELING but gives no rank.
        assertEquals(ProAankoop.Stand.IN_BEHANDELING, ProAankoop.stand.value)
        assertEquals(Rang.FREE, Editie.huidig)
    }

    @Test
    fun deRadiovloerBlijftAlsErNietsGekochtIs() {
        // The rank goes PRO, then ULTRA, then back to PRO. Once the purchase is gone, it falls
        // back to the floor and not to FREE.
        Editie.zetVloer(Rang.PRO, "portofoon herkend")
        assertEquals(Rang.PRO, Editie.huidig)
        TestWinkel.betaald("ultra_upgrade")
        ProAankoop.haalAankopen()
        wacht()
        assertEquals(Rang.ULTRA, Editie.huidig)
        TestWinkel.leeg()
        ProAankoop.haalAankopen()
        wacht()
        assertEquals(Rang.PRO, Editie.huidig)
    }
}
