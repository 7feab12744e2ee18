package unnamed

import nl.ralbelia.trxptt.Knopfunctie
import nl.ralbelia.trxptt.toetsGeleerd

/** KnopLeren's learn callback for key presses (MainActivity.leerModus): toetsGeleerd. */
class le(
    private val laatsteToets: mq0,
    private val toetsen: kr0<Map<Knopfunctie, Int>>,
    private val gekozen: kr0<Knopfunctie>,
    private val index: Int,
) : (Int) -> kotlin.Unit {
    override fun invoke(toets: Int) {
        toetsGeleerd(laatsteToets, toetsen, gekozen, toets)
    }
}
