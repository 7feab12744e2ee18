package nl.ralbelia.trxptt

/** Contenttype per index: het contenttype van het item op die plek in de lijst. */
class LandKiezerType(
    private val type: (Landen.Bijzonder) -> Any?,
    private val items: List<Landen.Bijzonder>,
) : (Int) -> Any? {
    /**
     * The index must be below items.size, or the lookup throws.
     */
    override fun invoke(index: Int): Any? = type(items[index])
}
