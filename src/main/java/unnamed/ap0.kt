package unnamed

import androidx.compose.ui.Modifier

/** Modifier.Companion: [a] is the empty Modifier. */
object ap0 {
    @JvmField val a = dp0(Modifier)
}
