package unnamed

import androidx.compose.ui.graphics.Color

/** A Color (boxed, so that it may be null); [c] and [d] are Gray and White as packed longs. */
class al(val real: Color) {
    companion object {
        val c = Color.Gray.value.toLong()
        val d = Color.White.value.toLong()
        /** Color.copy(alpha). */
        fun c(alpha: Float, kleur: Color) = kleur.copy(alpha = alpha)
    }
}
