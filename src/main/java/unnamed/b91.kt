package unnamed

import androidx.compose.runtime.Updater

/** Updater: sets a value on the current node when it is new or changed ([l]); runs a step on a new node ([j]). */
object b91 {
    @JvmStatic fun l(k: k50, zet: (Any?, Any?) -> kotlin.Unit, waarde: Any?) {
        val echt = when (waarde) {
            is dp0 -> waarde.real
            is j81 -> waarde.real
            is hz0 -> waarde.real
            else -> waarde
        }
        Updater<Any?>(k.real).set(echt, zet)
    }

    @JvmStatic fun j(k: k50, stap: (Any?) -> kotlin.Unit) = Updater<Any?>(k.real).init(stap)
}
