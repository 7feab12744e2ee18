package unnamed

/** The words AanUitSchakelaar and AankoopBlok use for the one composer (k50). */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
abstract class ComposerBackend : DefaultComposer() {
    val compoundKeyHash get() = real.compositeKeyHashCode
    fun changedFloat(waarde: Float) = real.changed(waarde)
    fun changedInstance(waarde: Any?) = real.changedInstance(waarde)
    fun currentLocals() = real.currentCompositionLocalMap
    fun startReusableNode() = bijgewerkt(real.startReusableNode())
    fun endGroup(knoop: Boolean) = end(knoop)
}
