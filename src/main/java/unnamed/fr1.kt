/*
 * Forwards changed-flag updates and background to Compose for hand-lowered code, which keeps its
 * modifiers in dp0.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** updateChangedFlags and Modifier.background. */
object fr1 {
    @JvmStatic fun V(flags: Int) = ComposeIntern.updateChangedFlags(flags)
    /**
     * Returns a new dp0; the one passed in keeps its old chain.
     */
    @JvmStatic fun k(modifier: dp0, kleur: Color, vorm: Shape) = dp0(modifier.real.background(kleur, vorm))
}
