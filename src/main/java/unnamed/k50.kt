package unnamed

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer as RealComposer

/**
 * The one composer object of the hand-lowered screens: it wraps the real androidx Composer and answers
 * to every vocabulary the files use (wn/k50, ComposerHandle/ComposerBackend/DefaultComposer,
 * UiComposer/ComposerState, Composer/ComposerImpl), since one composer flows between them.
 */
@OptIn(InternalComposeApi::class)
class k50(override val real: RealComposer) :
    ComposerState(), wn, ComposerHandle, UiComposer {

    // Obfuscated names. Java reads [S] (inserting) and [T] (the composite key hash) as fields: they
    // are taken over from [real] right before the lowered code reads them (after d0, and after the
    // measure policy of a layout, i81.a / nl_2.a).
    @JvmField var S = false
    @JvmField var T = 0L

    fun ververs() {
        S = real.inserting
        T = real.compositeKeyHashCode
    }

    fun b0(key: Int) { real.startRestartGroup(key) }
    fun t(): b51? = real.endRestartGroup()?.let(::b51)
    fun a0(key: Int) = real.startReplaceGroup(key)
    /** Closes a node (true) or a replace group (false). */
    fun p(knoop: Boolean) = if (knoop) real.endNode() else real.endReplaceGroup()
    /** The lowered code passes the force bit first; the real composer takes it second. */
    fun S(dwingen: Int, gewijzigd: Boolean) = real.shouldExecute(gewijzigd, dwingen)
    fun V() = real.skipToGroupEnd()
    fun c(waarde: Float) = real.changed(waarde)
    fun d(waarde: Int) = real.changed(waarde)
    fun e(waarde: Long) = real.changed(waarde)
    fun f(waarde: Any?) = real.changed(waarde)
    fun h(waarde: Any?) = real.changedInstance(waarde)
    fun P(): Any? = real.rememberedValue()
    fun k0(waarde: Any?) = real.updateRememberedValue(waarde)
    fun l() = hz0(real.currentCompositionLocalMap)
    /** Reads a CompositionLocal. */
    fun j(lokaal: androidx.compose.runtime.CompositionLocal<*>): Any? = real.consume(lokaal)
    fun d0() { real.startReusableNode(); ververs() }
    fun k(fabriek: ko) = real.createNode(fabriek.real)
    fun n0() = real.useNode()
}
