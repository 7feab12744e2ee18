package unnamed

/**
 * The ScopeUpdateScope that endRestartGroup hands back. The lowered code assigns [d], the block that
 * recomposes the group; the real scope runs it later with its composer wrapped in [k50].
 */
class b51 internal constructor(echt: androidx.compose.runtime.ScopeUpdateScope) {
    @JvmField var d: ((wn, Int) -> Any?)? = null

    init {
        echt.updateScope { composer, gewijzigd -> d?.invoke(k50(composer), gewijzigd) }
    }
}
