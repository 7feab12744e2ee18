/*
 * Draws each season's decoration and the crown on black and counts what is not black. GEEN must
 * draw nothing, and every other season more than 100 pixels.
 */
package nl.ralbelia.trxptt

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VersieringTest {
    @Test
    fun elkSeizoenTekentEnGeenNiets() {
        for (seizoen in Seizoen.entries) {
            val beeld = tekenOpZwart { Versiering(seizoen, Modifier.size(300.dp)) }
            // Every pixel not near black counts as drawn, using telling's tolerance.
            val getekend = beeld.width * beeld.height - beeld.telling(Color.Black)
            if (seizoen == Seizoen.GEEN) assertEquals("GEEN draws nothing", 0, getekend)
            else assertTrue("$seizoen draws", getekend > 100)
        }
        // The King's Day crown on the PTT button is gold
        val kroon = tekenOpZwart { KroontjeOpKnop(Modifier.size(100.dp)) }
        // The crown's gold at 92 % alpha is blended over black, because that is how it lands on
        // the black background.
        assertTrue(kroon.telling(Color(0xFFFFD34D).copy(alpha = 0.92f).compositeOver(Color.Black)) > 100)
    }
}
