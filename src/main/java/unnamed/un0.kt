package unnamed

/** mapOf(pairs). */
object un0 {
    /**
     * Unwraps each px0 to its Pair; on duplicate keys, the later pair wins.
     */
    @JvmStatic fun <K, V> A(vararg paren: px0<K, V>): Map<K, V> = mapOf(*paren.map { it.real }.toTypedArray())
}
