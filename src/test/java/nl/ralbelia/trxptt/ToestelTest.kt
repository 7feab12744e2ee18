/*
 * Checks how Toestel tells a radio from a phone and from an emulator. Before each test, every
 * build field is set to an ordinary Pixel 7 with release keys, and the tests then change a PTT
 * system feature, the maker and model, the hardware or the tags one at a time. The results of
 * lijktPortofoon, beschrijving and isNagebootst are read after each change.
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class ToestelTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun gewoneTelefoon() {
        // All these fields are set, so each test starts from the same plain phone.
        ShadowBuild.setFingerprint("google/panther/panther:14/UQ1A/1234:user/release-keys")
        ShadowBuild.setModel("Pixel 7")
        ShadowBuild.setManufacturer("Google")
        ShadowBuild.setBrand("google")
        ShadowBuild.setProduct("panther")
        ShadowBuild.setDevice("panther")
        ShadowBuild.setHardware("panther")
        ShadowBuild.setTags("release-keys")
    }

    @Test
    fun herkentPortofoonAanModelOfKenmerk() {
        assertFalse(Toestel.INSTANCE.lijktPortofoon(context))
        assertTrue(Toestel.INSTANCE.beschrijving(context).startsWith("No radio detected (Google Pixel 7)"))

        // The PTT system feature alone makes the same phone count as a radio.
        shadowOf(context.packageManager).setSystemFeature("android.hardware.type.pttdevice", true)
        assertTrue(Toestel.INSTANCE.lijktPortofoon(context))
        assertEquals("Detected: Google Pixel 7 reports a PTT key", Toestel.INSTANCE.beschrijving(context))

        shadowOf(context.packageManager).setSystemFeature("android.hardware.type.pttdevice", false)
        // With the feature off, the maker and model alone, Inrico T320, are enough.
        ShadowBuild.setManufacturer("Inrico")
        ShadowBuild.setModel("T320")
        assertTrue(Toestel.INSTANCE.lijktPortofoon(context))
        assertTrue(Toestel.INSTANCE.beschrijving(context).startsWith("Detected: Inrico T320"))
    }

    @Test
    fun eenEmulatorIsNooitEenPortofoon() {
        shadowOf(context.packageManager).setSystemFeature("android.hardware.type.pttdevice", true)
        // The emulator hardware "ranchu" wins over the PTT feature.
        ShadowBuild.setHardware("ranchu")
        assertTrue(Toestel.INSTANCE.isNagebootst())
        assertFalse(Toestel.INSTANCE.lijktPortofoon(context))
        ShadowBuild.setHardware("panther")
        // Test-keys tags alone also count as emulated.
        ShadowBuild.setTags("test-keys")
        assertTrue(Toestel.INSTANCE.isNagebootst())
    }
}
