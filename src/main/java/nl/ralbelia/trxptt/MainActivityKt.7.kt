package nl.ralbelia.trxptt

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ── Landkiezer ────────────────────────────────────────────────────────────
@Composable
private fun LandKiezer(huidig: String, onKies: (String) -> Unit, onTerug: () -> Unit) {
    var zoek by remember { mutableStateOf("") }
    // Remembered without a key, so the list is read once and kept while this dialog stays
    // composed.
    val landen = remember { Landen.lijst }
    // Countries as (code, name) pairs, filtered on name or exact code
    val gefilterd = remember(zoek) {
        // A blank or whitespace-only search shows every country unfiltered.
        if (zoek.isBlank()) landen
        else landen.filter { it.second.contains(zoek, ignoreCase = true) || it.first.equals(zoek, ignoreCase = true) }
    }
    // Special entries match on name, or on code exactly and case-sensitively, unlike countries,
    // whose code match ignores case.
    val bijzonderGefilterd = remember(zoek) {
        if (zoek.isBlank()) Landen.BIJZONDER
        else Landen.BIJZONDER.filter { it.naam.contains(zoek, ignoreCase = true) || it.code == zoek }
    }
    // Dismissing the dialog and pressing Close both call onTerug without choosing, so the current
    // choice stays as it was.
    AlertDialog(
            onDismissRequest = onTerug,
            confirmButton = {
                TextButton(onClick = onTerug) { Text("Close") }
            },
            title = { Text("Country") },
            text = {
                Column {
                    OutlinedTextField(
                            value = zoek,
                            onValueChange = { zoek = it },
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = LocalTextStyle.current.copy(color = Color.White),
                            label = { Text("Search") },
                            singleLine = true
                    )
                    Spacer(Modifier.height(8.dp))
                    LazyColumn(Modifier.fillMaxSize()) {
                        // The Auto row is never filtered out by the search. It reports an empty
                        // code and counts as chosen whenever the current value is blank.
                        item {
                            LandRegel(
                                    vlag = "🌐",
                                    naam = "Auto (detected by server)",
                                    gekozen = huidig.isBlank()
                            ) { onKies("") }
                        }
                        // Special entries put their code in the flag slot, since they carry no
                        // separate flag.
                        items(bijzonderGefilterd) { b ->
                            LandRegel(
                                    vlag = b.code,
                                    naam = b.naam,
                                    gekozen = huidig == b.code
                            ) { onKies(b.code) }
                        }
                        // The divider only appears when both the special entries and the countries
                        // have rows, so it never sits at the top or bottom of a list.
                        if (bijzonderGefilterd.isNotEmpty() && gefilterd.isNotEmpty()) {
                            item {
                                Divider(Modifier.padding(vertical = 4.dp))
                            }
                        }
                        items(gefilterd) { land ->
                            LandRegel(
                                    vlag = land.first,
                                    naam = land.second,
                                    gekozen = huidig == land.first
                            ) { onKies(land.first) }
                        }
                    }
                }
            }
    )
}

@Composable
private fun LandRegel(vlag: String, naam: String, gekozen: Boolean, onClick: () -> Unit) {
    Row(
            Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Text(vlag, fontSize = 18.sp)
        Spacer(Modifier.width(12.dp))
        // The chosen row is shown in green and bold; all others stay white and normal weight.
        Text(
                naam,
                color = if (gekozen) Color(0xFF34E36B) else Color.White,
                fontWeight = if (gekozen) FontWeight.Bold else FontWeight.Normal
        )
    }
}

@Composable
private fun PaneelKnop(
    tekst: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    kleur: Color? = null,
    onClick: () -> Unit
) {
    // With no kleur given, the button falls back to dark grey. Disabled buttons always use their
    // own dimmer colours, whatever kleur is.
    Button(
            onClick = onClick,
            modifier = modifier.height(52.dp),
            enabled = enabled,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                    containerColor = kleur ?: Color(0xFF2C2C2C),
                    contentColor = Color.White,
                    disabledContainerColor = Color(0xFF1C1C1C),
                    disabledContentColor = Color(0xFF5A5A5A)
            ),
            contentPadding = PaddingValues(6.dp, 4.dp, 6.dp, 4.dp)
    ) {
        Text(
                tekst,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp
        )
    }
}
