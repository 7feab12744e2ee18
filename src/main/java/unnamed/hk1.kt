package unnamed

import androidx.compose.ui.text.font.FontFamily

/** FontFamily: [c] is Monospace. */
object hk1 {
    @JvmField val c: FontFamily = FontFamily.Monospace
}
