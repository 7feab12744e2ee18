/*
 * Gives Kotlin code typed views of the flows held by PortoState.INSTANCE: each property is that
 * same flow object, cast to its element type. Because generic arguments are erased, only the
 * StateFlow part of each cast is checked at runtime; the element type is checked only when a
 * collected value is used.
 */
package nl.ralbelia.trxptt

import kotlinx.coroutines.flow.StateFlow
import nl.ralbelia.trxptt.audio.Route

/**
 * [PortoState] as Kotlin reads it: the Java getters hand out raw flows, these are the same flows typed.
 * Kotlin files import it under the name PortoState.
 */
@Suppress("UNCHECKED_CAST")
object PortoStaat {
    /**
     * Declared first because properties initialize top to bottom; the casts below would otherwise
     * read it before it is set.
     */
    private val s = PortoState.INSTANCE
    val shard = s.shard as StateFlow<Int>
    val eigenId = s.eigenId as StateFlow<String?>
    val verbinding = s.verbinding as StateFlow<Verbinding>
    val kanaal = s.kanaal as StateFlow<Int>
    val leden = s.leden as StateFlow<List<Lid>>
    val sprekerLand = s.sprekerLand as StateFlow<String>
    val sprekerMerk = s.sprekerMerk as StateFlow<Boolean>
    val sprekerSoort = s.sprekerSoort as StateFlow<String>
    val eigenSoort = s.eigenSoort as StateFlow<String>
    val eigenMerk = s.eigenMerk as StateFlow<Boolean>
    val spreker = s.spreker as StateFlow<String?>
    val zendt = s.zendt as StateFlow<Boolean>
    val zendEinde = s.zendEinde as StateFlow<Long>
    val geweigerd = s.geweigerd as StateFlow<Long>
    val route = s.route as StateFlow<Route>
    val routes = s.routes as StateFlow<List<Route>>
    val codec = s.codec as StateFlow<String>
    val scanLeden = s.scanLeden as StateFlow<Int>
    val scan = s.scan as StateFlow<Boolean>
    val versleuteld = s.versleuteld as StateFlow<Boolean>
    val fout = s.fout as StateFlow<String?>
    val melding = s.melding as StateFlow<String?>
    val niveau = s.niveau as StateFlow<Float>

    /**
     * Both setters forward to the same Java instance the flows come from.
     */
    fun zetMelding(m: String?) = s.zetMelding(m)
    fun zetFout(f: String?) = s.zetFout(f)
}
