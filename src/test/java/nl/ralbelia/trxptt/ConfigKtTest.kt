/*
 * Checks how the edition floor set through Editie.zetVloer and the device channel limit decide
 * ConfigKt's channel count, transmit time and key limits. It also checks how stelKanaalgrensIn
 * chooses that device limit from the kanaalgrens setting or from the device model.
 */
package nl.ralbelia.trxptt

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class ConfigKtTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun gratis() {
        // Editie and ConfigKt keep their values between tests, so each test starts from the FREE
        // floor with no device limit.
        Editie.zetVloer(Rang.FREE, "test")
        ConfigKt.setKANALEN_TOESTEL(0)
    }

    @Test
    fun grenzenPerRangMetDeRadiovloer() {
        assertEquals(40, ConfigKt.getAANTAL_KANALEN())
        assertEquals(30, ConfigKt.getMAX_ZENDTIJD_SEC())
        assertEquals(0, ConfigKt.getMAX_SLEUTEL())
        assertFalse(ConfigKt.getSLEUTEL_BESCHIKBAAR())
        assertEquals("free", ConfigKt.getEDITIE())

        Editie.zetVloer(Rang.PRO, "portofoon herkend")
        assertEquals(80, ConfigKt.getAANTAL_KANALEN())
        assertEquals(120, ConfigKt.getMAX_ZENDTIJD_SEC())
        assertEquals(12, ConfigKt.getMAX_SLEUTEL())
        assertTrue(ConfigKt.getSLEUTEL_BESCHIKBAAR())

        // Het toestel telt alleen onder het maximum van de editie.
        ConfigKt.setKANALEN_TOESTEL(16)
        // The effective count is the smaller of the device limit and the edition's maximum: 16
        // stays 16, and 200 becomes PRO's 80.
        assertEquals(16, ConfigKt.getAANTAL_KANALEN())
        ConfigKt.setKANALEN_TOESTEL(200)
        assertEquals(80, ConfigKt.getAANTAL_KANALEN())
    }

    @Test
    fun kanaalgrensVanDeInstellingOfHetModel() {
        val instellingen = Instellingen(context)
        instellingen.kanaal = 30
        instellingen.kanaalgrens = 16
        // A nonzero kanaalgrens setting becomes the device limit and also lowers the stored kanaal
        // from 30 to 16.
        ConfigKt.stelKanaalgrensIn(context)
        assertEquals(16, ConfigKt.getKANALEN_TOESTEL())
        assertEquals(16, instellingen.kanaal)

        instellingen.kanaalgrens = 0
        ShadowBuild.setManufacturer("Inrico")
        ShadowBuild.setModel("T320")
        // With the setting at 0, the limit comes from the recognised device model through
        // Portofoons.
        ConfigKt.stelKanaalgrensIn(context)
        assertEquals(Portofoons.kanaalgrens(), ConfigKt.getKANALEN_TOESTEL())

        ShadowBuild.setManufacturer("Pixel")
        ShadowBuild.setModel("7")
        // An unrecognised model leaves the count at the FREE maximum of 40.
        ConfigKt.stelKanaalgrensIn(context)
        assertEquals(40, ConfigKt.getAANTAL_KANALEN())
    }
}
