package unnamed

import nl.ralbelia.trxptt.Knopfunctie
import nl.ralbelia.trxptt.wisFunctie

/** KnopLeren's CLEAR button: wisFunctie. */
class db0(
    private val toetsen: kr0<Map<Knopfunctie, Int>>,
    private val gekozen: kr0<Knopfunctie>,
    private val signalen: kr0<Map<Knopfunctie, String>>,
    private val laatsteToets: mq0,
) : c40 {
    override fun invoke(): Any? = wisFunctie(toetsen, gekozen, signalen, laatsteToets)
}
