package nl.ralbelia.trxptt

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import nl.ralbelia.trxptt.audio.Geluiden
import nl.ralbelia.trxptt.Afstandsknop.Companion as Afstandsknop
import nl.ralbelia.trxptt.PortoState.INSTANCE as PortoState
import nl.ralbelia.trxptt.Toestel.INSTANCE as Toestel
import unnamed.KleurTokens

/**
 * Hoofdscherm van de app: toont de instellingen via Compose en vangt de PTT-toetsen af.
 *
 * Deze activity beheert de PTT-toetsbehandeling:
 *   • onKeyDown: een PTT-toets → stuur PTT_DOWN of PTT_TOGGLE naar de service.
 *   • onKeyUp:   een PTT-toets → stuur PTT_UP, tenzij de PTT als schakelaar werkt.
 *   • Overige toetsen gaan door naar super.
 *   • Zolang de leer-modus aan staat, gaan toetsen naar de leer-callback in plaats van naar de PTT.
 *
 * Afstandsknop.magNiet(code) geeft de codes die we nooit claimen.
 */
class MainActivity : ComponentActivity() {

    private lateinit var instellingen: Instellingen

    /**
     * Leer-callback (of null). Zolang deze gezet is, geeft [onKeyDown] elke toets die
     * geclaimd mag worden aan deze callback door in plaats van hem als PTT te behandelen.
     */
    var leerModus: ((Int) -> Unit)? = null

    // Na het antwoord op de permissievraag de service zo nodig starten.
    private val vraagPermissies = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { startZoNodig() }

    private fun heeftMicrofoon(): Boolean =
        ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED

    /**
     * Of de toets als PTT-toets geldt: een vaste reeks codes of een toets uit de toetskaart
     * van de instellingen.
     */
    private fun isPttToets(viewCode: Int): Boolean {
        // Toetsen die we nooit claimen gaan voor.
        if (Afstandsknop.magNiet(viewCode)) return false
        // until excludes 321, so this covers 300 through 320, which is 21 codes.
        val bereik = viewCode in 300 until 321 || viewCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
            viewCode == 138 ||
            viewCode == KeyEvent.KEYCODE_HEADSETHOOK
        // The key map is checked after the blocked list, so a mapped key cannot override
        // Afstandsknop.magNiet.
        return bereik || viewCode in instellingen.toetsKaart()
    }

    /**
     * Start de service als die altijd aan moet staan en de microfoonpermissie er is.
     * Wordt aangeroepen vanuit onCreate, onResume en na de permissievraag.
     */
    private fun startZoNodig() {
        // Checked before the permission, so with altijdAan off nothing starts even when the
        // microphone is granted.
        if (!instellingen.altijdAan) return // respecteert de uit-knop
        // Because onResume also calls this, granting the permission elsewhere starts the service
        // on return.
        if (!heeftMicrofoon()) return // wacht tot de permissie is gegeven
        PortoService.stuur(this, "nl.ralbelia.trxptt.START")
    }

    /** Vraagt de ontbrekende runtime-permissies aan. */
    private fun vraagBenodigdePermissies() {
        val permissies = mutableListOf("android.permission.RECORD_AUDIO").apply {
            // Vanaf API 33 ook de meldingenpermissie.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add("android.permission.POST_NOTIFICATIONS")
            }
        }.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        // When everything is already granted, no dialog is shown and the result callback does not
        // run.
        if (permissies.isNotEmpty()) {
            vraagPermissies.launch(permissies.toTypedArray(), null)
        }
    }

    /**
     * Start een Pro-aankoop voor [productId]. Aangeroepen vanuit het instelpaneel.
     */
    fun koopPro(productId: String) {
        ProAankoop.koop(this, productId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before anything below and before isPttToets, which reads it in the key
        // handlers.
        instellingen = Instellingen(this)
        // Op een herkende portofoon: Pro als ondergrens en de radio-instellingen inrichten.
        if (Toestel.lijktPortofoon(this)) {
            Editie.zetVloer(Rang.PRO, "portofoon herkend")
            // This runs before veiligeAudio, kanaal and altijdAan are read below, so those reads
            // see any values it sets.
            instellingen.richRadioIn()
        }
        stelKanaalgrensIn(this)
        Geluiden.uit = instellingen.veiligeAudio
        ProAankoop.start(this)
        // Zet het opgeslagen kanaal in de procesbrede staat.
        PortoState.zetKanaal(instellingen.kanaal)
        // The request is asynchronous, so startZoNodig runs right after it and again from the
        // result callback once the user answers.
        vraagBenodigdePermissies()
        startZoNodig()
        val inhoud: @Composable () -> Unit = {
            MaterialTheme(
                // De oppervlaktetint volgt de primaire kleur.
                ColorScheme(
                    KleurTokens.primary,
                    KleurTokens.onPrimary,
                    KleurTokens.primaryContainer,
                    KleurTokens.onPrimaryContainer,
                    KleurTokens.inversePrimary,
                    KleurTokens.secondary,
                    KleurTokens.onSecondary,
                    KleurTokens.secondaryContainer,
                    KleurTokens.onSecondaryContainer,
                    KleurTokens.tertiary,
                    KleurTokens.onTertiary,
                    KleurTokens.tertiaryContainer,
                    KleurTokens.onTertiaryContainer,
                    KleurTokens.background,
                    KleurTokens.onBackground,
                    KleurTokens.surface,
                    KleurTokens.onSurface,
                    KleurTokens.surfaceVariant,
                    KleurTokens.onSurfaceVariant,
                    KleurTokens.primary,
                    KleurTokens.inverseSurface,
                    KleurTokens.inverseOnSurface,
                    KleurTokens.error,
                    KleurTokens.onError,
                    KleurTokens.errorContainer,
                    KleurTokens.onErrorContainer,
                    KleurTokens.outline,
                    KleurTokens.outlineVariant,
                    KleurTokens.scrim,
                    KleurTokens.surfaceBright,
                    KleurTokens.surfaceDim,
                    KleurTokens.surfaceContainer,
                    KleurTokens.surfaceContainerHigh,
                    KleurTokens.surfaceContainerHighest,
                    KleurTokens.surfaceContainerLow,
                    KleurTokens.surfaceContainerLowest,
                    KleurTokens.primaryFixed,
                    KleurTokens.primaryFixedDim,
                    KleurTokens.onPrimaryFixed,
                    KleurTokens.onPrimaryFixedVariant,
                    KleurTokens.secondaryFixed,
                    KleurTokens.secondaryFixedDim,
                    KleurTokens.onSecondaryFixed,
                    KleurTokens.onSecondaryFixedVariant,
                    KleurTokens.tertiaryFixed,
                    KleurTokens.tertiaryFixedDim,
                    KleurTokens.onTertiaryFixed,
                    KleurTokens.onTertiaryFixedVariant,
                ),
            ) {
                Surface(Modifier.fillMaxSize()) {
                    HoofdScherm(
                        instellingen,
                        ::heeftMicrofoon,
                        ::vraagBenodigdePermissies,
                        ::vraagAchtergrondVrijstelling,
                        ::koopPro,
                        ::vraagBluetoothToestemming,
                    )
                }
            }
        }
        // Hergebruik een bestaande Compose-weergave als die er al staat.
        val bestaandeWeergave = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            ?.getChildAt(0) as? ComposeView
        // Returns before the owner tags and setContentView; the existing view only gets its
        // content replaced.
        if (bestaandeWeergave != null) {
            bestaandeWeergave.setParentCompositionContext(null)
            bestaandeWeergave.setContent(inhoud)
            return
        }
        val weergave = ComposeView(this)
        weergave.setParentCompositionContext(null)
        weergave.setContent(inhoud)
        val decorView = window.decorView
        // Registreer deze activity als eigenaar op de decorView waar die nog ontbreekt.
        if (decorView.findViewTreeLifecycleOwner() == null) {
            // An owner already found on the decorView is kept; this activity is only set where the
            // lookup returns null.
            decorView.setTag(2131165311, this)
        }
        if (decorView.findViewTreeViewModelStoreOwner() == null) {
            decorView.setTag(2131165314, this)
        }
        if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
            decorView.setTag(2131165313, this)
        }
        setContentView(weergave, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * @return true als de toets hier is afgehandeld, anders het resultaat van super.
     */
    override fun onKeyDown(viewCode: Int, event: KeyEvent): Boolean {
        // Leer-modus: de toetsdruk gaat naar de leer-callback, niet naar de PTT.
        leerModus?.let {
            if (!Afstandsknop.magNiet(viewCode)) {
                // Repeats are consumed without calling the callback, so one held key gives exactly
                // one learned code and auto-repeat never reaches the PTT path.
                if (event.repeatCount == 0) it.invoke(viewCode)
                return true
            }
        }
        // Alleen de eerste aanslag telt; herhalingen gaan door naar super.
        if (isPttToets(viewCode) && event.repeatCount == 0) {
            val actie = if (instellingen.pttToggle) "nl.ralbelia.trxptt.PTT_TOGGLE"
                        else "nl.ralbelia.trxptt.PTT_DOWN"
            PortoService.stuur(this, actie)
            return true
        }
        return super.onKeyDown(viewCode, event)
    }

    override fun onKeyUp(viewCode: Int, event: KeyEvent): Boolean {
        // De leer-modus consumeert ook het loslaten van zijn eigen toetsaanslag.
        if (leerModus != null && !Afstandsknop.magNiet(viewCode)) return true
        if (!isPttToets(viewCode)) return super.onKeyUp(viewCode, event)
        // Als schakelaar: het loslaten negeren.
        if (!instellingen.pttToggle) {
            PortoService.stuur(this, "nl.ralbelia.trxptt.PTT_UP")
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Purchases are fetched on every resume, so a purchase finished outside the app is picked
        // up on return.
        ProAankoop.haalAankopen()
        startZoNodig()
    }

    /** Vraagt eenmalig om vrijstelling van batterijoptimalisatie. */
    fun vraagAchtergrondVrijstelling() {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isIgnoringBatteryOptimizations(packageName)) return // al toegestaan
        if (instellingen.batterijGevraagd) return // al eens gevraagd
        // The flag is set before launching, so even when both screens fail to open the request is
        // never repeated.
        instellingen.batterijGevraagd = true
        try {
            startActivity(
                Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                    .setData(Uri.parse("package:$packageName")),
            )
        } catch (e: Exception) {
            // Terugval: het algemene scherm voor batterijoptimalisatie.
            try {
                // The generic screen takes no package data and lists all apps.
                startActivity(Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
            } catch (e: Exception) {
                // Geen van beide schermen beschikbaar; niets te doen.
            }
        }
    }

    /** Vraagt vanaf API 31 de Bluetooth-verbindingspermissie als die nog ontbreekt. */
    fun vraagBluetoothToestemming() {
        // Below API 31 this returns without any request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) return
        // This shares the launcher with the other permissions, so after the answer startZoNodig
        // runs as well.
        vraagPermissies.launch(arrayOf("android.permission.BLUETOOTH_CONNECT"), null)
    }

}
