/*
 * Encodes 16 kHz 16-bit PCM blocks into packets whose first byte names the format. The encoder
 * setting is an index into the Stemcodec ladder: zetOp builds a MediaCodec encoder for that step,
 * and klimEenTrap and zakEenTrap move the index down or up by one and rebuild. Without a working
 * encoder, blocks go out as raw PCM behind byte 0. In zonderCodec mode they are halved to 8 kHz
 * and sent behind byte 3, and no codec is ever created. Both of these byte values are ones
 * Stemdecoder handles.
 */
package nl.ralbelia.trxptt.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class Stemencoder {
    private MediaCodec codec = null;
    private boolean terugvalPcm = false;
    private long pts = 0;
    private final boolean zonderCodec;
    private int trap;

    public Stemencoder(final int startTrap, final boolean zonderCodec) {
        this.zonderCodec = zonderCodec;
        // The start index is clamped into the ladder, so an out-of-range value picks the nearest
        // end.
        this.trap = RangesKt.coerceIn(startTrap, 0, CollectionsKt.getLastIndex(Stemcodec.INSTANCE.getLADDER()));
        if (!zonderCodec) zetOp(trap);
    }

    public Stemencoder() {
        this(0, false);
    }

    private void sluitCodec() {
        try {
            if (codec != null) codec.stop();
        } catch (Throwable e) {
        }
        try {
            if (codec != null) codec.release();
        } catch (Throwable e) {
        }
        codec = null;
    }

    private void zetOp(final int index) {
        sluitCodec();
        final Stemcodec.Trap trapNaam = Stemcodec.INSTANCE.getLADDER().get(index);
        MediaCodec encoder = null;
        try {
            final String naam = Stemcodec.INSTANCE.encoderNaam(trapNaam.getMime());
            encoder = (naam != null)
                ? MediaCodec.createByCodecName(naam)
                : MediaCodec.createEncoderByType(trapNaam.getMime());
            Log.i("Stemcodec", "encoder: " + ((naam != null) ? naam : trapNaam.getMime()));
            
            final MediaFormat formaat = MediaFormat.createAudioFormat(trapNaam.getMime(), trapNaam.getSamplerate(), 1);
            formaat.setInteger(MediaFormat.KEY_BIT_RATE, trapNaam.getBitrate());
            // 1280 bytes equals two 640-byte blocks of 16 kHz 16-bit mono.
            formaat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1280);
            
            encoder.configure(formaat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            codec = encoder;
        } catch (Exception e) {
            Log.w("Stemcodec", "encoder " + trapNaam.getNaam() + " niet beschikbaar: " + e.getMessage());
            if (encoder != null) encoder.release();
            codec = null;
        }
        // terugvalPcm is set only when setup failed at index 0, and it only changes the name that
        // getTrapNaam reports.
        terugvalPcm = (codec == null && index == 0);
        trap = index;
        pts = 0;
    }

    public final void codeer(final byte[] blok, final int totaal, final Function2<byte[], Integer, Unit> opBlok) {
        if (zonderCodec) {
            // In safe mode, 640 bytes of 16 kHz input become 320 bytes at 8 kHz; with the type
            // byte 3 in front, the packet is 321 bytes.
            final byte[] pcm8 = Hersampler.INSTANCE.naar8k(blok, totaal);
            final byte[] pakket = new byte[pcm8.length + 1];
            pakket[0] = 3;
            System.arraycopy(pcm8, 0, pakket, 1, pcm8.length);
            opBlok.invoke(pakket, pakket.length);
            return;
        }
        final MediaCodec encoder = codec;
        // With no encoder, the block is sent unchanged behind type byte 0, which the decoder
        // passes straight through.
        if (encoder == null) {
            final byte[] pakket = new byte[totaal + 1];
            pakket[0] = 0;
            System.arraycopy(blok, 0, pakket, 1, totaal);
            opBlok.invoke(pakket, pakket.length);
            return;
        }

        final Stemcodec.Trap trapNaam = Stemcodec.INSTANCE.getLADDER().get(trap);
        int invoerGrootte = totaal;
        byte[] invoer = blok;
        // For an 8000 Hz step, the block is downsampled with naar8k before encoding.
        if (trapNaam.getSamplerate() == 8000) {
            invoer = Hersampler.INSTANCE.naar8k(blok, totaal);
            invoerGrootte = invoer.length;
        }

        try {
            final int invoerIndex = encoder.dequeueInputBuffer(10000L);
            if (invoerIndex >= 0) {
                final java.nio.ByteBuffer inBuf = encoder.getInputBuffer(invoerIndex);
                if (inBuf != null) {
                    inBuf.clear();
                    inBuf.put(invoer, 0, invoerGrootte);
                    encoder.queueInputBuffer(invoerIndex, 0, invoerGrootte, pts, 0);
                    // The timestamp advances by the block's duration in microseconds. 640 bytes at
                    // 16000 Hz are 320 samples, and 320 * 1000000 / 16000 = 20000; the same block
                    // at 8000 Hz is 320 bytes and 160 samples, also 20000.
                    pts += ((invoerGrootte / 2) * 1_000_000L) / trapNaam.getSamplerate();
                }
            }
            final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Drains all output that is ready now. Codec-config buffers are skipped, and each
            // other buffer becomes one packet with the step's codec byte in front, so one input
            // block can yield zero or several packets.
            int uitIndex = encoder.dequeueOutputBuffer(info, 0L);
            while (uitIndex >= 0) {
                final java.nio.ByteBuffer uitBuf = encoder.getOutputBuffer(uitIndex);
                if (uitBuf != null && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    final byte[] pakket = new byte[1 + info.size];
                    pakket[0] = trapNaam.getCodecByte();
                    uitBuf.position(info.offset);
                    uitBuf.get(pakket, 1, info.size);
                    opBlok.invoke(pakket, pakket.length);
                }
                encoder.releaseOutputBuffer(uitIndex, false);
                uitIndex = encoder.dequeueOutputBuffer(info, 0L);
            }
        } catch (IllegalStateException e) {
            // A codec in a bad state is rebuilt at the same step, and the current block is not
            // retried.
            Log.w("Stemcodec", "encoder hikte (" + e.getMessage() + ") \u2014 opnieuw opzetten");
            zetOp(trap);
        }
    }

    public final int getTrap() { return trap; }

    public final String getTrapNaam() {
        return zonderCodec ? "PCM 8k (safe)" :
            terugvalPcm ? "PCM (geen encoder)" :
            Stemcodec.INSTANCE.getLADDER().get(trap).getNaam();
    }

    /**
     * Moves to the previous ladder index and rebuilds the encoder; returns false at index 0.
     */
    public final boolean klimEenTrap() {
        if (trap <= 0) return false;
        zetOp(trap - 1);
        Log.i("Stemcodec", "omhoog naar " + getTrapNaam());
        return true;
    }

    public final void sluit() { sluitCodec(); }

    /**
     * Moves to the next ladder index and rebuilds the encoder; returns false at the last index.
     */
    public final boolean zakEenTrap() {
        if (trap >= CollectionsKt.getLastIndex(Stemcodec.INSTANCE.getLADDER())) return false;
        zetOp(trap + 1);
        Log.i("Stemcodec", "terug naar " + getTrapNaam());
        return true;
    }
}
