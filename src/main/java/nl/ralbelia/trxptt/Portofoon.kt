package nl.ralbelia.trxptt

/**
 * Een portofoonmodel met zoektermen, een opmerking en eventueel het aantal kanalen.
 */
data class Portofoon(
    val merk: String,
    val model: String,
    val zoektermen: List<String>,
    val opmerking: String = "",
    val kanalen: Int? = null,
) {
    /**
     * Rebuilt on each read; merk "X" with model "Y" gives "X Y".
     */
    val naam get() = "$merk $model"
}
