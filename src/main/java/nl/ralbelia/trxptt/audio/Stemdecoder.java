/*
 * Turns received voice frames back into 16-bit PCM and hands each result to opBlok. The first byte
 * of a frame selects the handling: 0 passes the rest through unchanged, 3 treats the rest as 8 kHz
 * PCM and doubles it to 16 kHz, 1 and 2 feed the rest into a MediaCodec decoder for AMR-WB or
 * 3GPP, and any other value drops the frame. One decoder is kept and reused while frames keep the
 * same type; sluit releases it and resets the state.
 */
package nl.ralbelia.trxptt.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class Stemdecoder {
    private String huidigeMime = null;
    private MediaCodec codec = null;
    private long pts = 0;

    /**
     * Keeps the codec while the mime type matches. On failure the created codec is released and
     * codec stays null but the mime is recorded, so the next frame of that type tries again.
     */
    private void zetOp(final String mime) {
        if (Intrinsics.areEqual(huidigeMime, mime) && codec != null) return;
        sluit();
        MediaCodec decoder = null;
        try {
            decoder = MediaCodec.createDecoderByType(mime);
            // The 3GPP decoder is configured for 8000 Hz and the AMR-WB decoder for 16000 Hz, both
            // with one channel.
            final MediaFormat formaat = MediaFormat.createAudioFormat(mime, Intrinsics.areEqual(mime, "audio/3gpp") ? 8000 : 16000, 1);
            decoder.configure(formaat, null, null, 0);
            decoder.start();
            codec = decoder;
        } catch (Exception e) {
            Log.e("Stemcodec", "decoder " + mime + " niet beschikbaar: " + e.getMessage());
            if (decoder != null) decoder.release();
            codec = null;
        }
        huidigeMime = mime;
        // Timestamps restart at zero for each new decoder setup.
        pts = 0;
    }

    public final void decodeer(final byte[] frame, final Function2<byte[], Integer, Unit> opBlok) {
        // An empty frame has no type byte and is ignored.
        if (frame.length == 0) return;
        final byte trap = frame[0];
        if (trap == 0) {
            opBlok.invoke(ArraysKt.copyOfRange(frame, 1, frame.length), frame.length - 1);
            return;
        }
        if (trap == 3) {
            final byte[] ruw = ArraysKt.copyOfRange(frame, 1, frame.length);
            // The resampler's tail is shared with the type-2 path, so the first midpoint comes
            // from whichever of those two paths produced the last sample.
            final byte[] pcm16 = Hersampler.INSTANCE.naar16k(ruw, frame.length - 1);
            opBlok.invoke(pcm16, pcm16.length);
            return;
        }
        final String mime;
        if (trap == 1) {
            mime = "audio/amr-wb";
        } else if (trap == 2) {
            mime = "audio/3gpp";
        } else {
            return;
        }
        zetOp(mime);
        final MediaCodec decoder = codec;
        if (decoder == null) return;
        // AMR-NB levert 8 kHz, dat wordt naar 16 kHz gebracht
        final boolean naar16 = frame[0] == 2;
        int invoerIndex = -1;
        try {
            // Waits up to 10 ms for an input slot. If no slot comes, or the codec is in a bad
            // state, the frame is not queued, but pending output is still drained.
            invoerIndex = decoder.dequeueInputBuffer(10000L);
        } catch (IllegalStateException e) {
            // hik, ga door
        }
        if (invoerIndex >= 0) {
            final java.nio.ByteBuffer inBuf = decoder.getInputBuffer(invoerIndex);
            if (inBuf != null) {
                inBuf.clear();
                inBuf.put(frame, 1, frame.length - 1);
                decoder.queueInputBuffer(invoerIndex, 0, frame.length - 1, pts, 0);
                // Each queued frame advances the timestamp by 20000 microseconds, one 20 ms frame.
                pts += 20000;
            }
        }
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Drains every output buffer that is ready now, without waiting. A negative index,
        // including the format-changed and try-again codes, ends the call.
        while (true) {
            int uitIndex = -1;
            try {
                uitIndex = decoder.dequeueOutputBuffer(info, 0L);
            } catch (IllegalStateException e) {
                // hik, ga door
            }
            if (uitIndex < 0) return;
            final java.nio.ByteBuffer uitBuf = decoder.getOutputBuffer(uitIndex);
            if (uitBuf != null && info.size > 0) {
                // The output bytes are copied out so the buffer can be returned to the codec right
                // afterwards.
                final byte[] pcm = new byte[info.size];
                uitBuf.position(info.offset);
                uitBuf.get(pcm);
                if (naar16) {
                    final byte[] pcm16 = Hersampler.INSTANCE.naar16k(pcm, pcm.length);
                    opBlok.invoke(pcm16, pcm16.length);
                } else {
                    opBlok.invoke(pcm, pcm.length);
                }
            }
            decoder.releaseOutputBuffer(uitIndex, false);
        }
    }

    /**
     * Stop and release are tried separately, so a failing stop still leads to a release. Clearing
     * huidigeMime forces the next coded frame to build a new decoder.
     */
    public final void sluit() {
        try {
            if (codec != null) codec.stop();
        } catch (Throwable e) {
        }
        try {
            if (codec != null) codec.release();
        } catch (Throwable e) {
        }
        codec = null;
        huidigeMime = null;
        pts = 0;
    }
}
