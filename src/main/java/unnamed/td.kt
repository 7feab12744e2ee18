package unnamed

import nl.ralbelia.trxptt.Knopfunctie
import nl.ralbelia.trxptt.kiesFunctie

/** KnopLeren's function button (index 6): kiesFunctie. */
class td(
    private val functie: Knopfunctie,
    private val gekozen: kr0<Knopfunctie>,
    private val laatsteToets: mq0,
    private val index: Int,
) : c40 {
    override fun invoke(): Any? = kiesFunctie(functie, gekozen, laatsteToets)
}
