/*
 * Checks Landen's country names, flag emoji, special codes and validity, and that its list is
 * sorted case-insensitively by name with no blank names.
 */
package nl.ralbelia.trxptt

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LandenTest {
    @Test
    fun namenVlaggenEnBijzondereCodes() {
        // Names follow the default locale, so it is fixed to English for the expected strings.
        Locale.setDefault(Locale.ENGLISH)
        assertEquals("Netherlands", Landen.naam("nl"))
        // Special codes have their own names, an unknown valid code gives Unknown, and a blank
        // code gives an empty string.
        assertEquals("England", Landen.naam("05"))
        assertEquals("Unknown", Landen.naam("x1"))
        assertEquals("", Landen.naam(" "))
        assertEquals("\ud83c\uddf3\ud83c\uddf1", Landen.vlag("nl"))
        assertEquals("\ud83d\udcfb", Landen.vlag("12"))
        // Unknown or malformed codes such as x1 or the three-letter nld share the ONBEKEND entry's
        // emoji.
        val piraat = Landen.BIJZONDER.first { it.code == Landen.ONBEKEND }.emoji
        assertEquals(piraat, Landen.vlag("x1"))
        assertEquals(piraat, Landen.vlag("nld"))
        // geldig accepts x1 although it is unknown, but refuses a single letter.
        assertTrue(Landen.geldig("x1"))
        assertFalse(Landen.geldig("n"))
    }

    @Test
    fun deLandenlijstIsOpNaamGesorteerd() {
        val (code, naam) = Landen.lijst.first { it.first == "NL" }
        assertEquals("NL" to "Netherlands", code to naam)
        val namen = Landen.lijst.map { it.second.lowercase(Locale.ROOT) }
        assertEquals(namen.sorted(), namen)
        assertTrue(namen.none { it.isBlank() })
    }
}
