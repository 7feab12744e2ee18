/*
 * a draws a Canvas on modifier.real and passes cy(this) to teken on each draw, and D materializes
 * a modifier with the real composer.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.ui.materialize

/** Canvas ([a]) and Composer.materialize ([D]). */
object q22 {
    @JvmStatic fun a(modifier: dp0, teken: n40, k: k50, changed: Int) =
        k.roep { Canvas(modifier.real) { teken.invoke(cy(this)) } }
    @JvmStatic fun D(k: k50, modifier: dp0) = dp0(k.real.materialize(modifier.real))
}
