/*
 * Holds five immutable values; as a data class, equality compares all five.
 */
package nl.ralbelia.trxptt.net

data class Drietal(
    val id: String,
    val naam: String,
    val land: String,
    val merk: Boolean,
    val soort: String,
)
