/*
 * Immutable record of id, naam and optional land, merk, soort, compared by value.
 */
package nl.ralbelia.trxptt

data class Lid(
    val id: String,
    val naam: String,
    val land: String = "",
    val merk: Boolean = false,
    val soort: String = ""
)
