package nl.ralbelia.trxptt

import nl.ralbelia.trxptt.`ComposableSingletons$MainActivityKt` as Singletons
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer as RealComposer
import unnamed.k50
import unnamed.k81
import unnamed.yg0

/**
 * The bodies of the ComposableSingletons lambdas with a scope, by index (1–8); vm runs them. The scope
 * comes wrapped (k81, yg0) or as the real RowScope / ColumnScope.
 */
class ScopedSingletonContent(private val index: Int) : (Any?, RealComposer, Int) -> Any? {
    override fun invoke(scope: Any?, composer: RealComposer, changed: Int): Any? {
        val k = k50(composer)
        return when (index) {
            1 -> Singletons.cancelDialogButton(rij(scope), k, changed)
            2 -> Singletons.spacer(scope as? yg0 ?: yg0(scope as ColumnScope), k, changed)
            3 -> Singletons.clearKeyButton(rij(scope), k, changed)
            4 -> Singletons.dialogSave(rij(scope), k, changed)
            5 -> Singletons.saveButton(rij(scope), k, changed)
            6 -> Singletons.cancelButton(rij(scope), k, changed)
            7 -> Singletons.privacyPolicyLabel(rij(scope), k, changed)
            else -> Singletons.clearButton(rij(scope), k, changed)
        }
    }

    private fun rij(scope: Any?) = scope as? k81 ?: k81(scope as RowScope)
}
