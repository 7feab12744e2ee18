package nl.ralbelia.trxptt

/** Sleutel per index: de sleutel van het item op die plek in de lijst. */
class LandKiezerSleutelB(
    private val sleutel: (Pair<String, String>) -> Any,
    private val items: List<Pair<String, String>>,
) : (Int) -> Any {
    /**
     * An index beyond items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = sleutel(items[index])
}
