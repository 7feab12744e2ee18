package nl.ralbelia.trxptt

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaCodec
import java.io.File

/**
 * The host of the start command (README, Start; run by start.sh, not a test): Robolectric in the part of
 * Android. It launches MainActivity, hands the intents started for PortoService to the service, keeps the
 * main looper running, writes a screenshot once the screen has settled, prints the connection state and
 * ends after `start.seconds`. The relay is the one `trxptt.server` names.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
class AppHost {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var dienst: ServiceController<PortoService>? = null
    private var startId = 0

    @Test
    fun host() {
        apparaat()
        val seconden = System.getProperty("start.seconds", "10").toLong()
        val foto = File(System.getProperty("start.shot", "target/start.png")).absoluteFile
        println("host: ${System.getProperty("trxptt.server")}, $seconden s")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val einde = System.currentTimeMillis() + seconden * 1000
        var staat: Any? = null
        var sinds = System.currentTimeMillis()
        var gefotografeerd = false
        while (System.currentTimeMillis() < einde) {
            shadowOf(Looper.getMainLooper()).idle()
            geefIntentsDoor()
            val nu = PortoState.INSTANCE.verbinding.value
            if (nu != staat) {
                println("connection: $nu")
                staat = nu
                sinds = System.currentTimeMillis()
            }
            // Settled: the connection state has held for a second.
            if (!gefotografeerd && System.currentTimeMillis() - sinds >= 1000) {
                schermafdruk(activity.window.decorView, foto)
                gefotografeerd = true
            }
            Thread.sleep(20)
        }
        if (!gefotografeerd) schermafdruk(activity.window.decorView, foto)
        println("connection: ${PortoState.INSTANCE.verbinding.value}")
        dienst?.destroy()
    }

    /** What Android does with startService: the first intent creates the service, each runs onStartCommand. */
    private fun geefIntentsDoor() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className != PortoService::class.java.name) continue
            val d = dienst ?: Robolectric.buildService(PortoService::class.java, intent).create().also { dienst = it }
            d.withIntent(intent).startCommand(0, ++startId)
        }
        // A service that stopped itself is destroyed; the next start creates it anew.
        if (dienst?.let { shadowOf(it.get()).isStoppedBySelf } == true) {
            dienst?.destroy()
            dienst = null
        }
    }

    private fun schermafdruk(view: android.view.View, bestand: File) {
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        bestand.parentFile.mkdirs()
        bestand.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $bestand")
    }

    /** The device: a silent microphone in real time and an AMR-WB codec that passes the bytes on. */
    private fun apparaat() {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(b: ByteArray, off: Int, n: Int, blocking: Boolean): Int {
                Thread.sleep(20L * n / 640)
                b.fill(0, off, off + n)
                return n
            }
        })
        val doorgeven = ShadowMediaCodec.CodecConfig(1280, 1280) { uit, naar -> naar.put(uit) }
        ShadowMediaCodec.addEncoder("audio/amr-wb", doorgeven)
        ShadowMediaCodec.addDecoder("audio/amr-wb", doorgeven)
    }
}
