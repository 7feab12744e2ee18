/*
 * Checks that a Versleuteling.Groep rebuilt from the same name decrypts the frame and has the same
 * id. A different name, a cut-short frame or a cleared flag byte gives null instead.
 */
package nl.ralbelia.trxptt.crypto

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VersleutelingTest {
    private val groep = Versleuteling.Groep("kanaal42")

    @Test
    fun heenEnTerugMetDezelfdeSleutel() {
        val frame = byteArrayOf(0x01, 10, 20, 30, 40, 50)
        val dicht = groep.versleutel(frame, frame.size)!!
        // The first byte comes back with its high bit set: 0x01 becomes 0x81.
        assertEquals(0x81.toByte(), dicht[0])
        // For this 6-byte frame the sum is 34, where 5 is the frame's length less its first byte.
        assertEquals(1 + 12 + 5 + 16, dicht.size)
        assertArrayEquals(frame, Versleuteling.Groep("kanaal42").ontsleutel(dicht))
        assertEquals(groep.id, Versleuteling.Groep("kanaal42").id)
    }

    @Test
    fun eenAndereSleutelOfEenKortFrameGeeftNiets() {
        val ander = Versleuteling.Groep("kanaal43")
        val dicht = groep.versleutel(byteArrayOf(1, 2, 3), 3)!!
        assertNull(ander.ontsleutel(dicht))
        assertNotEquals(groep.id, ander.id)
        // The frame is cut to 28 of its 31 bytes (1 + 12 + 2 + 16 for a 3-byte frame).
        assertNull(groep.ontsleutel(dicht.copyOf(28)))
        // Zonder versleutelbit wordt niets ontsleuteld.
        assertNull(groep.ontsleutel(byteArrayOf(1) + dicht.copyOfRange(1, dicht.size)))
    }
}
