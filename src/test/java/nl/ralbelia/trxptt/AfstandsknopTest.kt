/*
 * Checks on Robolectric how Afstandsknop maps key codes to a Knopfunctie and which key events it
 * reports to its r40 callback. That callback appends each (function, down) pair to gedrukt, so the
 * tests can check both the order and the number of reports.
 */
package nl.ralbelia.trxptt

import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.r40

@RunWith(RobolectricTestRunner::class)
class AfstandsknopTest {
    private val gedrukt = mutableListOf<Pair<Knopfunctie, Boolean>>()
    private val knop = Afstandsknop(RuntimeEnvironment.getApplication(), object : r40<Knopfunctie, Boolean, Unit> {
        override fun invoke(f: Knopfunctie, neer: Boolean) { gedrukt += f to neer }
    })

    @Test
    fun standaardGeblokkeerdEnGeleerd() {
        // The default PTT range ends at 320 inclusive, so 321 has no function.
        assertEquals(Knopfunctie.PTT, knop.functieVan(300))
        assertEquals(Knopfunctie.PTT, knop.functieVan(320))
        assertNull(knop.functieVan(321))
        assertEquals(Knopfunctie.PTT, knop.functieVan(KeyEvent.KEYCODE_HEADSETHOOK))
        assertEquals(Knopfunctie.KANAAL_OMHOOG, knop.functieVan(Afstandsknop.DRAAIKNOP))
        // Learned codes override defaults (305 becomes SCAN) and add new ones (50), but a learned
        // volume-up code still yields null.
        knop.geleerd = mapOf(305 to Knopfunctie.SCAN, KeyEvent.KEYCODE_VOLUME_UP to Knopfunctie.PTT, 50 to Knopfunctie.KANAAL_OMLAAG)
        assertEquals(Knopfunctie.SCAN, knop.functieVan(305))
        assertEquals(Knopfunctie.KANAAL_OMLAAG, knop.functieVan(50))
        assertNull(knop.functieVan(KeyEvent.KEYCODE_VOLUME_UP))
    }

    @Test
    fun verwerkMeldtIndrukkenEenmaalEnLoslaten() {
        assertTrue(knop.verwerk(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)))
        // A repeated down with a repeat count of 3 is still consumed but not reported.
        assertTrue(knop.verwerk(KeyEvent.changeTimeRepeat(KeyEvent(KeyEvent.ACTION_DOWN, 301), 0L, 3)))
        assertTrue(knop.verwerk(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)))
        // An unmapped key returns false, so it is left for others to handle.
        assertFalse(knop.verwerk(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
        // Only the first down and the up reached the callback.
        assertEquals(listOf(Knopfunctie.PTT to true, Knopfunctie.PTT to false), gedrukt)
    }
}
