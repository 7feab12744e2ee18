package unnamed

import androidx.compose.foundation.border
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Modifier.border(width dp, color, shape). */
object sf {
    fun i(breedte: Float, kleur: Color, modifier: dp0, vorm: Shape) = dp0(modifier.real.border(breedte.dp, kleur, vorm))
}
