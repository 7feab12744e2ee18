/*
 * Size modifiers for the lowered code: the two fill modifiers are built once and shared, while
 * height and width chain onto modifier.real and turn their float arguments into dp.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** foundation-layout's size modifiers; sizes in dp. */
object nf1 {
    @JvmField val a = dp0(Modifier.fillMaxWidth())
    @JvmField val c = dp0(Modifier.fillMaxSize())
    @JvmStatic fun d(modifier: dp0, hoogte: Float) = dp0(modifier.real.height(hoogte.dp))
    @JvmStatic fun j(modifier: dp0, breedte: Float) = dp0(modifier.real.width(breedte.dp))
}
