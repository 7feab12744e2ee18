package nl.ralbelia.trxptt

/** Contenttype per index: het contenttype van het item op die plek in de lijst. */
class LandKiezerTypeB(
    private val type: (Pair<String, String>) -> Any?,
    private val items: List<Pair<String, String>>,
) : (Int) -> Any? {
    /**
     * An out-of-range index throws, so items must match the shown count.
     */
    override fun invoke(index: Int): Any? = type(items[index])
}
