package nl.ralbelia.trxptt

import java.util.Locale

/**
 * Landen- en speciale-codes.
 */
object Landen {

    data class Bijzonder(val code: String, val naam: String, val emoji: String)

    /** De 13 speciale codes, handmatig gesorteerd. */
    val BIJZONDER: List<Bijzonder> = listOf(
        Bijzonder("00", "Unknown / Pirate", "\ud83c\udff4\u200d\u2620\ufe0f"),
        Bijzonder("01", "Pride (rainbow)", "\ud83c\udff3\ufe0f\u200d\ud83c\udf08"),
        Bijzonder("02", "Transgender pride", "\ud83c\udff3\ufe0f\u200d\u26a7\ufe0f"),
        Bijzonder("03", "United Nations", "\ud83c\uddfa\ud83c\uddf3"),
        Bijzonder("04", "European Union", "\ud83c\uddea\ud83c\uddfa"),
        Bijzonder("05", "England", "\ud83c\udff4\udb40\udc67\udb40\udc62\udb40\udc65\udb40\udc6e\udb40\udc67\udb40\udc7f"),
        Bijzonder("06", "Scotland", "\ud83c\udff4\udb40\udc67\udb40\udc62\udb40\udc73\udb40\udc63\udb40\udc74\udb40\udc7f"),
        Bijzonder("07", "Wales", "\ud83c\udff4\udb40\udc67\udb40\udc62\udb40\udc77\udb40\udc6c\udb40\udc73\udb40\udc7f"),
        Bijzonder("08", "White flag", "\ud83c\udff3\ufe0f"),
        Bijzonder("09", "Black flag", "\ud83c\udff4"),
        Bijzonder("10", "Chequered flag", "\ud83c\udfc1"),
        Bijzonder("11", "Triangular flag", "\ud83d\udea9"),
        Bijzonder("12", "Two-way radio", "\ud83d\udcfb"),
    )

    const val ONBEKEND = "00"

    /**
     * Lookup is exact-case, so only the listed numeric strings match.
     */
    private val bijzonderPerCode: Map<String, Bijzonder> by lazy {
        BIJZONDER.associateBy { it.code }
    }

    /** Alle landen (ISO-code en weergavenaam), zonder lege namen, gesorteerd op naam. */
    val lijst: List<Pair<String, String>> by lazy {
        // Display names follow the default locale; lowercasing with Locale.ROOT keeps the sort
        // order independent of that locale.
        Locale.getISOCountries()
            .map { iso2 -> Pair(iso2, Locale("", iso2).displayCountry) }
            .filter { !it.second.isBlank() }
            .sortedBy { it.second.lowercase(Locale.ROOT) }
    }

    /** Weergavenaam voor een ISO3166-alpha-2- of speciale code; leeg = leeg, niet-letters =
     *  "Unknown". */
    fun naam(code: String): String {
        if (code.isBlank()) return ""
        // Special codes come before the letter test, so numeric codes like "05" get their own
        // name.
        if (code in bijzonderPerCode) return bijzonderPerCode.getValue(code).naam
        return if (code.all { it.isLetter() }) {
            // Letter codes of any length are handed to Locale, uppercased.
            Locale("", code.uppercase()).displayCountry
        } else {
            // Niet-land code die niet in speciale codes voorkomt (bijv. 'x1')
            "Unknown"
        }
    }

    /** Vlag-emoji voor een ISO3166-alpha-2-code, of het speciale-codes-pictogram; leeg
     *  = geen. */
    fun vlag(code: String): String {
        if (code.isBlank()) return ""
        val bijzonder = bijzonderPerCode[code]
        if (bijzonder != null) return bijzonder.emoji

        // Veiligheid: alle tekens moeten letters zijn.
        if (!code.all { it.isLetter() }) {
            return bijzonderPerCode.getValue(ONBEKEND).emoji
        }

        if (code.length == 2) {
            val upper = code.uppercase()
            // U+1F1E6 is regional indicator A; two indicators render as a flag, e.g. "nl" gives
            // U+1F1F3 U+1F1F1.
            val base = 0x1F1E6
            val msb = base + (upper[0].code - 'A'.code)
            val lsb = base + (upper[1].code - 'A'.code)
            // Built from code points, so the result is four UTF-16 chars.
            return String(intArrayOf(msb, lsb), 0, 2)
        }
        // Veiligheid: ongeldige code (geen 2 tekens)
        return bijzonderPerCode.getValue(ONBEKEND).emoji
    }

    /** Controleert of een code uit precies twee letters of cijfers bestaat. */
    fun geldig(code: String): Boolean {
        // Checks shape only; "x1" passes although naam reports it as "Unknown".
        return code.length == 2 && code.all { it.isLetterOrDigit() }
    }
}
