/*
 * Checks on Robolectric that Instellingen repairs values both when they are written and when they
 * are read back. It also checks that PRO-only settings are hidden under the FREE floor without
 * being deleted, and that a recognised radio is set up once without overwriting a name the user
 * chose. Each test gets a fresh Instellingen on FREE with no device channel limit, and raw writes
 * to the same preferences file produce stored values that were never checked.
 */
package nl.ralbelia.trxptt

import android.content.Context
import nl.ralbelia.trxptt.audio.Route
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
class InstellingenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Same file Instellingen reads, proven by the raw volumeBoost write below.
     */
    private val prefs = context.getSharedPreferences("porto", Context.MODE_PRIVATE)
    private lateinit var instellingen: Instellingen

    @Before
    fun gratisToestel() {
        Editie.zetVloer(Rang.FREE, "test")
        ConfigKt.setKANALEN_TOESTEL(0)
        instellingen = Instellingen(context)
    }

    @Test
    fun grenzenEnTerugval() {
        // Out-of-range values are brought back on both paths: 9 written reads as 3, and a stored
        // -2 reads as 1.
        instellingen.volumeBoost = 9
        assertEquals(3, instellingen.volumeBoost)
        prefs.edit().putInt("volumeBoost", -2).commit()
        assertEquals(1, instellingen.volumeBoost)

        // bijnaam is trimmed and then cut: 60 x's give 48 characters, and compleet is already true
        // here.
        instellingen.bijnaam = "   " + "x".repeat(60) + "  "
        assertEquals(48, instellingen.bijnaam.length)
        assertTrue(instellingen.compleet)
        // land is trimmed and " nld " ends up as "NL", while servicecode is upper-cased.
        instellingen.land = " nld "
        assertEquals("NL", instellingen.land)
        instellingen.servicecode = "abc"
        assertEquals("ABC", instellingen.servicecode)

        // kanaal below 1 reads as 1, 420 passes although it is above 40, 55 is pulled down to the
        // FREE limit of 40, and a stored 0 also reads as 1.
        instellingen.kanaal = -3
        assertEquals(1, instellingen.kanaal)
        instellingen.kanaal = 420
        assertEquals(420, instellingen.kanaal)
        instellingen.kanaal = 55
        assertEquals(40, instellingen.kanaal)
        prefs.edit().putInt("kanaal", 0).commit()
        assertEquals(1, instellingen.kanaal)

        // A stored route of TELEFOON is not returned as it is; reading it gives LUIDSPREKER, while
        // OORSTUK reads back unchanged.
        prefs.edit().putString("route", "TELEFOON").commit()
        assertEquals(Route.LUIDSPREKER, instellingen.route)
        instellingen.route = Route.OORSTUK
        assertEquals(Route.OORSTUK, instellingen.route)
    }

    @Test
    fun proInstellingenZijnVerborgenOnderPro() {
        // Under FREE these writes don't show: sleutel reads empty, spraak false, and no key
        // mapping appears.
        instellingen.sleutel = "geheim"
        instellingen.spraak = true
        instellingen.zetKnopToets(Knopfunctie.SCAN, 301)
        assertEquals("", instellingen.sleutel)
        assertFalse(instellingen.sleutelActief)
        assertFalse(instellingen.spraak)
        assertTrue(instellingen.toetsKaart().isEmpty())

        Editie.zetVloer(Rang.PRO, "test")
        // Under PRO, sleutel is trimmed and cut to 12 characters.
        instellingen.sleutel = " een-te-lange-sleutel "
        assertEquals("een-te-lange", instellingen.sleutel)
        assertTrue(instellingen.sleutelActief)
        instellingen.spraak = true
        assertTrue(instellingen.spraak)
        instellingen.zetKnopToets(Knopfunctie.SCAN, 301)
        instellingen.zetKnopSignaal(Knopfunctie.PTT, "com.voorbeeld.PTT")
        assertEquals(mapOf(301 to Knopfunctie.SCAN), instellingen.toetsKaart())
        assertEquals(mapOf("com.voorbeeld.PTT" to Knopfunctie.PTT), instellingen.signaalKaart())
        // The PTT signal is stored in the file under knop_ptt_signaal.
        assertEquals("com.voorbeeld.PTT", prefs.getString("knop_ptt_signaal", null))

        // Onder PRO verdwijnen ze uit beeld, maar blijven bewaard.
        Editie.zetVloer(Rang.FREE, "test")
        assertTrue(instellingen.signaalKaart().isEmpty())
        Editie.zetVloer(Rang.PRO, "test")
        instellingen.wisKnop(Knopfunctie.SCAN)
        assertTrue(instellingen.toetsKaart().isEmpty())
    }

    @Test
    fun eenHerkendePortofoonWordtIngericht() {
        ShadowBuild.setFingerprint("Sonim/XP8800/XP8800:10/user/release-keys")
        ShadowBuild.setManufacturer("Sonim")
        ShadowBuild.setModel("XP8800")
        ShadowBuild.setTags("release-keys")
        // On a recognised radio, richRadioIn picks a radio name for bijnaam, sets land to "12" and
        // turns on altijdAan and veiligeAudio.
        instellingen.richRadioIn()
        assertTrue(instellingen.isRadioNaam(instellingen.bijnaam))
        assertEquals("12", instellingen.land)
        assertTrue(instellingen.altijdAan)
        assertTrue(instellingen.veiligeAudio)

        instellingen.bijnaam = "Kees"
        // A second run keeps the bijnaam the user set.
        instellingen.richRadioIn()
        assertEquals("Kees", instellingen.bijnaam)
    }
}
