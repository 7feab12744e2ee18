package unnamed

import nl.ralbelia.trxptt.Knopfunctie
import nl.ralbelia.trxptt.signaalGeleerd

/** KnopLeren's learn callback for radio signals (PortoService.leerSignaal): signaalGeleerd. */
class mm0(
    private val signalen: kr0<Map<Knopfunctie, String>>,
    private val gekozen: kr0<Knopfunctie>,
    private val index: Int,
) : (String) -> kotlin.Unit {
    override fun invoke(signaal: String) {
        signaalGeleerd(signalen, gekozen, signaal)
    }
}
