@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.Unit
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.MeasurePolicy as RealMeasurePolicy
import androidx.compose.ui.Modifier as RealModifier

// The parts of Compose's Layout/Row/Column/Box that the lowered screens spell out themselves.

/** A layout's measure policy, as the Java screens carry it. */
data class MeasurePolicy(val echt: RealMeasurePolicy)

/** The composition locals a node resolves, as the Java screens carry them. */
data class LocalValues(val echt: CompositionLocalMap)

/** The constructor of a layout node. */
class NodeFactory(val echt: () -> Any)

/** Compose's Updater on the composer's current node; the setters are ComposeUiNode's (NodeSetters, NodeOps). */
@Suppress("UNCHECKED_CAST")
object NodeUpdater {
    @JvmStatic fun <V> set(c: wn, zetter: Function2<*, V, Unit>, waarde: V) =
        Updater<ComposeUiNode>(c.real).set(waarde, zetter as ComposeUiNode.(V) -> Unit)

    @JvmStatic fun apply(c: wn, blok: Function1<*, Unit>) =
        Updater<ComposeUiNode>(c.real).reconcile(blok as ComposeUiNode.() -> Unit)
    @JvmStatic fun runSetter(c: wn, blok: Function1<*, Unit>) = apply(c, blok)
    @JvmStatic fun runOnNode(c: wn, blok: Function1<*, Unit>) = apply(c, blok)
}

object Alignments {
    /** Row's default vertical alignment. */
    @JvmField val ROW_VERTICAL = Alignment.Top
    val switchBox = Alignment.CenterStart
    val knobBox = Alignment.Center
    val labelRow = Alignment.CenterVertically
    val blockColumn = Alignment.Start
    val columnAlignment = Alignment.Start
    val rowAlignment = Alignment.CenterVertically
}

object Arrangements {
    /** Row's default arrangement. */
    @JvmField val START = Arrangement.Start
    val labelSpacing = Arrangement.SpaceBetween
    val rowDefault = Arrangement.Start
}

/** Arrangement.spacedBy(ruimte.dp, uitlijning) for a column. */
fun SpacedArrangement(ruimte: Float, uitlijning: Alignment.Vertical) = Arrangement.spacedBy(ruimte.dp, uitlijning)

/** A vertical alignment by its index: 0 top, 1 centre, 2 bottom. */
fun AlignmentRule(index: Int) = listOf(Alignment.Top, Alignment.CenterVertically, Alignment.Bottom)[index]

fun SpacingAnchor(index: Int) = AlignmentRule(index)

object RowLayout {
    @JvmStatic fun measurePolicy(a: Arrangement.Horizontal, u: Alignment.Vertical, c: wn, gewijzigd: Int) =
        MeasurePolicy(policy(a, u, c, gewijzigd))

    fun policy(a: Arrangement.Horizontal, u: Alignment.Vertical, c: wn, gewijzigd: Int) =
        c.roep { rowMeasurePolicy(a, u) }
}

object RowPolicies {
    fun measurePolicy(a: Arrangement.Horizontal, u: Alignment.Vertical, c: wn, gewijzigd: Int) =
        RowLayout.policy(a, u, c, gewijzigd)
}

object ColumnLayout {
    fun policy(a: Arrangement.Vertical, u: Alignment.Horizontal, c: wn, gewijzigd: Int) =
        c.roep { columnMeasurePolicy(a, u) }
}

object ColumnPolicies {
    fun measurePolicy(a: Arrangement.Vertical, u: Alignment.Horizontal, c: wn, gewijzigd: Int) =
        ColumnLayout.policy(a, u, c, gewijzigd)
}

object BoxLayout {
    fun policy(uitlijning: Alignment, doorgeven: Boolean) = maybeCachedBoxMeasurePolicy(uitlijning, doorgeven)
    fun emptyBox(modifier: RealModifier, c: wn, gewijzigd: Int) = c.roep { Box(modifier) }
}
