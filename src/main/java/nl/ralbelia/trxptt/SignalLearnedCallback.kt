/*
 * Binds the signalen and gekozen states into a function of one String, so that each learned signal
 * is handed to signaalGeleerd along with those two states.
 */
package nl.ralbelia.trxptt

import androidx.compose.runtime.MutableState

/** KnopLeren's learn callback for radio signals (PortoService.leerSignaal): signaalGeleerd. */
class SignalLearnedCallback(
    private val signalen: MutableState<Map<Knopfunctie, String>>,
    private val gekozen: MutableState<Knopfunctie>,
    private val index: Int,
) : (String) -> kotlin.Unit {
    override fun invoke(signaal: String) {
        signaalGeleerd(signalen, gekozen, signaal)
    }
}
