package unnamed

import androidx.compose.ui.graphics.Color

/** Hands on to Compose's Color(Long): the packed colour value of an ARGB number. */
object ColorFactory {
    @JvmStatic
    fun fromArgb(argb: Long): Long = Color(argb).value.toLong()
}
