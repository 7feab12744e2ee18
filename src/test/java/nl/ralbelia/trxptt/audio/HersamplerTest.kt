/*
 * Checks Hersampler's conversions on 16-bit little-endian PCM, packed and unpacked by pcm and
 * samples. It covers halving to 8 kHz, doubling to 16 kHz, 48 to 16 kHz on a steady block, and an
 * equal rate.
 */
package nl.ralbelia.trxptt.audio

import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class HersamplerTest {
    private fun pcm(vararg s: Int): ByteArray =
        ByteBuffer.allocate(s.size * 2).order(ByteOrder.LITTLE_ENDIAN).apply { s.forEach { putShort(it.toShort()) } }.array()

    private fun samples(b: ByteArray): List<Int> {
        val buf = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN)
        return List(b.size / 2) { buf.getShort().toInt() }
    }

    @Test
    fun omlaagEnOmhoog() {
        // The pairs average: (1000 + -200) / 2 = 400, and two times -32768 stays -32768 without
        // overflow.
        assertEquals(listOf(400, -32768), samples(Hersampler.INSTANCE.naar8k(pcm(1000, -200, -32768, -32768), 8)))
        // A midpoint goes before each sample: 500 from 0 and 1000, then 1000, then 0 from 1000 and
        // -1000, then -1000.
        assertEquals(listOf(500, 1000, 0, -1000), samples(Hersampler.INSTANCE.naar16k(pcm(1000, -1000), 4)))
        val blok = pcm(*IntArray(960) { 1200 })
        // This first result is dropped. Only the second, made after a full block at the same
        // level, must be flat.
        Hersampler.INSTANCE.naar(blok, blok.size, 48000, 16000)
        val uit = Hersampler.INSTANCE.naar(blok, blok.size, 48000, 16000)
        // 960 samples at 48 kHz become 320 at 16 kHz, which is 640 bytes.
        assertEquals(640, uit.size)
        assertEquals(List(320) { 1200 }, samples(uit))
        assertArrayEquals(blok, Hersampler.INSTANCE.naar(blok, blok.size, 16000, 16000))
    }
}
