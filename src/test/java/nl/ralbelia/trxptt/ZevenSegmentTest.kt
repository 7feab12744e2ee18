/*
 * Draws the seven-segment digits and dashes on black and counts the bright red pixels in each
 * digit cell. rodePixels converts the cell size and step from dp to pixels and shifts by the
 * content view's place in the window. It splits each cell's count into a top and a bottom half.
 * The tests compare these counts between digits and between halves, not against exact pixel
 * numbers.
 */
package nl.ralbelia.trxptt

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZevenSegmentTest {
    /**
     * The size of one digit cell in dp.
     */
    private val breedte = 40
    private val hoogte = 70
    // Digits are 0.22 × their width apart (ZevenSegmentKt)
    private val stap = breedte * 1.22f

    /** Draws [inhoud] on black and counts the red pixels in each digit cell, top and bottom half apart. */
    private fun rodePixels(cellen: Int, inhoud: @Composable () -> Unit): List<IntArray> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { Box(Modifier.background(Color.Black)) { inhoud() } }
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        // Where the content view sits in the window, since the bitmap holds the whole window.
        val plek = IntArray(2).also { activity.findViewById<View>(android.R.id.content)!!.getLocationInWindow(it) }
        val dichtheid = activity.resources.displayMetrics.density
        return List(cellen) { cel ->
            val telling = IntArray(2)
            // At a density of 1, the cells start 0, 48 and 97 px from the content's left, since 40
            // × 1.22 = 48.8.
            val x0 = plek[0] + (cel * stap * dichtheid).toInt()
            for (y in 0 until (hoogte * dichtheid).toInt()) for (x in 0 until (breedte * dichtheid).toInt()) {
                val p = bmp.getPixel(x0 + x, plek[1] + y)
                // Only lit red counts. The unlit colour 0xFF303030 has a red of 48, below the 200
                // threshold.
                if (android.graphics.Color.red(p) > 200 && android.graphics.Color.green(p) < 60) {
                    telling[if (y < hoogte * dichtheid / 2) 0 else 1]++
                }
            }
            telling
        }
    }

    @Test
    fun getalToontDeCijfersVanHetKanaal() {
        // Channel 18 on three digits reads 0 1 8: six, two and seven lit segments.
        val cellen = rodePixels(3) {
            ZevenSegmentGetal(18, 3, Color.Red, Color(0xFF303030), breedte.dp, hoogte.dp)
        }.map { it.sum() }
        // The 1 must light something, but less than the 0.
        assertTrue("1 lights fewer segments than 0: $cellen", cellen[1] in 1 until cellen[0])
        assertTrue("8 lights more segments than 0: $cellen", cellen[2] > cellen[0])
        // Segment g (the middle bar) is what 8 has more than 0
        val middenbalk = cellen[2] - cellen[0]
        // 0 has six segments, so one bar is about a sixth of it, well under the quarter checked
        // here.
        assertTrue("the middle bar is about a sixth of 0's segments: $cellen", middenbalk * 4 < cellen[0])
    }

    @Test
    fun streepjesToonEenStreepPerCel() {
        val cellen = rodePixels(3) { ZevenSegmentStreepjes(3, Color.Red, breedte.dp, hoogte.dp) }
        for (cel in cellen) {
            assertTrue("every cell holds a dash", cel.sum() > 0)
            // The dash lies across the middle: as much of it above as below the half
            assertEquals(cel[0].toFloat(), cel[1].toFloat(), cel.sum() * 0.2f)
        }
        // The first and last dashes must be the same size.
        assertEquals(cellen[0].sum(), cellen[2].sum())
    }
}
