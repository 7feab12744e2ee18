package unnamed

import androidx.compose.ui.unit.sp

/** TextUnit: [e] is n.sp (boxed, as the text calls take it). */
object xc1 {
    @JvmStatic fun e(n: Int): Any = n.sp
}
