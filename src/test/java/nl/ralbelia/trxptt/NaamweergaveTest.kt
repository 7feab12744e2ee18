/*
 * Pins Naamweergave.kort: outer spaces are trimmed, a closed suffix from "-[" onward is dropped,
 * an unclosed one stays, and 40 characters are cut to 32.
 */
package nl.ralbelia.trxptt

import org.junit.Assert.assertEquals
import org.junit.Test

class NaamweergaveTest {
    @Test
    fun kortLaatHetAchtervoegselWegEnKapAf() {
        assertEquals("abc", Naamweergave.INSTANCE.kort("  abc -[x] "))
        assertEquals("a", Naamweergave.INSTANCE.kort("a-[b] c]"))
        assertEquals("a-[b", Naamweergave.INSTANCE.kort("a-[b"))
        assertEquals("n".repeat(32), Naamweergave.INSTANCE.kort("n".repeat(40)))
    }
}
