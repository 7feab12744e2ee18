/*
 * Converts blocks of 16-bit little-endian mono PCM between sample rates and reports the device's
 * output rate. naar interpolates linearly for any pair of rates, naar16k doubles a block by
 * inserting midpoints, and naar8k halves a block by averaging pairs. naar and naar16k store the
 * last sample of each block in static fields and use it at the start of the next block, so they
 * expect consecutive blocks of one stream. Those fields belong to the class, not to a stream, so
 * they carry over between any callers working in the same direction.
 */
package nl.ralbelia.trxptt.audio;

import android.content.Context;
import android.media.AudioManager;

import java.util.Arrays;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;


public final class Hersampler {

    private Hersampler() {
    }

    public static final Hersampler INSTANCE = new Hersampler();

    // laatste sample van het vorige blok, apart voor op- en neerwaarts hersamplen
    private static volatile int staartNeer = 0;
    private static volatile int staartOp = 0;
    // laatste sample van het vorige blok van naar16k
    private static volatile int staart16k = 0;

    /**
     * Reads sample indeks as a signed 16-bit value. Index -1 returns the stored tail of the
     * previous block, and indexes past the end are clamped to the last full sample, so
     * interpolation at the block edge repeats that sample.
     */
    private static int lees(final boolean omhoog, final int totaal, final byte[] blok, final int indeks) {
        if (indeks < 0) return (omhoog) ? staartOp : staartNeer;
        final int s = RangesKt.coerceIn(indeks * 2, 0, totaal - 2);
        return (short) (((blok[s + 1] << 8)) | (blok[s] & 0xFF));
    }

    public final byte[] naar(final byte[] bron, final int totaal, final int vanHz, final int naarHz) {
        if (vanHz == naarHz || totaal < 2) return Arrays.copyOf(bron, totaal);
        final int n = totaal / 2;
        // Output length scales with the rate ratio, computed in long arithmetic to avoid overflow:
        // 960 samples going from 48000 to 16000 Hz give 960*16000/48000 = 320. A result below one
        // is raised to one.
        final int nieuw = (int) ((long) n * naarHz / vanHz);
        final int aantal = (nieuw < 1) ? 1 : nieuw;
        final byte[] opBron = new byte[aantal * 2];
        final boolean omhoog = naarHz > vanHz;
        for (int i = 0; i < aantal; i++) {
            // The source position is shifted back one sample so the output starts at the previous
            // block's tail. From 8000 to 16000 Hz, i = 1 gives -0.5, so b = -1 and t = 0.5, and
            // the result is the midpoint of the old tail and sample 0.
            final double bron2 = (double) i * vanHz / naarHz - 1.0;
            final int b = (int) Math.floor(bron2);
            final double t = bron2 - (b);
            final int s4 = lees(omhoog, totaal, bron, b);
            final int s5 = lees(omhoog, totaal, bron, (b + 1 > n - 1) ? n - 1 : b + 1);
            int waarde = (int) ((s4 + (s5 - (s4)) * (t)));
            waarde = RangesKt.coerceIn(waarde, -32768, 32767);
            opBron[i * 2] = (byte) (waarde & 0xFF);
            opBron[i * 2 + 1] = (byte) ((waarde >> 8) & 0xFF);
        }
        // The last input sample becomes the tail for the next call in the same direction.
        final short laatste = (short) ((bron[totaal - 1] << 8) | (bron[totaal - 2] & 0xFF));
        if (omhoog) staartOp = laatste; else staartNeer = laatste;
        return opBron;
    }

    // een vast 8000-naar-16000-Hz-interpolatie
    public final byte[] naar16k(final byte[] blok, final int totaal) {
        // Each input sample yields two output samples: first the average with the previous sample,
        // then the sample itself. Output is therefore twice the input size; a previous 100 and a
        // current 300 give 200, then 300.
        final byte[] opgeschaald = new byte[totaal * 2];
        short vorige = (short) staart16k;
        for (int i = 0, j = 0; i + 1 < totaal; i += 2, j += 4) {
            final short huidig = (short) ((blok[i + 1] << 8) | (blok[i] & 0xFF));
            final short tussen = (short) ((vorige + (huidig)) / 2);
            opgeschaald[j] = (byte) (tussen & 0xFF);
            opgeschaald[j + 1] = (byte) ((tussen >> 8) & 0xFF);
            opgeschaald[j + 2] = (byte) (huidig & 0xFF);
            opgeschaald[j + 3] = (byte) ((huidig >> 8) & 0xFF);
            vorige = huidig;
        }
        // Kept for the next block, so that block's first midpoint bridges the block boundary.
        staart16k = vorige;
        return opgeschaald;
    }

    public final byte[] naar8k(final byte[] blok, final int totaal) {
        final byte[] opgeschaald = new byte[totaal / 2];
        int j = 0;
        // Each group of four bytes (two samples) becomes one averaged sample, and a trailing
        // partial group is ignored. Unlike the other two methods, no state is carried between
        // blocks.
        for (int i = 0; i + 3 < totaal; i += 4, j += 2) {
            final short a = (short) ((blok[i + 1] << 8) | (blok[i] & 0xFF));
            final short b = (short) ((blok[i + 3] << 8) | (blok[i + 2] & 0xFF));
            final int gemiddeld = RangesKt.coerceIn((a + b) / 2, -32768, 32767);
            opgeschaald[j] = (byte) (gemiddeld & 0xFF);
            opgeschaald[j + 1] = (byte) ((gemiddeld >> 8) & 0xFF);
        }
        return opgeschaald;
    }

    // vraagt aan het toestel wat de ideale uitvoerfrequentie is, met terugval op 48000
    public final int uitvoerFrequentie(final Context context) {
        final Object dienst = context.getSystemService(Context.AUDIO_SERVICE);
        final AudioManager manager = (dienst instanceof AudioManager) ? (AudioManager) dienst : null;
        Object ruw;
        if (manager != null) {
            try {
                final String eigenschap = manager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                // The property is a decimal string, and a non-numeric value gives null. Any throw
                // is wrapped as a Result failure, which is treated below the same as having no
                // value.
                ruw = (eigenschap != null) ? StringsKt.toIntOrNull(eigenschap) : null;
            } catch (Throwable e) {
                ruw = ResultKt.createFailure(e);
            }
        } else {
            ruw = null;
        }
        final Integer ophaalWaarde = (ruw instanceof Result.Failure) ? null : (Integer) ruw;
        // Only rates from 8000 to 192000 Hz are accepted; null or any value outside that range
        // falls back to 48000.
        if (ophaalWaarde != null && ophaalWaarde >= 8000 && ophaalWaarde <= 192000) return ophaalWaarde;
        return 48000;
    }
}
