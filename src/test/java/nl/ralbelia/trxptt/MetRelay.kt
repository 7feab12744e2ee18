/*
 * Base class for end-to-end tests that runs a relay in-process and publishes its URL through the
 * trxptt.server property. It also gives the service a microphone source that runs in real time and
 * AMR-WB codecs that pass bytes through unchanged. Actions reach PortoService through its own
 * stuur helper, and the start intent that Robolectric records is then handed to the service
 * controller by hand. wacht runs the main looper until PortoState shows what the test expects, and
 * Peer is a second member that talks to the relay directly over WebSocket. stopRelay tears things
 * down in order: service STOP, peers, relay, property, and finally the edition floor.
 */
package nl.ralbelia.trxptt

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import nl.ralbelia.trxptt.standin.Relay
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaCodec
import java.net.URI
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

/** The relay stand-in in-process, the service on Robolectric, and a second member as a plain WebSocket peer. */
abstract class MetRelay {
    protected val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A single object, so its state carries over between tests.
     */
    protected val staat = PortoState.INSTANCE
    protected lateinit var relay: Relay
    /** Created at first use, so a test can set up the device before the service's onCreate. */
    protected val dienst: ServiceController<PortoService> by lazy { Robolectric.buildService(PortoService::class.java).create() }
    /**
     * Lazy as well, and written in startRelay before dienst is first used.
     */
    protected val instellingen by lazy { Instellingen(app) }
    /**
     * Every peer made through peer() is closed in stopRelay.
     */
    private val peers = mutableListOf<Peer>()

    @Before
    fun startRelay() {
        Editie.zetVloer(Rang.FREE, "test")
        // Started with 0, and the port in use is read back from relay.port for the URL.
        relay = Relay.starten(0)
        // Set before dienst is first created, and cleared again in stopRelay.
        System.setProperty("trxptt.server", "ws://127.0.0.1:${relay.port}/porto")
        instellingen.bijnaam = "Anna"
        instellingen.land = "NL"
        instellingen.kanaal = 5
        // A microphone that speaks in real time: 20 ms of a loud square wave per 640 bytes.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(b: ByteArray, off: Int, n: Int, blocking: Boolean): Int {
                // Sleeps 20 ms for each 640 bytes, so a 1280-byte read takes 40 ms and capture
                // keeps real-time pace.
                Thread.sleep(20L * n / 640)
                // Keyed on the absolute index: i from 0 to 31 gets 0x20, i from 32 to 63 gets
                // 0xE0, and the pattern repeats.
                for (i in off until off + n) b[i] = if ((i / 32) % 2 == 0) 0x20 else 0xE0.toByte()
                return n
            }
        })
        // Robolectric's codec shadow, with AMR-WB's 1280-byte input and a codec that passes the bytes on.
        val doorgeven = ShadowMediaCodec.CodecConfig(1280, 1280) { uit, naar -> naar.put(uit) }
        // Encoder and decoder both copy their input to the output unchanged.
        ShadowMediaCodec.addEncoder("audio/amr-wb", doorgeven)
        ShadowMediaCodec.addDecoder("audio/amr-wb", doorgeven)
    }

    @After
    fun stopRelay() {
        // The service is stopped first, while the relay and peers are still up.
        stuur("STOP")
        // closeBlocking waits for each peer's close handshake.
        peers.forEach { it.closeBlocking() }
        relay.stop(1000)
        System.clearProperty("trxptt.server")
        Editie.zetVloer(Rang.FREE, "test")
    }

    /** Sends the action through PortoService.stuur and hands the started intent to the service. */
    protected fun stuur(actie: String, kanaal: Int? = null) {
        // The action name gets the package prefix; a kanaal selects the three-argument overload.
        if (kanaal == null) PortoService.stuur(app, "nl.ralbelia.trxptt.$actie")
        else PortoService.stuur(app, "nl.ralbelia.trxptt.$actie", kanaal)
        // Robolectric records startService without running it, so the next recorded intent is
        // delivered here with flags 0 and startId 1.
        dienst.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
    }

    protected fun verbind() {
        stuur("START")
        wacht("connected") { staat.verbinding.value == Verbinding.VERBONDEN }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun leden() = (staat.leden.value as List<Lid>).map { it.naam }.sorted()

    /** Runs the main looper until the condition holds (10 s at most). */
    protected fun wacht(wat: String, voorwaarde: () -> Boolean) {
        // Each round idles the main looper so posted work runs, then checks and sleeps 10 ms;
        // after 10 s the test fails, naming wat.
        val einde = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < einde) {
            shadowOf(Looper.getMainLooper()).idle()
            if (voorwaarde()) return
            Thread.sleep(10)
        }
        fail("waited in vain: $wat")
    }

    protected fun peer(naam: String, kanaal: Int, groep: String = "") = Peer(naam, kanaal, groep).also { peers += it }

    inner class Peer(naam: String, kanaal: Int, groep: String) :
        WebSocketClient(URI("ws://127.0.0.1:${relay.port}/porto")) {
        /**
         * Copy-on-write lists, because the client's own thread appends while the test thread
         * reads.
         */
        val berichten = CopyOnWriteArrayList<JSONObject>()
        val frames = CopyOnWriteArrayList<ByteArray>()

        init {
            // Blocks until the handshake completes, so the hallo send goes out on an open socket.
            connectBlocking()
            send(JSONObject().put("t", "hallo").put("naam", naam).put("land", "BE").put("code", "")
                .put("kanaal", kanaal).put("groep", groep).toString())
        }

        /**
         * The latest message of type soort, or null if none has arrived yet.
         */
        fun laatste(soort: String) = berichten.lastOrNull { it.getString("t") == soort }

        fun ptt(aan: Boolean) = send(JSONObject().put("t", "ptt").put("aan", aan).toString())

        override fun onMessage(message: String) { berichten += JSONObject(message) }
        /**
         * Copies the remaining frame bytes into a new array of their own.
         */
        override fun onMessage(bytes: ByteBuffer) { frames += ByteArray(bytes.remaining()).also { bytes.get(it) } }
        override fun onOpen(handshakedata: ServerHandshake) {}
        override fun onClose(code: Int, reason: String, remote: Boolean) {}
        override fun onError(ex: Exception) {}
    }
}
