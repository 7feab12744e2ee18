/*
 * Checks that Stemdecoder releases its MediaCodec whenever configuring it fails. A Robolectric
 * shadow counts native releases, and a registered AMR-WB decoder throws from onConfigured. Three
 * decode calls must then give three releases and no decoded blocks.
 */
package nl.ralbelia.trxptt.audio

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import java.nio.ByteBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StemdecoderTest.TelCodec::class])
class StemdecoderTest {
    /** Robolectric's MediaCodec, counting the codecs that are released. */
    @Implements(MediaCodec::class)
    class TelCodec : ShadowMediaCodec() {
        @Implementation
        protected fun native_release() {
            // This is a companion field, so releases from separate codec instances add up in one
            // count.
            vrijgegeven++
        }

        companion object {
            var vrijgegeven = 0
        }
    }

    /**
     * Removes the registered decoder so that other tests don't meet the refusing codec.
     */
    @After
    fun geenCodecs() = ShadowMediaCodec.clearCodecs()

    @Test
    fun eenDecoderDieHetFormaatWeigertWordtVrijgegeven() {
        ShadowMediaCodec.addDecoder("audio/amr-wb", ShadowMediaCodec.CodecConfig(64, 640, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(invoer: ByteBuffer, uitvoer: ByteBuffer) {}

            override fun onConfigured(formaat: MediaFormat, surface: Surface?, crypto: MediaCrypto?, vlaggen: Int) =
                throw IllegalArgumentException("formaat geweigerd")
        }))
        val blokken = mutableListOf<Int>()
        val decoder = Stemdecoder()
        // The expected count of 3 means each call opens its own codec and releases it after the
        // failed configure. The callback would record block counts, but nothing is decoded.
        repeat(3) { decoder.decodeer(byteArrayOf(1, 0x44, 0, 0)) { _, aantal -> blokken += aantal } }
        assertEquals(3, TelCodec.vrijgegeven)
        assertEquals(emptyList<Int>(), blokken)
    }
}
