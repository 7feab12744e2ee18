package unnamed

import nl.ralbelia.trxptt.Knopfunctie
import nl.ralbelia.trxptt.MainActivity
import nl.ralbelia.trxptt.leerModusEffect

/** KnopLeren's DisposableEffect (index 1): leerModusEffect in the effect's scope. */
class r6(
    private val activity: MainActivity?,
    private val laatsteToets: mq0,
    private val toetsen: kr0<Map<Knopfunctie, Int>>,
    private val gekozen: kr0<Knopfunctie>,
    private val signalen: kr0<Map<Knopfunctie, String>>,
    private val index: Int,
) : n40 {
    override fun invoke(p: Any?): Any? = leerModusEffect(activity, laatsteToets, toetsen, gekozen, signalen, p as uv)
}
