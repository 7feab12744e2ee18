package nl.ralbelia.trxptt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import unnamed.ap0
import unnamed.k50

// The seven-segment display of ZevenSegmentKt, called from Compose code: the hand-lowered functions
// take the real composer wrapped in k50, colours as packed longs and sizes as dp values.

/** Shows the last [cijfers] digits of [getal], each [breedte] × [hoogte]; unlit segments in [kleurUit]. */
@Composable
fun ZevenSegmentGetal(getal: Int, cijfers: Int, kleurAan: Color, kleurUit: Color, breedte: Dp, hoogte: Dp) =
    ZevenSegmentKt.ZevenSegmentGetal_UHGBl7M(getal, cijfers, kleurAan.value.toLong(), kleurUit.value.toLong(),
        breedte.value, hoogte.value, ap0.a, k50(currentComposer), 0, 64)

/** Shows [aantal] dashes, each in a [breedte] × [hoogte] cell. */
@Composable
fun ZevenSegmentStreepjes(aantal: Int, kleur: Color, breedte: Dp, hoogte: Dp) =
    ZevenSegmentKt.ZevenSegmentStreepjes_n3ehzLE(aantal, kleur.value.toLong(), breedte.value, hoogte.value,
        k50(currentComposer), 0)
