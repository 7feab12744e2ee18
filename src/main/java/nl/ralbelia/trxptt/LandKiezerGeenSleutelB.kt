package nl.ralbelia.trxptt

/** Standaard-contenttype van een item: geen. */
object LandKiezerGeenSleutelB : (Any?) -> Any? {
    /**
     * Every item gets content type null, just as for special countries.
     */
    override fun invoke(item: Any?): Any? = null
}
