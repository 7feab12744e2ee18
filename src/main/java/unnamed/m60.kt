package unnamed

import androidx.compose.ui.Alignment

/** Alignment: Top, CenterVertically, Start, CenterHorizontally. */
object m60 {
    @JvmField val p: Alignment.Vertical = Alignment.Top
    @JvmField val q: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val r: Alignment.Horizontal = Alignment.Start
    @JvmField val s: Alignment.Horizontal = Alignment.CenterHorizontally
}
