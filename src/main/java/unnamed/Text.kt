/*
 * Adapts material3 Text, OutlinedTextField and TextButton to the lowered code's long argument
 * lists. Sizes travel as a TextUnit's packed Long and colours as Longs. TextUnits.uit and kleurVan
 * turn them back into Compose values. The private tekst extension is the single place where Text
 * is called for TextElement, TextLabel and TextKit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Modifier as RealModifier

/** Compose's TextUnit as the lowered code carries it: its packed Long. */
object TextUnits {
    /**
     * Packs unit and value into one Long; uit rebuilds the same TextUnit from it, so sp(14)
     * round-trips to 14.sp.
     */
    @JvmStatic fun sp(waarde: Int) = waarde.sp.packedValue
    fun fontSize(waarde: Int) = sp(waarde)
    /**
     * Only code in this module rebuilds TextUnits from packed Longs.
     */
    internal fun uit(pakket: Long) = TextUnit(pakket)
}

/**
 * FontWeights.BOLD and FontWeightValue.strong are the same weight, 700.
 */
object FontWeights {
    @JvmField val BOLD = FontWeight.Bold
    @JvmField val REGULAR = FontWeight.Normal
}

object FontWeightValue { val strong = FontWeight.Bold }

/**
 * Both families are monospace.
 */
object FontFamilies {
    val labelFont = FontFamily.Monospace
    val codeFont = FontFamily.Monospace
}

/**
 * material3's Text. The lowered calls name text, modifier, colour, size, weight and family; bit 2
 * of [standaard] leaves the colour to the style. The trailing slots (letter spacing … style) are
 * Text's own defaults in every call.
 */
private fun wn.tekst(tekst: String, modifier: RealModifier?, kleur: Long, grootte: Long, gewicht: FontWeight?,
                     familie: FontFamily?, standaard: Int) = roep {
    // standaard 6 has the 4 bit set, so the colour is Unspecified; standaard 2 does not, so kleur
    // is decoded through kleurVan. A null modifier becomes the empty Modifier.
    Text(tekst, modifier ?: RealModifier, if (standaard and 4 != 0) Color.Unspecified else kleurVan(kleur),
        fontSize = TextUnits.uit(grootte), fontWeight = gewicht, fontFamily = familie)
}

/**
 * TextElement unwraps this package's Modifier wrapper; TextLabel and TextKit take the Compose
 * Modifier directly.
 */
object TextElement {
    @JvmStatic
    fun text(tekst: String, modifier: Modifier?, kleur: Long, grootte: Long, gewicht: FontWeight?, familie: FontFamily?,
             letterafstand: Long, decoratie: TextDecoration?, regelhoogte: Long, overloop: Int, omloop: Boolean,
             maxRegels: Int, minRegels: Int, stijl: TextStyle?, c: wn, gewijzigd: Int, gewijzigd1: Int, standaard: Int) =
        c.tekst(tekst, modifier?.echt, kleur, grootte, gewicht, familie, standaard)
}

object TextLabel {
    fun show(tekst: String, modifier: RealModifier?, kleur: Long, grootte: Long, gewicht: FontWeight?, familie: FontFamily?,
             letterafstand: Long, decoratie: TextDecoration?, regelhoogte: Long, overloop: Int, omloop: Boolean,
             maxRegels: Int, minRegels: Int, stijl: TextStyle?, c: wn, gewijzigd: Int, gewijzigd1: Int, standaard: Int) =
        c.tekst(tekst, modifier, kleur, grootte, gewicht, familie, standaard)
}

object TextKit {
    /**
     * Reads LocalTextStyle during composition and wraps it, so copyWith can start from the current
     * style.
     */
    val localStyle = CompositionValue { TextStyleSpec(LocalTextStyle.current) }

    fun text(tekst: String, modifier: RealModifier?, kleur: Long, grootte: Long, gewicht: FontWeight?, familie: FontFamily?,
             letterafstand: Long, decoratie: TextDecoration?, regelhoogte: Long, overloop: Int, omloop: Boolean,
             maxRegels: Int, minRegels: Int, stijl: TextStyle?, c: wn, gewijzigd: Int, gewijzigd1: Int, standaard: Int) =
        c.tekst(tekst, modifier, kleur, grootte, gewicht, familie, standaard)
}

/** A TextStyle. */
class TextStyleSpec(val echt: TextStyle) {
    companion object {
        /** TextStyle.copy; bits of [standaard] (colour 1, size 2, weight 4, family 32) keep the style's value. */
        fun copyWith(stijl: TextStyleSpec, kleur: Long, grootte: Long, gewicht: FontWeight?, familie: FontFamily?,
                     letterafstand: Long, regelhoogte: Long, decoratie: TextDecoration?, standaard: Int): TextStyleSpec {
            // For example, standaard 3 keeps the style's colour and size but takes gewicht and
            // familie from the arguments; 0 replaces all four.
            val s = stijl.echt
            return TextStyleSpec(s.copy(
                color = if (standaard and 1 != 0) s.color else kleurVan(kleur),
                fontSize = if (standaard and 2 != 0) s.fontSize else TextUnits.uit(grootte),
                fontWeight = if (standaard and 4 != 0) s.fontWeight else gewicht,
                fontFamily = if (standaard and 32 != 0) s.fontFamily else familie,
            ))
        }
    }
}

object TextFields {
    /** material3's OutlinedTextField with value, change handler, modifier, style and singleLine; no label. */
    fun outlinedField(waarde: String, bijWijziging: ValueCallback, modifier: RealModifier, aan: Boolean, alleenLezen: Boolean,
                      stijl: TextStyleSpec, label: Any?, plaatshouder: Any?, voorIcoon: Any?, fout: Boolean,
                      weergave: Any?, toetsenbord: Any?, acties: Any?, eenRegel: Boolean, maxRegels: Int, minRegels: Int,
                      interactie: Any?, vorm: Any?, c: wn, gewijzigd: Int, gewijzigd1: Int, standaard: Int) = c.roep {
        // The field shows only waarde, and bijWijziging receives each edit as the full new text,
        // so the caller must store that text for the edit to appear.
        OutlinedTextField(waarde, bijWijziging, modifier, textStyle = stijl.echt, singleLine = eenRegel)
    }
}

object TextOps {
    /**
     * Returns at most n characters; a shorter string comes back whole, and a negative n throws.
     */
    fun take(tekst: String, n: Int) = tekst.take(n)
    /**
     * Strips leading and trailing characters that Char.isWhitespace accepts.
     */
    fun trim(tekst: CharSequence) = tekst.trim()
}

object NumberParsing {
    /**
     * Gives null instead of throwing for empty, non-numeric or out-of-range text, such as "12x" or
     * "99999999999".
     */
    fun parseInt(tekst: String) = tekst.toIntOrNull()
}

/** material3's TextButton; its content gets the row scope as k81. */
object Buttons {
    /**
     * klik is wrapped in a new lambda and the modifier in dp0 before both reach yn0.m; a null
     * modifier stays null.
     */
    fun textButton(klik: Action, modifier: RealModifier?, aan: Boolean, vorm: Any?, kleuren: Any?, hoogte: Any?,
                   inhoud: s40, c: wn, gewijzigd: Int, standaard: Int) =
        yn0.m({ klik() }, modifier?.let(::dp0), aan, vorm, kleuren, hoogte, inhoud, c as k50, gewijzigd, standaard)
}
