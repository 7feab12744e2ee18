/*
 * Runs push-to-talk over one WebSocket to a relay: after a JSON "hallo" the relay answers
 * "welkom", and from then on JSON control messages and binary audio frames flow both ways. Screens
 * and the boot receiver drive it through stuur, whose intents onStartCommand maps to start, stop,
 * PTT, channel, scan and route actions; remote keys and broadcast signals reach the same actions
 * through knop. Socket callbacks are posted to the main handler, except binary frames, which are
 * decoded on the socket thread under a lock on decoder. Everything the screen shows goes into
 * PortoState, and sluitSocket resets the part that belongs to one connection.
 */
package nl.ralbelia.trxptt

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import nl.ralbelia.trxptt.audio.Geluiden
import nl.ralbelia.trxptt.audio.Hersampler
import nl.ralbelia.trxptt.audio.Opnemer
import nl.ralbelia.trxptt.audio.Route
import nl.ralbelia.trxptt.audio.Stemdecoder
import nl.ralbelia.trxptt.audio.Stemencoder
import nl.ralbelia.trxptt.crypto.Versleuteling
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import nl.ralbelia.trxptt.PortoState.INSTANCE as PortoState

/**
 * De voorgronddienst: houdt de WebSocket naar de relay open, neemt op, codeert, versleutelt en zendt
 * tijdens PTT, en speelt af wat de anderen op het kanaal zeggen. Alles wat het scherm toont, zet hij in
 * [PortoState]. De schermen sturen hem acties met [stuur].
 *
 * Berichten met de relay: JSON-tekst (veld "t" geeft de soort) en binaire audioframes; zie de
 * relay-stand-in in stubs/ voor de hele lijst.
 */
class PortoService : Service() {

    companion object {
        /**
         * onStartCommand strips this prefix before matching; an action without it is compared
         * unchanged.
         */
        private const val VOORVOEGSEL = "nl.ralbelia.trxptt."
        /**
         * Used as the intent extra key, as the action name, and as both the JSON message type and
         * the field for the channel number.
         */
        private const val KANAAL = "kanaal"
        /**
         * Notification id for startForeground; it stays the same, so each START replaces the same
         * notification.
         */
        private const val MELDING_ID = 1

        /** Zo lang blijft de scan op een kanaal nadat de relay de leden gaf. */
        private const val SCAN_MS = 1500L

        /** De leer-callback van het knoppenscherm: zolang hij gezet is, gaan ontvangen signalen hierheen. */
        @JvmField
        @Volatile
        var leerSignaal: ((String) -> Any?)? = null

        @JvmStatic
        fun setLeerSignaal(signaal: ((String) -> Any?)?) {
            // Null ends learning, and signals again go through signaalKaart and Portofoons in
            // signaalOntvanger.
            leerSignaal = signaal
        }

        /**
         * Stuurt de dienst een actie, bijvoorbeeld "nl.ralbelia.trxptt.START". START maakt er een
         * voorgronddienst van (ook vanuit de achtergrond, zoals bij het opstarten); de andere acties
         * komen van het scherm of van de lopende dienst.
         */
        @JvmStatic
        fun stuur(context: Context, actie: String) {
            stuur(context, Intent(context, PortoService::class.java).setAction(actie))
        }

        /** Als [stuur], met een kanaal (voor KANAAL). */
        @JvmStatic
        fun stuur(context: Context, actie: String, kanaal: Int) {
            // onStartCommand reads the extra back and falls back to the saved channel when it is
            // missing.
            stuur(context, Intent(context, PortoService::class.java).setAction(actie).putExtra(KANAAL, kanaal))
        }

        private fun stuur(context: Context, intent: Intent) {
            // startForegroundService obliges the service to call startForeground, which the START
            // branch does through toonMelding; every other action uses plain startService.
            if (intent.action == VOORVOEGSEL + "START") context.startForegroundService(intent) else context.startService(intent)
        }
    }

    /**
     * Socket callbacks, timers and device callbacks are posted here, so connection and PTT state
     * only change on the main thread.
     */
    private val hoofd = Handler(Looper.getMainLooper())
    /**
     * OkHttp pings every 20 s and fails the socket if no pong comes back, which ends in onFailure
     * and so in verbindingWeg.
     */
    private val client = OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build()
    private lateinit var instellingen: Instellingen

    /** START gezien en nog geen STOP. */
    private var actief = false
    /**
     * Volatile because onMessage for binary frames compares against it on the OkHttp thread.
     */
    @Volatile
    private var socket: WebSocket? = null
    /**
     * True from "welkom" until sluitSocket; PTT, channel messages and scan are only sent while it
     * holds.
     */
    private var verbonden = false
    /**
     * Reconnect attempts since the last "welkom" or stop; drives the delay in verbindingWeg.
     */
    private var pogingen = 0

    /**
     * Read by speelAf on the socket thread and by the recorder callback while zegHallo may replace
     * it on the main thread.
     */
    @Volatile
    private var groep: Versleuteling.Groep? = null
    /**
     * The key the current groep was built from, so groep is only rebuilt when the key changes.
     */
    private var groepSleutel = ""

    /**
     * The user wants to talk; set on PTT down before the relay grants the floor and cleared on
     * release, refusal, channel change and socket close.
     */
    private var pttGewenst = false
    /**
     * Non-null exactly while transmitting; stopZenden uses it as its guard.
     */
    private var opnemer: Opnemer? = null
    private var encoder: Stemencoder? = null

    /** De trap van Stemcodec's ladder waarop de vorige uitzending eindigde. */
    private var trap = 0

    /**
     * Shared by speelAf on the socket thread and sluitSocket on the main thread, both of which
     * hold its monitor.
     */
    private val decoder = Stemdecoder()
    private var speler: AudioTrack? = null
    /**
     * Placeholder until onCreate asks Hersampler for the device's output rate; the player and the
     * resampler both use it.
     */
    private var uitvoerHz = 48000

    /**
     * Written on the main thread by the VOLUME action, read on the socket thread in speelAf.
     */
    @Volatile
    private var volumeBoost = 1

    /**
     * Posted in vloerGekregen to end a transmission at MAX_ZENDTIJD_SEC and removed in stopZenden.
     */
    private val loslaten = Runnable { pttOmhoog() }
    /**
     * Checks its conditions when it runs, so a stop or a manual HERVERBIND before the delay ends
     * makes it do nothing.
     */
    private val herverbinden = Runnable { if (actief && socket == null) verbind() }

    private lateinit var afstandsknop: Afstandsknop
    private var signaalKaart: Map<String, Knopfunctie> = emptyMap()
    private var ontvangerAan = false
    private var scant = false
    /**
     * Steps to the next channel with wrap-around: with 8 channels, 8 % 8 + 1 = 1 and 5 % 8 + 1 =
     * 6; the relay's "leden" reply for the new channel posts the next step.
     */
    private val scanStap = Runnable { if (scant) kiesKanaal(instellingen.kanaal % ConfigKt.getAANTAL_KANALEN() + 1) }

    private lateinit var audio: AudioManager
    private var tts: TextToSpeech? = null
    private var ttsKlaar = false
    /**
     * Texts waiting for the speech engine to finish initialising; zeg and its init callback fill
     * and empty it.
     */
    private val teZeggen = mutableListOf<String>()
    /** Uitspraken die de spraakmotor nog afmaakt; na onDestroy gaat hij pas uit als die klaar zijn. */
    private var inUitspraak = 0
    /**
     * Set only in onDestroy, so the engine is kept alive while the service runs.
     */
    private var spraakSluiten = false

    /** Radio-signalen (Portofoons) en geleerde signalen; tijdens het leren gaan ze naar [leerSignaal]. */
    private val signaalOntvanger = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val actie = intent.action ?: return
            // Read once into a local, because the learning screen may clear the volatile field at
            // any moment.
            val leer = leerSignaal
            if (leer != null) {
                leer(actie)
                return
            }
            val geleerd = signaalKaart[actie]
            val bekend = Portofoons.signaal(actie)
            when {
                // Een geleerd signaal is één druk; voor PTT wisselt het.
                geleerd == Knopfunctie.PTT -> if (pttGewenst) pttOmhoog() else pttOmlaag()
                geleerd != null -> knop(geleerd, true)
                // Known radio signals carry their own pressed or released state, unlike learned
                // ones.
                bekend != null -> knop(bekend.functie, bekend.ingedrukt)
            }
        }
    }

    /**
     * Registered in start with hoofd, so both callbacks run verversRoutes on the main thread.
     */
    private val apparaten = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) = verversRoutes()
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) = verversRoutes()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instellingen = Instellingen(this)
        // Ook bij een start zonder scherm (bij het opstarten van het toestel) geldt de portofoonvloer.
        if (Toestel.INSTANCE.lijktPortofoon(this)) Editie.zetVloer(Rang.PRO, "portofoon herkend")
        ConfigKt.stelKanaalgrensIn(this)
        volumeBoost = instellingen.volumeBoost
        uitvoerHz = Hersampler.INSTANCE.uitvoerFrequentie(this)
        Geluiden.uit = instellingen.veiligeAudio
        PortoState.zetKanaal(instellingen.kanaal)
        audio = getSystemService(AudioManager::class.java)!!
        // Key presses from Afstandsknop go through the same knop as broadcast signals.
        afstandsknop = Afstandsknop(this) { f, ingedrukt -> knop(f, ingedrukt) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Zonder intent herstart het systeem een dienst die aan stond (START_STICKY).
        when (intent?.action?.removePrefix(VOORVOEGSEL) ?: "START") {
            "START" -> {
                // Runs on every START, even when already active, so the foreground notification is
                // always shown before start, which returns early on a second START.
                toonMelding()
                start()
            }
            "STOP" -> stop()
            "PTT_DOWN" -> pttOmlaag()
            "PTT_UP" -> pttOmhoog()
            "PTT_TOGGLE" -> if (pttGewenst) pttOmhoog() else pttOmlaag()
            "KANAAL" -> {
                stopScan()
                // The intent is not null here, because a null intent maps to START.
                kiesKanaal(intent!!.getIntExtra(KANAAL, instellingen.kanaal))
            }
            "HERVERBIND" -> if (actief) {
                // The old socket is closed and nulled first, so its late callbacks fail the
                // identity check in Luisteraar and start no second reconnect.
                sluitSocket()
                verbind()
            }
            "VOLUME" -> volumeBoost = instellingen.volumeBoost
            "SCAN_START" -> startScan()
            "SCAN_STOP" -> stopScan()
            "LUIDSPREKER" -> volgendeRoute()
            "KNOP_BIJGEWERKT" -> if (actief) luisterNaarKnoppen()
        }
        // Any action that leaves the service inactive stops it: a PTT_DOWN arriving after STOP
        // creates the service and stops it again; stopSelf(startId) only stops when this is the
        // latest start.
        if (!actief) stopSelf(startId)
        // While active the system restarts the service with a null intent, which the when above
        // treats as START.
        return if (actief) START_STICKY else START_NOT_STICKY
    }

    override fun onDestroy() {
        // stop does nothing when START was never seen; speech is closed separately so pending
        // utterances can finish.
        stop()
        spraakSluiten = true
        sluitSpraakAlsKlaar()
        // Ends OkHttp's dispatcher threads once no call is running.
        client.dispatcher.executorService.shutdown()
        super.onDestroy()
    }

    private fun toonMelding() {
        val beheer = getSystemService(NotificationManager::class.java)!!
        // Creating a channel that already exists leaves it as it is, so this runs on every START.
        beheer.createNotificationChannel(NotificationChannel("porto", "Push-to-talk", NotificationManager.IMPORTANCE_LOW))
        val melding = Notification.Builder(this, "porto")
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("Channel ${instellingen.kanaal}")
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the microphone type is declared, matching the recording done while
            // transmitting.
            startForeground(MELDING_ID, melding, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } else {
            startForeground(MELDING_ID, melding)
        }
    }

    // ---- verbinding ----

    private fun start() {
        // Idempotent: a second START while active only refreshes the notification.
        if (actief) return
        actief = true
        luisterNaarKnoppen()
        audio.registerAudioDeviceCallback(apparaten, hoofd)
        // Refreshing the routes first can replace a saved route that is no longer available by the
        // speaker, so pasRouteToe then applies a route that exists; pasRouteToe only routes audio
        // because actief is already true.
        verversRoutes()
        pasRouteToe(instellingen.route)
        verbind()
    }

    /** Afstandsknop met de geleerde toetsen, en de ontvanger voor de bekende en geleerde signalen. */
    private fun luisterNaarKnoppen() {
        afstandsknop.setGeleerd(instellingen.toetsKaart())
        afstandsknop.start()
        // The receiver is unregistered first, so KNOP_BIJGEWERKT can call this again without
        // registering it twice.
        if (ontvangerAan) unregisterReceiver(signaalOntvanger)
        signaalKaart = instellingen.signaalKaart()
        val filter = IntentFilter()
        (Portofoons.SIGNALEN.map { it.actie } + signaalKaart.keys).forEach { filter.addAction(it) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Exported, so broadcasts from other apps on the device can reach it; from TIRAMISU on
            // the flag is required.
            registerReceiver(signaalOntvanger, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(signaalOntvanger, filter)
        }
        ontvangerAan = true
    }

    private fun stop() {
        // Guarded by actief, so onDestroy after STOP does not unregister the receiver twice.
        if (!actief) return
        actief = false
        pogingen = 0
        hoofd.removeCallbacks(herverbinden)
        sluitSocket()
        afstandsknop.stop()
        unregisterReceiver(signaalOntvanger)
        ontvangerAan = false
        audio.unregisterAudioDeviceCallback(apparaten)
        // With safe audio the device's routing was never changed by pasRouteToe, so it is not
        // reset either.
        if (!instellingen.veiligeAudio) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) audio.clearCommunicationDevice()
            audio.mode = AudioManager.MODE_NORMAL
        }
        // May speak "Disconnected" if speech is on.
        zetVerbinding(Verbinding.LOS)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    private fun verbind() {
        zetVerbinding(Verbinding.VERBINDEN)
        // A system property overrides the built-in relay address; AppHost sets it.
        val adres = System.getProperty("trxptt.server", ConfigKt.SERVER_URL)
        // Each socket gets a new Luisteraar, whose callbacks all check that their socket is still
        // the current one.
        socket = client.newWebSocket(Request.Builder().url(adres).build(), Luisteraar())
    }

    /** Zet de verbinding; met spraak aan (PRO+) wordt een verandering uitgesproken. */
    private fun zetVerbinding(v: Verbinding) {
        // Only a real change is spoken: a second VERBINDEN during backoff stays silent.
        if (v != PortoState.verbinding.value && instellingen.spraak) {
            zeg(
                when (v) {
                    Verbinding.LOS -> "Disconnected"
                    Verbinding.VERBINDEN -> "Connecting"
                    Verbinding.VERBONDEN -> "Connected, channel ${instellingen.kanaal}"
                },
            )
        }
        PortoState.zetVerbinding(v)
    }

    private fun zeg(tekst: String) {
        val spreker = tts
        // Speaks at once only when the engine exists and initialised successfully; otherwise the
        // text waits in teZeggen.
        if (spreker != null && ttsKlaar) {
            spreek(spreker, tekst)
            return
        }
        teZeggen += tekst
        if (spreker == null) {
            // The engine is created on the first text; if initialisation fails, the waiting texts
            // are dropped and ttsKlaar stays false.
            tts = TextToSpeech(this) { status ->
                ttsKlaar = status == TextToSpeech.SUCCESS
                if (ttsKlaar) teZeggen.forEach { spreek(tts!!, it) }
                teZeggen.clear()
                // Covers onDestroy arriving while the engine was still initialising.
                sluitSpraakAlsKlaar()
            }.apply { setOnUtteranceProgressListener(Uitgesproken()) }
        }
    }

    private fun spreek(spreker: TextToSpeech, tekst: String) {
        // Only utterances the engine accepted are counted, so sluitSpraakAlsKlaar waits for
        // exactly those onDone or onError calls.
        if (spreker.speak(tekst, TextToSpeech.QUEUE_ADD, null, "porto") == TextToSpeech.SUCCESS) inUitspraak++
    }

    /** Na onDestroy: de spraakmotor gaat uit zodra niets meer wacht of wordt uitgesproken. */
    private fun sluitSpraakAlsKlaar() {
        if (spraakSluiten && inUitspraak == 0 && teZeggen.isEmpty()) tts?.shutdown()
    }

    /** Meldt vanaf de spraakmotor (een andere thread) op de hoofdthread dat een uitspraak klaar is. */
    private inner class Uitgesproken : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {}
        override fun onDone(utteranceId: String?) = klaar()
        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) = klaar()
        private fun klaar() {
            hoofd.post {
                // Decremented on the main thread only, like every other use of the counter.
                inUitspraak--
                sluitSpraakAlsKlaar()
            }
        }
    }

    /** Sluit de socket en ruimt op wat bij de verbinding hoorde. */
    private fun sluitSocket() {
        // Stops recording before the socket goes, so the recorder callback cannot keep sending on
        // a closed socket.
        stopZenden()
        pttGewenst = false
        stopScan()
        // Close code 1000 is a normal closure.
        socket?.close(1000, null)
        // After this, the closed socket's onClosed fails the identity check and does not trigger
        // verbindingWeg.
        socket = null
        verbonden = false
        PortoState.zetLeden(emptyList())
        zetSpreker(null)
        PortoState.zetEigenId(null)
        PortoState.zetShard(0)
        PortoState.zetVersleuteld(false)
        // Holds the decoder's lock, so a frame being decoded on the socket thread never writes to
        // a released AudioTrack.
        synchronized(decoder) {
            speler?.release()
            speler = null
            decoder.sluit()
        }
    }

    /** De verbinding viel weg: opnieuw proberen, steeds wat later (tot 30 s). */
    private fun verbindingWeg() {
        sluitSocket()
        if (!actief) return
        zetVerbinding(Verbinding.VERBINDEN)
        // The delay doubles per attempt and is capped: attempts 0 to 5 wait 1, 2, 4, 8, 16 and 30
        // s (32 s capped), and every later attempt waits 30 s.
        hoofd.postDelayed(herverbinden, minOf(30_000L, 1000L shl minOf(pogingen++, 5)))
    }

    private fun zegHallo(ws: WebSocket) {
        // The key only counts while sleutelActief is set.
        val sleutel = if (instellingen.sleutelActief) instellingen.sleutel else ""
        if (sleutel != groepSleutel) {
            groep = if (sleutel.isEmpty()) null else Versleuteling.Groep(sleutel)
            groepSleutel = sleutel
        }
        // The channel goes out in the relay's numbering via Kanaalkaart, and "groep" carries the
        // group id or "" without a key.
        ws.send(
            JSONObject().put("t", "hallo")
                .put("naam", instellingen.bijnaam)
                .put("land", instellingen.land)
                .put("code", instellingen.servicecode)
                .put(KANAAL, Kanaalkaart.INSTANCE.naarServer(instellingen.kanaal))
                .put("groep", groep?.id ?: "")
                .toString(),
        )
    }

    private fun verwerk(b: JSONObject) {
        when (b.optString("t")) {
            "welkom" -> {
                PortoState.zetEigenId(b.optString("id"))
                PortoState.zetShard(b.optInt("shard"))
                PortoState.zetEigenSoort(b.optString("soort"))
                PortoState.zetEigenMerk(b.optBoolean("merk"))
                // A successful welcome resets the backoff, so the next loss retries after 1 s.
                pogingen = 0
                verbonden = true
                zetVerbinding(Verbinding.VERBONDEN)
            }
            "leden" -> {
                // Na een kanaalwissel kan de lijst van het verlaten kanaal nog binnenkomen: die telt niet.
                if (b.optInt(KANAAL, 1) != Kanaalkaart.INSTANCE.naarServer(instellingen.kanaal)) return
                val lijst = b.optJSONArray("leden")
                // A missing "leden" array gives an empty member list.
                val leden = (0 until (lijst?.length() ?: 0)).map {
                    val l = lijst!!.getJSONObject(it)
                    Lid(l.optString("id"), l.optString("naam"), l.optString("land"), l.optBoolean("merk"), l.optString("soort"))
                }
                PortoState.zetLeden(leden)
                PortoState.zetVersleuteld(b.optBoolean("versleuteld"))
                // The shown channel follows what the relay confirms, converted back to display
                // numbering.
                PortoState.zetKanaal(Kanaalkaart.INSTANCE.naarWeergave(b.optInt(KANAAL, 1)))
                if (scant) {
                    PortoState.zetScanLeden(leden.size)
                    hoofd.removeCallbacks(scanStap)
                    // Each member list restarts the dwell timer, so the scan waits SCAN_MS on
                    // every channel after its members arrive.
                    hoofd.postDelayed(scanStap, SCAN_MS)
                }
            }
            "spreker" -> if (b.has("id")) {
                // Een scan stopt op het kanaal waar iemand praat.
                stopScan()
                zetSpreker(b.optString("naam"))
                PortoState.zetSprekerLand(b.optString("land"))
                PortoState.zetSprekerMerk(b.optBoolean("merk"))
                PortoState.zetSprekerSoort(b.optString("soort"))
            } else {
                zetSpreker(null)
            }
            "vloer" -> if (b.optBoolean("ok")) vloerGekregen() else {
                pttGewenst = false
                PortoState.zetGeweigerd()
                Geluiden.bezet()
            }
            "melding" -> PortoState.zetMelding(b.optString("tekst"))
            "fout" -> PortoState.zetFout(b.optString("tekst"))
        }
    }

    private fun zetSpreker(naam: String?) {
        PortoState.zetSpreker(naam)
        if (naam == null) {
            PortoState.zetSprekerLand("")
            PortoState.zetSprekerMerk(false)
            PortoState.zetSprekerSoort("")
        }
    }

    private fun kiesKanaal(kanaal: Int) {
        instellingen.kanaal = kanaal
        // The channel is saved and shown even while not connected; the next hello then sends it.
        PortoState.zetKanaal(kanaal)
        if (verbonden) {
            pttGewenst = false
            stopZenden()
            // Transmission stops before the switch, so no audio goes to the new channel on the old
            // grant.
            socket?.send(JSONObject().put("t", KANAAL).put(KANAAL, Kanaalkaart.INSTANCE.naarServer(instellingen.kanaal)).toString())
        }
    }

    // ---- knoppen, scan en routes ----

    /**
     * Wat een knop (Afstandsknop of signaal) doet. Alleen PTT kent loslaten; de andere functies
     * (Knopfunctie's ALLEEN_INDRUKKEN) werken bij indrukken.
     */
    private fun knop(functie: Knopfunctie, ingedrukt: Boolean) {
        // Releases of functions other than PTT are ignored.
        if (!ingedrukt && functie != Knopfunctie.PTT) return
        when (functie) {
            Knopfunctie.PTT -> when {
                // Momentary mode follows press and release; in toggle mode only a press flips PTT,
                // and a release does nothing.
                !instellingen.pttToggle -> if (ingedrukt) pttOmlaag() else pttOmhoog()
                ingedrukt -> if (pttGewenst) pttOmhoog() else pttOmlaag()
            }
            Knopfunctie.KANAAL_OMHOOG -> stapKanaal(1)
            Knopfunctie.KANAAL_OMLAAG -> stapKanaal(-1)
            Knopfunctie.SCAN -> if (scant) stopScan() else startScan()
            Knopfunctie.KANAAL_ZEGGEN -> zeg("Channel ${instellingen.kanaal}")
        }
    }

    private fun stapKanaal(stap: Int) {
        if (pttGewenst) {
            // The channel cannot change while PTT is wanted; the screen shows a message instead.
            PortoState.zetMelding("Release PTT first")
            return
        }
        stopScan()
        val aantal = ConfigKt.getAANTAL_KANALEN()
        Geluiden.kanaalTik()
        // Wraps both ways: with 8 channels, channel 1 stepping -1 gives (1 - 1 - 1 + 8) % 8 + 1 =
        // 8, and channel 8 stepping +1 gives 8 % 8 + 1 = 1.
        kiesKanaal((instellingen.kanaal - 1 + stap + aantal) % aantal + 1)
    }

    private fun startScan() {
        // Only while connected, because each step waits for the relay's member list.
        if (!verbonden || scant) return
        scant = true
        PortoState.zetScanLeden(PortoStaat.leden.value.size)
        PortoState.zetScan(true)
        hoofd.postDelayed(scanStap, SCAN_MS)
    }

    private fun stopScan() {
        if (!scant) return
        scant = false
        hoofd.removeCallbacks(scanStap)
        PortoState.zetScan(false)
    }

    /** Luidspreker en oorstuk waar het toestel ze heeft, Bluetooth als er een headset verbonden is. */
    private fun beschikbareRoutes(): List<Route> {
        // From S on, the communication device list is used, which setCommunicationDevice also
        // uses; before S the output devices are.
        val soorten = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audio.availableCommunicationDevices.map { it.type }
        } else {
            audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS).map { it.type }
        }
        // The speaker is always listed first, so the list is never empty.
        return listOfNotNull(
            Route.LUIDSPREKER,
            Route.OORSTUK.takeIf { AudioDeviceInfo.TYPE_BUILTIN_EARPIECE in soorten },
            Route.BLUETOOTH.takeIf { soorten.any { it == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it == AudioDeviceInfo.TYPE_BLE_HEADSET } },
        )
    }

    private fun verversRoutes() {
        val routes = beschikbareRoutes()
        PortoState.zetRoutes(routes)
        // When the saved route disappears, such as a headset going away, playback falls back to
        // the speaker.
        if (instellingen.route !in routes) pasRouteToe(Route.LUIDSPREKER)
    }

    private fun volgendeRoute() {
        val routes = beschikbareRoutes()
        PortoState.zetRoutes(routes)
        // Cycles to the next route: with [LUIDSPREKER, OORSTUK] and OORSTUK saved, (1 + 1) % 2 = 0
        // picks the speaker; a saved route missing from the list gives index -1 and so the first
        // route.
        pasRouteToe(routes[(routes.indexOf(instellingen.route) + 1) % routes.size])
    }

    /**
     * Bewaart en toont de route, en zet hem door zolang de dienst aan staat; met veilige audio blijft
     * de routering van het toestel zoals hij is.
     */
    private fun pasRouteToe(route: Route) {
        instellingen.route = route
        PortoState.zetRoute(route)
        // The route is saved and shown even when not applied; start applies it later.
        if (instellingen.veiligeAudio || !actief) return
        audio.mode = AudioManager.MODE_IN_COMMUNICATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val soorten = when (route) {
                Route.LUIDSPREKER -> listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
                Route.OORSTUK -> listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)
                Route.BLUETOOTH -> listOf(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLE_HEADSET)
            }
            // If no device of the wanted type is available, the current communication device
            // stays.
            audio.availableCommunicationDevices.firstOrNull { it.type in soorten }?.let { audio.setCommunicationDevice(it) }
        } else {
            @Suppress("DEPRECATION")
            audio.isSpeakerphoneOn = route == Route.LUIDSPREKER
            @Suppress("DEPRECATION")
            if (route == Route.BLUETOOTH) audio.startBluetoothSco() else audio.stopBluetoothSco()
        }
    }

    private inner class Luisteraar : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // Callbacks of a replaced socket are dropped by the identity check.
            hoofd.post { if (webSocket === socket) zegHallo(webSocket) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            hoofd.post { if (webSocket === socket) verwerk(JSONObject(text)) }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Not posted: frames are decoded and played on OkHttp's reader thread, which speelAf
            // guards with the decoder lock.
            if (webSocket === socket) speelAf(bytes.toByteArray())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answers the relay's close handshake, after which onClosed follows.
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            hoofd.post { if (webSocket === socket) verbindingWeg() }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            hoofd.post { if (webSocket === socket) verbindingWeg() }
        }
    }

    // ---- zenden ----

    private fun pttOmlaag() {
        // Only asks the relay for the floor; recording starts when "vloer" comes back ok.
        if (!verbonden) return
        pttGewenst = true
        socket?.send(JSONObject().put("t", "ptt").put("aan", true).toString())
    }

    private fun pttOmhoog() {
        pttGewenst = false
        stopZenden()
        socket?.send(JSONObject().put("t", "ptt").put("aan", false).toString())
    }

    /** De relay gaf het woord: opnemen, coderen, versleutelen en zenden tot PTT los of de tijd om is. */
    private fun vloerGekregen() {
        if (!pttGewenst) {
            // PTT was released before the grant arrived, so the floor is handed straight back.
            pttOmhoog()
            return
        }
        // A second grant while already recording is ignored.
        if (opnemer != null) return
        // Stond de vlag nog van de vorige start, dan liep die encoder vast: voortaan zonder codec.
        if (instellingen.encoderVerdacht) instellingen.zonderCodec = true
        val zonderCodec = instellingen.zonderCodec
        // Set before the codec runs and cleared once the first block has passed through the codec
        // below.
        if (!zonderCodec) instellingen.encoderVerdacht = true
        val enc = Stemencoder(trap, zonderCodec)
        encoder = enc
        PortoState.zetCodec(enc.trapNaam)
        // Without a codec there is nothing to suspect, so the flag is never touched.
        var draait = zonderCodec
        var rustig = 0
        // The socket is captured here, so this recording only ever sends on the socket that
        // granted the floor.
        val ws = socket ?: return
        opnemer = Opnemer(
            { blok, aantal ->
                enc.codeer(blok, aantal) { pakket, lengte ->
                    val g = groep
                    // With a key the packet is encrypted and a null result is dropped; without one
                    // the packet is copied to its real length.
                    val frame = if (g != null) g.versleutel(pakket, lengte) else pakket.copyOf(lengte)
                    if (frame != null) ws.send(frame.toByteString())
                }
                if (!draait) {
                    draait = true
                    instellingen.encoderVerdacht = false
                }
                // De ladder: loopt de zendrij op, een trap lager; na 5 s lege rij weer een hoger.
                if (!zonderCodec) {
                    // Counts consecutive blocks that found the send queue empty; any backlog
                    // resets it.
                    rustig = if (ws.queueSize() == 0L) rustig + 1 else 0
                    val gestapt = when {
                        // A queue above 8192 bytes steps down, before the calm counter is checked.
                        ws.queueSize() > 8192 -> enc.zakEenTrap()
                        rustig >= 250 -> enc.klimEenTrap().also { rustig = 0 }
                        else -> false
                    }
                    // The shown codec name only changes when a step actually happened.
                    if (gestapt) PortoState.zetCodec(enc.trapNaam)
                }
            },
            { PortoState.zetNiveau(it) },
            instellingen.veiligeAudio,
            16000,
        ).also { it.start() }
        PortoState.zetZendt(true)
        val max = ConfigKt.getMAX_ZENDTIJD_SEC()
        // A limit of 0 means no limit and no end time; a limit of 60 ends the transmission through
        // loslaten after 60,000 ms.
        PortoState.zetZendEinde(if (max > 0) System.currentTimeMillis() + max * 1000L else 0L)
        if (max > 0) hoofd.postDelayed(loslaten, max * 1000L)
    }

    private fun stopZenden() {
        // The timer is removed even when nothing is recording.
        hoofd.removeCallbacks(loslaten)
        val o = opnemer ?: return
        opnemer = null
        o.stop()
        // The encoder's last step is kept, so the next transmission starts where this one ended.
        encoder?.let { trap = it.trap }
        encoder?.sluit()
        encoder = null
        PortoState.zetZendt(false)
        PortoState.zetZendEinde(0L)
    }

    // ---- luisteren ----

    /** Een frame van de relay: ontsleutelen (met sleutel), decoderen, versterken en afspelen. */
    private fun speelAf(frame: ByteArray) {
        val g = groep
        // A frame that does not decrypt is dropped.
        val kaal = (if (g != null) g.ontsleutel(frame) else frame) ?: return
        synchronized(decoder) {
            decoder.decodeer(kaal) { pcm, aantal ->
                val uit = Hersampler.INSTANCE.naar(pcm, aantal, 16000, uitvoerHz)
                versterk(uit, volumeBoost)
                // The player is created on the first decoded audio and released in sluitSocket, so
                // each connection gets a new one.
                val track = speler ?: maakSpeler(uitvoerHz).also { speler = it }
                track.write(uit, 0, uit.size)
            }
        }
    }

    private fun maakSpeler(hz: Int): AudioTrack {
        val minimum = AudioTrack.getMinBufferSize(hz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        return AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(if (instellingen.veiligeAudio) AudioAttributes.USAGE_MEDIA else AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build(),
            )
            .setAudioFormat(
                AudioFormat.Builder().setSampleRate(hz).setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build(),
            )
            .setBufferSizeInBytes(maxOf(minimum, hz / 5 * 2))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
            .also { it.play() }
    }

    /** Vermenigvuldigt de 16-bit samples met de versterking (1..3), begrensd. */
    private fun versterk(pcm: ByteArray, factor: Int) {
        // A factor of 1 or less leaves the samples as they are.
        if (factor <= 1) return
        // Samples are little-endian byte pairs; an odd final byte is left alone.
        for (i in 0 until pcm.size - 1 step 2) {
            // Bytes 0x00, 0x40 give 16384, which times 3 is 49152 and is clamped to 32767.
            val s = ((pcm[i + 1].toInt() shl 8) or (pcm[i].toInt() and 0xFF)).toShort() * factor
            val w = s.coerceIn(-32768, 32767)
            pcm[i] = w.toByte()
            pcm[i + 1] = (w shr 8).toByte()
        }
    }
}
