package unnamed

import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode

/** Updater: sets a value on the current node when it is new or changed ([l]); runs a step on a new node ([j]). */
object b91 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <V> l(k: k50, zet: ComposeUiNode.(V) -> Unit, waarde: Any?) {
        val echt = when (waarde) {
            is dp0 -> waarde.real
            is j81 -> waarde.real
            is hz0 -> waarde.real
            else -> waarde
        }
        Updater<ComposeUiNode>(k.real).set(echt as V, zet)
    }

    @JvmStatic fun j(k: k50, stap: ComposeUiNode.() -> Unit) = Updater<ComposeUiNode>(k.real).init(stap)
}
