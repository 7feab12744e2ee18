package unnamed

import androidx.compose.runtime.ScopeUpdateScope

/**
 * Compose's restart scope. The lowered code assigns the block that recomposes it: [updateBlock]
 * from Java, [update] from Kotlin; the real scope runs it with its composer wrapped in k50.
 */
open class RestartScope(echt: ScopeUpdateScope) {
    @JvmField var updateBlock: ((Any?, Any?) -> Any?)? = null
    var update: ((ComposerHandle, Int) -> Any?)? = null

    init {
        echt.updateScope { composer, gewijzigd ->
            val k = k50(composer)
            updateBlock?.invoke(k, gewijzigd)
            update?.invoke(k, gewijzigd)
        }
    }
}

class RecomposeScope(echt: ScopeUpdateScope) : RestartScope(echt)
