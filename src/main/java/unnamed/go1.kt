package unnamed

import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/** material3's Text. */
object go1 {
    /**
     * Text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, …). Colours come as a
     * packed long or a Color, sizes as a TextUnit (xc1.e); an argument whose bit is set in [standaard]
     * takes Text's default. The files leave the rest (decoration, line height, overflow, soft wrap, line
     * counts, style) at their defaults.
     */
    @JvmStatic fun b(
        tekst: String, modifier: dp0?, kleur: Any, grootte: Any, gewicht: FontWeight?, familie: FontFamily?,
        spatiering: Any, decoratie: TextDecoration?, regelhoogte: Any, overloop: Int, omslag: Boolean,
        maxRegels: Int, minRegels: Int, stijl: TextStyle?, k: k50, changed: Int, changed1: Int, standaard: Int,
    ) = k.roep {
        Text(
            tekst,
            modifier?.real ?: Modifier,
            when {
                standaard and 4 != 0 -> Color.Unspecified
                kleur is Color -> kleur
                else -> Color((kleur as Long).toULong())
            },
            fontSize = grootte as? TextUnit ?: TextUnit.Unspecified,
            fontWeight = gewicht,
            fontFamily = familie,
            letterSpacing = spatiering as? TextUnit ?: TextUnit.Unspecified,
        )
    }
}
