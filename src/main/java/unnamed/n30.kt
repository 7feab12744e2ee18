package unnamed

import androidx.compose.ui.text.font.FontWeight

/** FontWeight: [i] is Bold. */
object n30 {
    @JvmField val i = FontWeight.Bold
}
