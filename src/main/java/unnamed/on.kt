package unnamed

import androidx.compose.ui.node.ComposeUiNode

/**
 * ComposeUiNode.Companion: the node factory and the setters a Layout applies to its node. [g] is a
 * step the runtime's own Layout no longer has; it does nothing.
 */
object on {
    @JvmField val b = ko(ComposeUiNode.Constructor)
    @JvmField val c = ComposeUiNode.SetModifier
    @JvmField val d = ComposeUiNode.SetResolvedCompositionLocals
    @JvmField val e = ComposeUiNode.SetMeasurePolicy
    @JvmField val f = ComposeUiNode.SetCompositeKeyHash
    @JvmField val g: ComposeUiNode.() -> Unit = {}
}
