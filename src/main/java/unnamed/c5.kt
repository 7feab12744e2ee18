package unnamed

import androidx.compose.ui.graphics.Color

/** Color(argb). */
object c5 {
    fun d(argb: Long) = Color(argb)
}
