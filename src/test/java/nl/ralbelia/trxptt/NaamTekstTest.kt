package nl.ralbelia.trxptt

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import org.robolectric.annotation.GraphicsMode

/**
 * Draws [inhoud] on black in a fresh activity and returns the window's pixels. Frames run only as
 * the clock is moved (the names and decorations animate without end).
 */
internal fun tekenOpZwart(inhoud: @Composable () -> Unit): Bitmap {
    ShadowChoreographer.setPaused(true)
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { Box(Modifier.fillMaxSize().background(Color.Black)) { inhoud() } }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val view = activity.window.decorView
    return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
}

/** Pixels within a small distance of [kleur]. */
internal fun Bitmap.telling(kleur: Color): Int {
    val argb = kleur.toArgb()
    var n = 0
    for (y in 0 until height) for (x in 0 until width) {
        val p = getPixel(x, y)
        val verschil = Math.abs(android.graphics.Color.red(p) - android.graphics.Color.red(argb)) +
            Math.abs(android.graphics.Color.green(p) - android.graphics.Color.green(argb)) +
            Math.abs(android.graphics.Color.blue(p) - android.graphics.Color.blue(argb))
        if (verschil < 30) n++
    }
    return n
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NaamTekstTest {
    private val groen = Color(0xFF00FF00)

    @Test
    fun elkeOpmaakTekentInZijnEigenKleur() {
        // goud and roze have fixed tints, kn1's running light is red and blauw's lit half bright
        // blue (the other half dark): only the plain style uses the colour it is given.
        val stijlen = mapOf(
            Opmaak.GOUD to Color(Opmaak.INSTANCE.goudtint_0d7_KjU.toULong()),
            Opmaak.ROZE to Color(Opmaak.INSTANCE.rozetint_0d7_KjU.toULong()),
            Opmaak.LOOPLICHT to Color(0xFFFF3B30),
            Opmaak.ZWAAILICHT to Color(0xFF2E7DFF),
            "" to groen,
        )
        for ((opmaak, kleur) in stijlen) {
            val beeld = tekenOpZwart { NaamTekst("WMWM", opmaak, textSize = 40.sp, kleur = groen) }
            assertTrue("'$opmaak' draws its colour", beeld.telling(kleur) > 40)
            if (opmaak != "") assertEquals("'$opmaak' ignores the given colour", 0, beeld.telling(groen))
            if (opmaak == Opmaak.ZWAAILICHT) assertTrue("the dark half", beeld.telling(Color(0xFF31435E)) > 40)
        }
    }
}
