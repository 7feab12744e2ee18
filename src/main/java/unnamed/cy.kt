package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** A DrawScope: [d] is its size (width and height float bits packed in one long), [W] fills a path. */
class cy(val real: DrawScope) {
    fun d(): Long = real.size.packedValue
    fun W(pad: fy0, kleur: Long) = real.drawPath(pad.real, Color(kleur.toULong()))
}
