package nl.ralbelia.trxptt

/** Standaard-contenttype van een item: geen. */
object LandKiezerGeenSleutel : (Any?) -> Any? {
    /**
     * Null for every item gives all items one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
