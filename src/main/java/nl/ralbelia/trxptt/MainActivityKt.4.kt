package nl.ralbelia.trxptt

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.ralbelia.trxptt.crypto.Versleuteling

private val Slotgroen = Color(0xFF34E36B)

@Composable
private fun InstellingenScherm(
    instellingen: Instellingen,
    koop: (String) -> Unit,
    klaar: () -> Unit,
) {
    val ctx = LocalContext.current
    // Each field copies its stored value once, when the screen is first composed. Later changes to
    // instellingen do not refresh these copies.
    var bijnaam by remember { mutableStateOf(instellingen.bijnaam) }
    var sleutel by remember { mutableStateOf(instellingen.sleutel) }
    var toonSleutel by remember { mutableStateOf(false) }
    var land by remember { mutableStateOf(instellingen.land) }
    var landKiezerOpen by remember { mutableStateOf(false) }
    var toonPrivacy by remember { mutableStateOf(false) }
    var wijstKnopAan by remember { mutableStateOf(false) }
    // Counts taps on the privacy text; enough taps open the service code dialog.
    var tikken by remember { mutableIntStateOf(0) }
    var toonServicecode by remember { mutableStateOf(false) }
    var spraak by remember { mutableStateOf(instellingen.spraak) }
    var altijdAan by remember { mutableStateOf(instellingen.altijdAan) }
    var veiligeAudio by remember { mutableStateOf(instellingen.veiligeAudio) }
    var zonderCodec by remember { mutableStateOf(instellingen.zonderCodec) }
    var volumeBoost by remember { mutableIntStateOf(instellingen.volumeBoost) }
    // This check is remembered once for the life of the screen.
    val lijktPortofoon = remember { Toestel.lijktPortofoon(ctx) }
    var kanaalgrens by remember {
        // A stored zero or negative count is shown as an empty field rather than as a number.
        mutableStateOf(if (instellingen.kanaalgrens > 0) instellingen.kanaalgrens.toString() else "")
    }
    var pttToggle by remember { mutableStateOf(instellingen.pttToggle) }
    val rang by Editie.rang.collectAsState()
    val stand by ProAankoop.stand.collectAsState()
    val prijzen by ProAankoop.prijzen.collectAsState()
    val bezit by ProAankoop.bezit.collectAsState()
    var testRang by remember { mutableStateOf(instellingen.testRang) }
    val verbinding by PortoState.verbinding.collectAsState()

    // The privacy statement takes the whole screen.
    if (toonPrivacy) {
        PrivacyScherm({ toonPrivacy = false })
        return
    }
    // Learning the buttons takes the whole screen.
    if (wijstKnopAan) {
        KnopLeren(instellingen, { wijstKnopAan = false })
        return
    }

    // An empty key is allowed; a filled-in key has to be valid.
    val sleutelOngeldig = sleutel.length > 0 &&
        !Versleuteling.geldig(sleutel, MAX_SLEUTEL)

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text("Settings", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)

        OutlinedTextField(
            bijnaam, { bijnaam = it },
            Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(color = Color.White),
            label = { Text("Your name") },
            singleLine = true
        )

        // The key field is shown only above FREE. The validity check above it still runs on
        // whatever key is held.
        if (rang != Rang.FREE) {
            OutlinedTextField(
                sleutel,
                { sleutel = it },
                Modifier.fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(color = Color.White),
                label = { Text("Encryption") },
                trailingIcon = {
                    if (sleutel.isNotEmpty()) TextButton({ toonSleutel = !toonSleutel }) {
                        // The label names the action a tap performs, not the current state.
                        Text(if (toonSleutel) "HIDE" else "SHOW")
                    }
                },
                supportingText = {
                    if (sleutelOngeldig) Text("Invalid key") else Text("${sleutel.length} characters")
                },
                isError = sleutelOngeldig,
                visualTransformation = if (toonSleutel) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
        }

        // The purchase block is hidden for ULTRA and for radio-like devices. Radio-like devices
        // get Pro without a purchase.
        if (rang != Rang.ULTRA && !lijktPortofoon) AankoopBlok(rang, stand, prijzen, koop)

        if (rang != Rang.FREE) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF1A1A1A))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        "Hardware buttons",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Buttons that already have a key or signal learned.
                    val actief = Knopfunctie.entries.filter {
                        instellingen.knopToets(it) != 0 || instellingen.knopSignaal(it).isNotEmpty()
                    }
                    // With nothing set up yet, a general description is shown. Otherwise the names
                    // of the set-up functions are listed.
                    val beschrijving = if (actief.isEmpty()) "PTT, channel up/down, scan and \"say channel\" on physical keys."
                    else actief.joinToString(", ") { it.naam }
                    Text(
                        beschrijving,
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
                // Opening the button screen swaps the whole settings screen for KnopLeren through
                // the early return above.
                PaneelKnop("SET UP", Modifier.width(100.dp)) { wijstKnopAan = true }
            }
        }

        if (rang != Rang.FREE) Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF1A1A1A))
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Switch(spraak, { spraak = it; instellingen.spraak = it })
            Spacer(Modifier.width(12.dp))
            Column {
                Text("Voice notify", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Gives you spoken notices when your connection changes.",
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
        }

        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF1A1A1A))
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Switch(altijdAan, {
                altijdAan = it; instellingen.altijdAan = it
                // The wait service only starts here when microphone permission is already granted.
                // Without it, only the setting is stored.
                if (it && ctx.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) maakWacht(ctx)
            })
            Spacer(Modifier.width(12.dp))
            Column {
                Text("Always on", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Starts with the device and connects to the last channel by itself.",
                    color = Color.Gray,
                    fontSize = 12.sp
                )
                val toestel = Toestel.beschrijving(ctx)
                Text(
                    toestel,
                    color = if (Toestel.lijktPortofoon(ctx))
                        Slotgroen
                    else Color.Gray,
                    fontSize = 12.sp
                )
                if (!Toestel.lijktPortofoon(ctx)) {
                    Text(
                        Portofoons.kenmerkregel(),
                        color = Color.Gray,
                        fontSize = 10.sp,
                        fontFamily = FontFamily.Monospace
                    )
                }
                if (Toestel.lijktPortofoon(ctx)) Text(
                    "Radios get Pro without a purchase: they rarely have a Play Store, and the Pro features are exactly what they are deployed for.",
                    color = Color.Gray,
                    fontSize = 12.sp
                )
                // A zero or negative KANALEN_TOESTEL hides this notice.
                if (KANALEN_TOESTEL > 0) Text(
                    "Limited to $KANALEN_TOESTEL channels — this model has a channel knob " +
                        "with that many positions. Scanning stays inside it too.",
                    color = Color(0xFFF9A825),
                    fontSize = 12.sp
                )
            }
        }

        // The manual channel count is offered only above FREE and on radio-like devices.
        if (rang != Rang.FREE && lijktPortofoon) OutlinedTextField(
            kanaalgrens,
            { waarde ->
                val schoon = waarde.filter(Char::isDigit).take(3)
                kanaalgrens = schoon
                // An empty field is stored as 0, and a stored 0 is shown as an empty field when
                // the screen opens.
                instellingen.kanaalgrens = schoon.toIntOrNull() ?: 0
            },
            Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(color = Color.White),
            label = { Text("Number of channels") },
            supportingText = {
                Text("Enter the number of channels set on the physical switch — nothing is detected here.")
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        // Both audio workarounds are shown only on radio-like devices. Their stored values still
        // apply elsewhere whether shown or not.
        if (lijktPortofoon) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF1A1A1A))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Switch(veiligeAudio, {
                    veiligeAudio = it
                    instellingen.veiligeAudio = it
                })
                Spacer(Modifier.width(12.dp))
                Column {
                    Text("Safe audio mode", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(
                        "Plain microphone, no echo cancelling and hands off the phone's audio routing. Radios " +
                            "often have a simple audio chip that reboots the whole device on anything else. " +
                            "Switch it off for better echo suppression on a normal phone.",
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF1A1A1A))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Switch(zonderCodec, {
                    zonderCodec = it
                    instellingen.zonderCodec = it
                })
                Spacer(Modifier.width(12.dp))
                Column {
                    Text("Skip the audio encoder", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(
                        "Sends plain audio instead of compressed speech. Uses about ten times more data " +
                            "(roughly 1 MB per minute of talking), but avoids the device encoder entirely. " +
                            "Switches on by itself if the device does not survive the encoder.",
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
            }
        }

        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF1A1A1A))
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Volume boost", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(
                "Makes quiet talkers louder. Turn it down again if speech starts to sound harsh.",
                color = Color.Gray, fontSize = 12.sp
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A factor of 1 means no boost. The selected factor is highlighted green.
                listOf(1 to "OFF", 2 to "2×", 3 to "3×").forEach { (factor, tekst) ->
                    PaneelKnop(
                        tekst, Modifier.weight(1f),
                        kleur = if (volumeBoost == factor) Color(0xFF2E7D32) else null
                    ) {
                        volumeBoost = factor
                        instellingen.volumeBoost = factor
                    }
                }
            }
        }

        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF1A1A1A))
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Switch(pttToggle, { pttToggle = it; instellingen.pttToggle = it })
            Spacer(Modifier.width(12.dp))
            Column {
                Text("Toggle PTT", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(
                    if (pttToggle) "Tap once to start talking, tap again to stop." else "Hold the button while you talk.",
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
        }

        // An empty country leaves the choice to the server.
        val landWeergave = if (land.isBlank()) "Auto (detected by server)" else "${Landen.vlag(land)}  ${Landen.naam(land)} ($land)"
        // The field is disabled, so it takes no focus and no keyboard input. The clickable
        // modifier still receives the tap that opens the picker. The disabled colours are
        // overridden so the field does not look greyed out.
        OutlinedTextField(
            landWeergave, {},
            Modifier.fillMaxWidth().clickable { landKiezerOpen = true },
            enabled = false,
            readOnly = true,
            label = { Text("Country") },
            supportingText = { Text("Tap to choose a country.") },
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = Color.White,
                disabledBorderColor = MaterialTheme.colorScheme.outline,
                disabledLabelColor = Color.Gray,
                disabledSupportingTextColor = Color.Gray
            )
        )
        if (landKiezerOpen) {
            // Picking a country only closes the picker and updates the local copy. The choice is
            // stored only on SAVE.
            LandKiezer(land, { land = it; landKiezerOpen = false }, { landKiezerOpen = false })
        }

        // Saving needs a name and, if filled in, a valid key.
        val opslaanActief = !bijnaam.isBlank() && !sleutelOngeldig
        // Leading and trailing spaces are trimmed on save. A name made only of spaces counts as
        // blank and keeps the button disabled.
        Button(
            {
                // Only name, key and country wait for SAVE. The switches, the volume boost and the
                // channel count are written to instellingen as soon as they change, so leaving
                // without saving keeps those.
                instellingen.bijnaam = bijnaam.trim()
                // The key is written only when it passes the check. An invalid key never reaches
                // instellingen.
                if (!sleutelOngeldig) instellingen.sleutel = sleutel
                instellingen.land = land
                klaar()
            },
            Modifier
                .fillMaxWidth()
                .height(52.dp),
            enabled = opslaanActief
        ) { Text("SAVE") }

        Text(
            "This app only sends your name and channel to the server, nothing else is logged.\n\nThe app uses local storage to remember your details.",
            Modifier.clickable(remember { MutableInteractionSource() }, null) {
                tikken++
                if (tikken >= 7) {
                    // The counter starts again from zero, so reopening the dialog needs another
                    // seven taps.
                    tikken = 0
                    toonServicecode = true
                }
            },
            color = Color.Gray,
            style = MaterialTheme.typography.bodySmall
        )

        if (toonServicecode) {
            // This state lives inside the if, so it is dropped when the dialog closes. Each
            // opening reloads the stored code, and Cancel discards any edits.
            var servicecode by remember { mutableStateOf(instellingen.servicecode) }
            AlertDialog(
                { toonServicecode = false },
                confirmButton = {
                    TextButton({
                        // Surrounding spaces are trimmed before the code is stored.
                        instellingen.servicecode = servicecode.trim()
                        toonServicecode = false
                    }) { Text("OK") }
                },
                dismissButton = {
                    TextButton({ toonServicecode = false }) { Text("Cancel") }
                },
                title = { Text("Service code") },
                text = {
                    OutlinedTextField(servicecode, { servicecode = it }, singleLine = true)
                }
            )
        }

        TextButton({ toonPrivacy = true }, contentPadding = PaddingValues(0.dp)) { Text("Privacy") }

        // Play purchases are listed only off radio-like devices. Each purchase is joined with a
        // comma and followed by a line break.
        val gekocht = if (bezit.isNotEmpty() && !lijktPortofoon)
            "Registered with Google Play: " + bezit.joinToString(", ") + "\n" else ""
        // A zero or negative MAX_ZENDTIJD_SEC is shown as no time limit.
        val zendtijd = if (MAX_ZENDTIJD_SEC > 0) "max $MAX_ZENDTIJD_SEC s per transmission" else "no time limit"
        // The key length limit is mentioned only for tiers that show the key field.
        val sleutelInfo = if (rang != Rang.FREE) " · key up to $MAX_SLEUTEL" else ""
        Text(
            "$gekocht${Editie.naam} Version 1.9.1.15 · $AANTAL_KANALEN channels · $zendtijd$sleutelInfo",
            color = Color.Gray,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
