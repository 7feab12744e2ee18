package unnamed

import androidx.compose.material3.ColorScheme

/** material3's ColorScheme: [w] is its error colour (packed). */
class el(val real: ColorScheme) {
    val w: Long get() = real.error.value.toLong()
}
