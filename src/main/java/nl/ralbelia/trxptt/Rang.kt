package nl.ralbelia.trxptt

/** De edities, van laag naar hoog; de volgorde telt voor Editie.minstens. */
enum class Rang(val code: String, val naam: String) {
    FREE("free", "Free"),
    PRO("pro", "Pro"),
    ULTRA("ultra", "Ultra"),
}
