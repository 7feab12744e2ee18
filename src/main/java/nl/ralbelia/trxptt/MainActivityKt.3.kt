@file:JvmName("MainActivityKt")

package nl.ralbelia.trxptt

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.ralbelia.trxptt.audio.Route

private val LcdAchtergrond = Color(0xFF0B1A0E)
private val LcdCijfer = Color(0xFF7CFFA0)
private val LcdRand = Color(0xFF2E4A34)
private val Slotgroen = Color(0xFF34E36B)
private val Merktint = Color(0xFFE8B53A)

// Inhoud van het hoofdscherm; de maten volgen de beschikbare ruimte.
@Composable
private fun BoxWithConstraintsScope.hoofdSchermInhoud(
    seizoen: Seizoen,
    drukIn: () -> Unit,
    laatLos: () -> Unit,
    context: Context,
    instellingen: Instellingen,
    verbinding: State<Verbinding>,
    shard: State<Int>,
    mijnOpmaak: State<String?>,
    mijnNaamGemarkeerd: State<Boolean>,
    toonInstellingen: MutableState<Boolean>,
    fout: State<String?>,
    zendt: State<Boolean>,
    kanaal: State<Int>,
    toonKanaalKiezer: MutableState<Boolean>,
    kanaalWaarschuwing: MutableState<Boolean>,
    spreker: State<String?>,
    scant: State<Boolean>,
    aantalHier: State<Int>,
    deelnemers: State<List<*>>,
    codec: State<String>,
    versleuteld: State<Boolean>,
    sleutelKnopActief: Boolean,
    toonKanaalInfo: MutableState<Boolean>,
    toonSleutel: MutableState<Boolean>,
    aftel: MutableIntState,
    sprekerOpmaak: State<String?>,
    sprekerLand: State<String?>,
    sprekerGemarkeerd: State<Boolean>,
    waarschuwing: State<String?>,
    niveau: State<Float>,
    tikModus: MutableState<Boolean>,
    schakelVerbinding: () -> Unit,
    volgendeRoute: () -> Unit,
    route: State<Route>,
    routes: State<List<Route>>,
) {
    // Screens narrower than 660dp use the compact sizes throughout. The talk button takes the
    // smaller of 52% of the height and 27% of the width, clamped to 112..200dp. For example, 400dp
    // by 800dp gives min(208, 216) = 208, which is clamped to 200dp.
    val krap = maxWidth < 660.dp
    val zijranden = if (krap) 12.dp else 20.dp
    // De praatknop schaalt mee met het scherm, binnen vaste grenzen.
    val knopMaat = minOf(maxHeight * 0.52f, maxWidth * 0.27f).coerceIn(112.dp, 200.dp)
    val kanaalKnopHoogte = if (krap) 66.dp else 88.dp
    val cijferGrootte = (if (krap) 40 else 58).sp

    Versiering(seizoen)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = zijranden, vertical = if (krap) 8.dp else 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Bovenbalk: verbindingsstatus en eigen naam, rechts de instellingen
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                val verbindStatus = when (verbinding.value) {
                    Verbinding.LOS -> "Off"
                    Verbinding.VERBINDEN -> "Connecting…"
                    // A shard of zero or less shows plain "Connected".
                    Verbinding.VERBONDEN -> if (shard.value > 0) "Connected [Shard ${shard.value}]" else "Connected"
                }
                val verbindStatusKleur = when (verbinding.value) {
                    Verbinding.VERBINDEN -> Color(0xFFFFC107)
                    Verbinding.VERBONDEN -> Color(0xFF4CAF50)
                    else -> Color.Gray
                }
                Text(
                    text = verbindStatus,
                    color = verbindStatusKleur,
                    fontWeight = FontWeight.Bold,
                )

                val mijnKort = Naamweergave.kort(instellingen.bijnaam)
                NaamTekst(
                    mijnKort,
                    mijnOpmaak.value,
                    textSize = 16.sp,
                    kleur = if (mijnNaamGemarkeerd.value) Merktint else Color.White,
                )
            }
            PaneelKnop("SETTINGS", Modifier.width(120.dp)) {
                toonInstellingen.value = true
            }
        }

        // Errors are shown only while not connected. Once connected, a stale error is hidden.
        if (verbinding.value != Verbinding.VERBONDEN) {
            val foutTekst = fout.value
            if (foutTekst != null) {
                Text(
                    text = foutTekst,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    color = Color(0xFFFF8A65),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }

        Spacer(Modifier.height(if (krap) 8.dp else 14.dp))
        Text(
            "CHANNEL",
            modifier = Modifier.padding(bottom = 4.dp),
            color = LcdCijfer.copy(alpha = .75f),
            fontSize = 12.sp,
            fontFamily = FontFamily.Monospace,
            letterSpacing = 4.sp,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            KanaalKnop("▼", Modifier.weight(1f), kanaalKnopHoogte) {
                // Channel changes are ignored while transmitting. The neighbouring number is
                // passed as is, with no range check here.
                if (!zendt.value) wisselKanaal(context, kanaal.value - 1)
            }

            Box(
                modifier = Modifier
                    .weight(2.2f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(LcdAchtergrond)
                    .border(2.dp, LcdRand, RoundedCornerShape(10.dp))
                    .clickable {
                        // The channel picker stays closed while transmitting, like the arrow
                        // buttons.
                        if (!zendt.value) toonKanaalKiezer.value = true
                    }
                    .padding(vertical = if (krap) 10.dp else 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                val cijferHoogte = if (krap) 46.dp else 60.dp
                // Digits are 0.56 times as wide as they are tall, so 60dp high gives 33.6dp wide.
                val cijferBreedte = cijferHoogte * 0.56f
                // Rood bij een kanaalwaarschuwing, oranje zolang een ander praat
                val cijferKleur = if (kanaalWaarschuwing.value) {
                    Color(0xFFFF3B30)
                } else if (spreker.value != null && !zendt.value) {
                    Color(0xFFFFA726)
                } else {
                    LcdCijfer
                }
                // Without a connection, dashes replace the last channel number.
                if (verbinding.value == Verbinding.LOS) {
                    ZevenSegmentStreepjes(3, LcdCijfer.copy(alpha = .35f), cijferBreedte, cijferHoogte)
                } else {
                    ZevenSegmentGetal(kanaal.value, 3, cijferKleur, cijferKleur.copy(alpha = .10f), cijferBreedte, cijferHoogte)
                }
            }

            KanaalKnop("▲", Modifier.weight(1f), kanaalKnopHoogte) {
                if (!zendt.value) wisselKanaal(context, kanaal.value + 1)
            }
        }

        // Scanning takes precedence over the connection state. An empty participant list also
        // reads "only you", and "1 here" is the singular form.
        Text(
            text = if (scant.value) "scanning · " + if (aantalHier.value == 1) "1 here" else "${aantalHier.value} here"
            else if (verbinding.value != Verbinding.VERBONDEN) "— — —"
            else if (deelnemers.value.size <= 1) "only you"
            else "${deelnemers.value.size} on channel",
            modifier = Modifier.padding(top = 6.dp),
            color = LcdCijfer.copy(alpha = .7f),
            fontSize = 13.sp,
            fontFamily = FontFamily.Monospace,
        )

        // This notice appears only while transmitting with a non-blank codec name that does not
        // start with "AMR-WB 12".
        if (zendt.value && !codec.value.isBlank() && !codec.value.startsWith("AMR-WB 12")) {
            Text(
                text = "Reduced quality · ${codec.value}",
                modifier = Modifier.padding(top = 6.dp),
                color = Color(0xFFF9A825),
                fontSize = 12.sp,
            )
        }

        if (versleuteld.value) {
            Text(
                text = "Encrypted",
                modifier = Modifier.padding(top = 8.dp),
                color = Slotgroen,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        // Knoppenrij onder de kanaalregel
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            PaneelKnop("CHANNEL\nINFO", Modifier.weight(1f)) {
                toonKanaalInfo.value = true
            }
            // Scanning can only be toggled while connected and not transmitting. The button is
            // tinted while a scan runs.
            PaneelKnop(
                if (scant.value) "STOP\nSCAN" else "SCAN",
                Modifier.weight(1f),
                verbinding.value == Verbinding.VERBONDEN && !zendt.value,
                if (scant.value) Color(0xFFF9A825) else null,
            ) {
                schakelScan(context, !scant.value)
            }
            // When encrypted, the key button label switches and the button turns green. It stays
            // enabled or disabled according to sleutelKnopActief, whatever the key state.
            PaneelKnop(
                if (versleuteld.value) "KEY\nSET" else "SET\nKEY",
                Modifier.weight(1f),
                sleutelKnopActief,
                if (versleuteld.value) Color(0xFF1B5E20) else null,
            ) {
                toonSleutel.value = true
            }
        }

        // Statusregel: scannen, zenden of wie er praat
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (krap) 34.dp else 44.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (scant.value) {
                Text("Scanning channels…", color = Color(0xFFF9A825), fontSize = 19.sp, fontWeight = FontWeight.Bold)
            } else if (zendt.value) {
                // A countdown of zero or less shows no seconds. The last five seconds switch to a
                // lighter red.
                val over = if (aftel.intValue > 0) "Transmitting…  ${aftel.intValue}s left" else "Transmitting…"
                val resterend = aftel.intValue
                Text(
                    over,
                    color = if (resterend in 1..5) Color(0xFFFF7043) else Color(0xFFE53935),
                    fontSize = if (krap) 18.sp else 22.sp,
                    fontWeight = FontWeight.Bold,
                )
            } else if (spreker.value != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val sprekerNaam = spreker.value ?: ""
                    // The mark from the speaker's name formatting wins over the country flag.
                    val vlag = Opmaak.tekenVoor(sprekerOpmaak.value) ?: Landen.vlag(sprekerLand.value)
                    // An empty flag adds no leading space before the name.
                    if (vlag.length > 0) {
                        Text("$vlag ", fontSize = if (krap) 18.sp else 22.sp)
                    }
                    NaamTekst(
                        sprekerNaam,
                        sprekerOpmaak.value,
                        textSize = if (krap) 18.sp else 22.sp,
                        isSmaller = true,
                        kleur = if (sprekerGemarkeerd.value) Merktint else Color(0xFF4CAF50),
                    )
                    Text(
                        " is talking",
                        color = if (sprekerGemarkeerd.value) Merktint else Color(0xFF4CAF50),
                        fontSize = if (krap) 18.sp else 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            } else {
                Text(" ", fontSize = 17.sp)
            }
        }

        val waarschuwingTekst = waarschuwing.value
        if (waarschuwingTekst != null) {
            Text(
                text = waarschuwingTekst,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFFFC107),
                textAlign = TextAlign.Center,
            )
            LaunchedEffect(waarschuwingTekst) {
            }
        }

        // This spacer and the one below share the free height equally, which centres the talk
        // button vertically.
        Spacer(Modifier.weight(1f))

        // Praatknop: groeit mee met het geluidsniveau tijdens het zenden
        val knopKleur by animateColorAsState(
            when {
                zendt.value -> Color(0xFFE53935)
                verbinding.value != Verbinding.VERBONDEN -> Color(0xFF424242)
                spreker.value != null -> Color(0xFF6D4C41)
                else -> Color(0xFF1E88E5)
            }
        )
        // While transmitting, the button grows by 22% of its base size times the level. A 200dp
        // button at level 0.5 becomes 222dp. When not transmitting the level is ignored, so the
        // button stays at its base size.
        Box(
            modifier = Modifier
                .size(knopMaat * 0.22f * (if (zendt.value) niveau.value else 0f) + knopMaat)
                .clip(CircleShape)
                .background(knopKleur)
                .pointerInput(verbinding.value, tikModus.value) {
                    detectTapGestures(
                        onPress = {
                            drukIn()
                            if (!tikModus.value) {
                                // tryAwaitRelease also returns when the gesture is cancelled, so
                                // laatLos still runs if the finger slides off or the detector
                                // restarts. In tap mode each press only calls drukIn, and lifting
                                // the finger releases nothing.
                                tryAwaitRelease()
                                laatLos()
                            }
                        },
                    )
                },
            contentAlignment = Alignment.Center,
        ) {
            val knopTekst = if (zendt.value) {
                if (tikModus.value) "STOP" else "RELEASE"
            } else {
                "PTT"
            }
            Text(
                knopTekst,
                color = Color.White,
                fontSize = (if (krap) 24 else 30).sp,
                fontWeight = FontWeight.Black,
            )
            // The crown is sized from the base button size, not the grown one. At 200dp it is 60dp
            // wide and sits 24dp below the top edge.
            if (seizoen == Seizoen.KONINGSDAG) {
                KroontjeOpKnop(
                    Modifier
                        .size(knopMaat * 0.3f)
                        .align(Alignment.TopCenter)
                        .offset(y = knopMaat * 0.12f)
                )
            }
        }

        val label = if (tikModus.value) "Tap to talk, tap again to stop" else "Hold to talk"
        Text(
            text = label,
            modifier = Modifier.padding(top = if (krap) 6.dp else 10.dp),
            color = Color.Gray,
            style = MaterialTheme.typography.bodySmall,
        )

        Spacer(Modifier.weight(1f))

        // Onderste rij: aan/uit-schakelaar en audioroute
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val aan = verbinding.value != Verbinding.LOS
            val schakelaarBreedte = if (krap) 170.dp else 180.dp
            val schakelaarHoogte = if (krap) 66.dp else 72.dp
            val schakelaarKleur = when (verbinding.value) {
                Verbinding.LOS -> Color(0xFF3A2020)
                Verbinding.VERBINDEN -> Color(0xFFFFC107)
                Verbinding.VERBONDEN -> Slotgroen
            }
            // Switching off releases the talk button before toggling the connection. Switching on
            // only toggles.
            AanUitSchakelaar(aan, schakelaarKleur, schakelaarBreedte, schakelaarHoogte) { nieuwAan ->
                if (!nieuwAan) laatLos()
                schakelVerbinding()
            }
            Spacer(Modifier.width(10.dp))
            val routeLabel = when (route.value) {
                Route.LUIDSPREKER -> "SPEAKER"
                Route.TELEFOON -> "PHONE"
                Route.BLUETOOTH -> "BLUE\nTOOTH"
            }
            val routeKleur = when (route.value) {
                Route.LUIDSPREKER -> Color(0xFF2E7D32)
                Route.TELEFOON -> null
                Route.BLUETOOTH -> Color(0xFF1565C0)
            }
            // The route button is enabled only when more than one route is available.
            PaneelKnop(routeLabel, Modifier.width(100.dp), routes.value.size > 1, routeKleur) {
                volgendeRoute()
            }
        }
    }
}
