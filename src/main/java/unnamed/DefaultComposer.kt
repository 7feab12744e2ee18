package unnamed

/** VersieringKt's words for the one composer (k50), beyond those of [ComposerImpl]. */
abstract class DefaultComposer : ComposerImpl() {
    fun changedInt(waarde: Int) = real.changed(waarde)
    fun rememberedValue(): Any? = real.rememberedValue()
    fun updateRememberedValue(waarde: Any?) = real.updateRememberedValue(waarde)
}
