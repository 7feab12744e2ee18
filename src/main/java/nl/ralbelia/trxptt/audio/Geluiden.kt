package nl.ralbelia.trxptt.audio

import android.media.AudioManager
import android.media.ToneGenerator

/** De korte signaaltonen van de app; stil zolang [uit] staat (veilige audio). */
object Geluiden {

    @Volatile
    var uit = false

    private val toon: ToneGenerator? by lazy {
        try {
            ToneGenerator(AudioManager.STREAM_MUSIC, 60)
        } catch (e: RuntimeException) {
            // Geen audio beschikbaar: dan blijft het stil.
            null
        }
    }

    fun kanaalTik() = speel(ToneGenerator.TONE_PROP_BEEP, 40)

    fun schakelaarAan() = speel(ToneGenerator.TONE_PROP_ACK, 120)

    fun schakelaarUit() = speel(ToneGenerator.TONE_PROP_NACK, 120)

    /** Het bezet-geluid bij een geweigerde PTT. */
    fun bezet() = speel(ToneGenerator.TONE_SUP_BUSY, 600)

    private fun speel(soort: Int, ms: Int) {
        if (uit) return
        toon?.startTone(soort, ms)
    }
}
