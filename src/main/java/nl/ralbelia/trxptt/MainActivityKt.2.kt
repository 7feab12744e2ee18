package nl.ralbelia.trxptt

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay
import nl.ralbelia.trxptt.audio.Geluiden

@Composable
private fun HoofdScherm(
    instellingen: Instellingen,
    onKnop: () -> Unit,
    onKanaal: () -> Unit,
    onSleutel: () -> Unit,
    onKanaalKiezer: (Int) -> Unit,
    onScreenshot: () -> Unit
) {
    val context = LocalContext.current
    val verbinding by PortoState.verbinding.collectAsState()
    val kanaal by PortoState.kanaal.collectAsState()
    val leden by PortoState.leden.collectAsState()
    val spreker by PortoState.spreker.collectAsState()
    val zendt by PortoState.zendt.collectAsState()
    val niveau by PortoState.niveau.collectAsState()
    val melding by PortoState.melding.collectAsState()
    val eigenId by PortoState.eigenId.collectAsState()
    val fout by PortoState.fout.collectAsState()
    val versleuteld by PortoState.versleuteld.collectAsState()
    val scan by PortoState.scan.collectAsState()
    val scanLeden by PortoState.scanLeden.collectAsState()
    val codec by PortoState.codec.collectAsState()
    val route by PortoState.route.collectAsState()
    val routes by PortoState.routes.collectAsState()
    val geweigerd by PortoState.geweigerd.collectAsState()
    val shard by PortoState.shard.collectAsState()
    val sprekerMerk by PortoState.sprekerMerk.collectAsState()
    val eigenMerk by PortoState.eigenMerk.collectAsState()
    val eigenSoort by PortoState.eigenSoort.collectAsState()
    val sprekerSoort by PortoState.sprekerSoort.collectAsState()
    // Computed once and kept for as long as this screen stays in the composition.
    val heute = remember { Kalender.nu() }

    // Toets zit vast of toggelt (Instellingen.pttToggle)
    var pttToggle by remember { mutableStateOf(instellingen.pttToggle) }

    var knipper by remember { mutableStateOf(false) }
    // Bij een weigering (geweigerd != 0) knippert het display zes keer
    LaunchedEffect(geweigerd) {
        // 0 means no refusal. Any new nonzero value restarts the effect, and with it the blinking.
        if (geweigerd == 0L) return@LaunchedEffect
        // Six toggles make three on/off cycles of 180 ms each. The display ends unblinked.
        repeat(6) {
            knipper = !knipper
            delay(180L)
        }
        knipper = false
    }

    val spreker2 by PortoState.sprekerLand.collectAsState()
    val zendEinde by PortoState.zendEinde.collectAsState()
    val rang by Editie.rang.collectAsState()
    val nietGratis = rang != Rang.FREE

    // Resterende zendtijd in seconden, zolang er gezonden wordt
    var restSeconden by remember { mutableIntStateOf(0) }
    // Restarts whenever zendt or zendEinde changes. When sending stops, or no end time is set, the
    // counter drops back to 0.
    LaunchedEffect(zendt, zendEinde) {
        while (zendt && zendEinde > 0L) {
            // Remaining time is rounded up, so 2500 ms left shows 3. Once past the end,
            // coerceAtLeast keeps it at 0, and the value is polled every 250 ms.
            restSeconden = ((zendEinde - System.currentTimeMillis()) / 1000L + 1L).toInt()
                .coerceAtLeast(0)
            delay(250L)
        }
        restSeconden = 0
    }

    // Zolang de instellingen niet compleet zijn, eerst het instellingen-scherm
    var toonInstellingen by remember { mutableStateOf(!instellingen.compleet) }
    var toonKanaalinfo by remember { mutableStateOf(false) }
    var toonSleutel by remember { mutableStateOf(false) }
    var toonKanaalKiezer by remember { mutableStateOf(false) }

    // Each overlay that returns here replaces the main screen. Settings take priority, then
    // channel info, then the key panel.
    if (toonInstellingen) {
        InstellingenScherm(instellingen, onKanaalKiezer) {
            // The remembered pttToggle was read only once, so it is reread after the settings are
            // closed.
            pttToggle = instellingen.pttToggle
            toonInstellingen = false
        }
        return
    }

    if (toonKanaalinfo) {
        KanaalinfoPaneel(
            kanaal,
            leden,
            eigenId,
            spreker,
            versleuteld,
            verbinding == Verbinding.VERBONDEN,
            { toonKanaalinfo = false }
        )
        return
    }
    if (toonSleutel) {
        SleutelPaneel(instellingen) { toonSleutel = false }
        return
    }
    // There is no return here, so the main content below is still composed along with the channel
    // picker.
    if (toonKanaalKiezer) {
        KanaalKiezer(
            kanaal,
            AANTAL_KANALEN,
            { toonKanaalKiezer = false }
        ) {
            toonKanaalKiezer = false
            // Loopt er een scan, dan die eerst stoppen
            if (scan) PortoService.stuur(context, "nl.ralbelia.trxptt.SCAN_STOP")
            Geluiden.kanaalTik()
            // The tick is played before the channel change is sent.
            PortoService.stuur(context, "nl.ralbelia.trxptt.KANAAL", it)
        }
    }

    // Keeps the content clear of system bars and display cutouts.
    BoxWithConstraints(modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing)) {
        HoofdSchermInhoud(
            seizoen = heute,
            onKnop = onKnop,
            onKanaal = onKanaal,
            context = context,
            instellingen = instellingen,
            verbinding = verbinding,
            shard = shard,
            eigenSoort = eigenSoort,
            eigenMerk = eigenMerk,
            onInstellingen = { toonInstellingen = true },
            fout = fout,
            zendt = zendt,
            kanaal = kanaal,
            onKiezer = { toonKanaalKiezer = true },
            knipper = knipper,
            spreker = spreker,
            scan = scan,
            scanLeden = scanLeden,
            leden = leden,
            codec = codec,
            versleuteld = versleuteld,
            nietGratis = nietGratis,
            onKanaalinfo = { toonKanaalinfo = true },
            onSleutelPaneel = { toonSleutel = true },
            restSeconden = restSeconden,
            sprekerSoort = sprekerSoort,
            sprekerLand = spreker2,
            sprekerMerk = sprekerMerk,
            melding = melding,
            niveau = niveau,
            pttToggle = pttToggle,
            onSleutel = onSleutel,
            onScreenshot = onScreenshot,
            route = route,
            routes = routes
        )
    }
}
