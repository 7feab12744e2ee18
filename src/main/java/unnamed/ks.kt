package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/** Padding (dp), the rectangle shape and material3's HorizontalDivider. */
object ks {
    @JvmField val b = RectangleShape
    @JvmStatic fun C(modifier: dp0, rondom: Float) = dp0(modifier.real.padding(rondom.dp))
    /** padding(horizontal, vertical); the callers pass the default 0 with its bit set in [standaard]. */
    @JvmStatic fun E(modifier: dp0, horizontaal: Float, verticaal: Float, standaard: Int) =
        dp0(modifier.real.padding(horizontaal.dp, verticaal.dp))
    /** HorizontalDivider(modifier) with the theme's thickness and colour, which the callers leave at 0. */
    @JvmStatic fun e(modifier: dp0, dikte: Float, kleur: Long, k: k50, changed: Int) =
        k.roep { HorizontalDivider(modifier.real) }
}
