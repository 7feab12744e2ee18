/*
 * Gives the settings screen short names for composer calls; each member forwards unchanged to a
 * ComposerBackend member and adds no logic of its own.
 */
package unnamed

/** The settings screen's words for the one composer (k50). */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
abstract class ComposerState : ComposerBackend() {
    val keyHash get() = real.compositeKeyHashCode
    fun shouldRun(dwingen: Int, gewijzigd: Boolean) = shouldExecute(dwingen, gewijzigd)
    fun localMap() = currentLocals()
    fun updateRemembered(waarde: Any?) = updateRememberedValue(waarde)
    fun startGroup(key: Int) = startReplaceGroup(key)
    fun skip() = skipToGroupEnd()
    /**
     * Passes the value's lees block to roep and returns whatever that gives, untyped.
     */
    fun consume(lokaal: CompositionValue<*>): Any? = roep(lokaal.lees)
}
