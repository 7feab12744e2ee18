package nl.ralbelia.trxptt

/** Sleutel per index: de sleutel van het item op die plek in de lijst. */
class LandKiezerSleutel(
    private val sleutel: (Landen.Bijzonder) -> Any,
    private val items: List<Landen.Bijzonder>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any = sleutel(items[index])
}
