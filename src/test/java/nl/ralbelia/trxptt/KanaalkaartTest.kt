/*
 * Checks that Kanaalkaart maps displayed channel numbers to server numbers and back without loss,
 * and which channels mag allows under a limit.
 */
package nl.ralbelia.trxptt

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class KanaalkaartTest {
    @Test
    fun extraKanalenHebbenEenServernummerHeenEnTerug() {
        // Ordinary numbers pass unchanged (37), while special ones map elsewhere (420 to 121, 123
        // to 125).
        assertEquals(121, Kanaalkaart.INSTANCE.naarServer(420))
        assertEquals(125, Kanaalkaart.INSTANCE.naarServer(123))
        assertEquals(37, Kanaalkaart.INSTANCE.naarServer(37))
        for (k in listOf(420, 911, 666, 496, 123, 5)) {
            assertEquals(k, Kanaalkaart.INSTANCE.naarWeergave(Kanaalkaart.INSTANCE.naarServer(k)))
        }
        // 911 passes with limit 40, and so does 40 itself; 41 and 0 are refused.
        assertTrue(Kanaalkaart.INSTANCE.mag(911, 40))
        assertTrue(Kanaalkaart.INSTANCE.mag(40, 40))
        assertFalse(Kanaalkaart.INSTANCE.mag(41, 40))
        assertFalse(Kanaalkaart.INSTANCE.mag(0, 40))
    }
}
