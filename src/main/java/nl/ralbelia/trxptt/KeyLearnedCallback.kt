/*
 * Wraps toetsGeleerd as a function of one key code, binding the last-key, learned-keys and
 * chosen-function states captured when the object is built.
 */
package nl.ralbelia.trxptt

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** KnopLeren's learn callback for key presses (MainActivity.leerModus): toetsGeleerd. */
class KeyLearnedCallback(
    private val laatsteToets: MutableIntState,
    private val toetsen: MutableState<Map<Knopfunctie, Int>>,
    private val gekozen: MutableState<Knopfunctie>,
    private val index: Int,
) : (Int) -> kotlin.Unit {
    override fun invoke(toets: Int) {
        // The states go first and the pressed key code last, in toetsGeleerd's order.
        toetsGeleerd(laatsteToets, toetsen, gekozen, toets)
    }
}
