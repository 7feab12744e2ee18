package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer as RealComposer

/**
 * NaamopmaakKt's words for the one composer (k50): each call hands on to [real]. Java reads
 * [inserting] and [compositeKeyHash] as fields, so they are taken over from [real] after the calls
 * that precede those reads (shouldExecute, startNode, startReusableNode).
 */
@OptIn(InternalComposeApi::class)
abstract class ComposerImpl : Composer {
    @JvmField var inserting = false
    @JvmField var compositeKeyHash = 0L

    protected fun <T> bijgewerkt(uitkomst: T): T {
        inserting = real.inserting
        compositeKeyHash = real.compositeKeyHashCode
        return uitkomst
    }

    fun startRestartGroup(key: Int) { real.startRestartGroup(key) }
    fun endRestartGroup(): RecomposeScope? = real.endRestartGroup()?.let(::RecomposeScope)
    fun changed(waarde: Any?) = real.changed(waarde)
    fun changedLong(waarde: Long) = real.changed(waarde)
    fun changedBoolean(waarde: Boolean) = real.changed(waarde)
    /** The lowered code passes the force bit first; the real composer takes it second. */
    fun shouldExecute(dwingen: Int, gewijzigd: Boolean) = bijgewerkt(real.shouldExecute(gewijzigd, dwingen))
    fun skipToGroupEnd() = real.skipToGroupEnd()
    fun currentLocalMap() = LocalValues(real.currentCompositionLocalMap)
    fun startNode() = bijgewerkt(real.startNode())
    fun createNode(fabriek: NodeFactory) = real.createNode(fabriek.echt)
    fun useNode() = real.useNode()
    fun startReplaceGroup(key: Int) = real.startReplaceGroup(key)
    /** Closes a node (true) or a replace group (false). */
    fun end(knoop: Boolean) = if (knoop) real.endNode() else real.endReplaceGroup()
}

/** Runs Compose content on the composer the lowered code carries, as the Compose compiler would. */
@Suppress("UNCHECKED_CAST")
internal fun <T> wn.roep(inhoud: @Composable () -> T): T = (inhoud as (RealComposer, Int) -> T)(real, 1)
