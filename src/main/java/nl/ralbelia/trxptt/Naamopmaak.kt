@file:JvmName("NaamopmaakBrug")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package nl.ralbelia.trxptt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import unnamed.k50

/**
 * NaamTekst for the Compose screens: the name in its style [opmaak] (no style is plain text) at
 * [textSize]; [isSmaller] is NaamopmaakKt's flitsend (bold, all letters lit).
 */
@Composable
fun NaamTekst(
    tekst: String,
    opmaak: String?,
    modifier: Modifier = Modifier,
    textSize: TextUnit = 16.sp,
    isSmaller: Boolean = false,
    kleur: Color = Color.Unspecified,
) = NaamopmaakKt.NaamTekst_8fPJB3w(tekst, opmaak ?: "", unnamed.Modifier(modifier), textSize.packedValue, isSmaller,
    kleur.value.toLong(), k50(currentComposer), 0, 0)
