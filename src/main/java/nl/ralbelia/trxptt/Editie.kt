package nl.ralbelia.trxptt

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * De editie van deze installatie: de hoogste van de vloer (een herkende portofoon krijgt PRO) en
 * de rang die ProAankoop uit de betaalde en bevestigde aankopen haalt.
 */
object Editie {
    private var vloer = Rang.FREE
    private var gekocht = Rang.FREE
    private val _rang = MutableStateFlow(Rang.FREE)

    val rang: StateFlow<Rang> = _rang.asStateFlow()

    val huidig: Rang get() = _rang.value

    val code: String get() = huidig.code

    val naam: String get() = huidig.naam

    fun minstens(r: Rang): Boolean = huidig >= r

    /** De ondergrens, bijvoorbeeld PRO op een herkende portofoon. */
    fun zetVloer(r: Rang, reden: String) {
        Log.i("Editie", "vloer $r: $reden")
        vloer = r
        _rang.value = maxOf(vloer, gekocht)
    }

    /** Alleen ProAankoop zet dit, uit de aankopen die de winkel als betaald en bevestigd geeft. */
    internal fun zetGekocht(r: Rang) {
        gekocht = r
        _rang.value = maxOf(vloer, gekocht)
    }
}
