package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** RoundedCornerShape(dp). */
object c81 {
    fun a(straal: Float) = RoundedCornerShape(straal.dp)
}
