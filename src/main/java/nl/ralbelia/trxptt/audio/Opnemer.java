/*
 * Records mono 16-bit microphone audio on a background thread. It delivers the audio in 20 ms
 * blocks at 16 kHz through opBlok, plus a loudness value from 0 to 1 per block through opNiveau.
 * start opens an AudioRecord at the requested rate, attaches echo cancelling, noise suppression
 * and gain control where available, then launches the reader thread. stop clears the volatile
 * bezig flag that the thread polls, waits briefly for the thread and releases the recorder and
 * effects. With veilig set, the plain MIC source is used with a larger buffer and no effects;
 * otherwise the voice-communication source is used with effects.
 */
package nl.ralbelia.trxptt.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class Opnemer {
    public static final class Companion { private Companion() {} }
    private static final Opnemer.Companion Companion = new Opnemer.Companion();

    @Deprecated public static final String TAG = "Opnemer";

    private final Function2<byte[], Integer, Unit> opBlok;
    private final Function1<Float, Unit> opNiveau;
    private final boolean veilig;
    private final int opnameFrequentie;

    public Opnemer(final Function2<byte[], Integer, Unit> opBlok, final Function1<Float, Unit> opNiveau, final boolean veilig, final int opnameFrequentie) {
        this.opBlok = opBlok;
        this.opNiveau = opNiveau;
        this.veilig = veilig;
        this.opnameFrequentie = opnameFrequentie;
    }

    private volatile boolean bezig = false;
    private AudioRecord record = null;
    private Thread opnamedraad = null;

    private AcousticEchoCanceler aec = null;
    private NoiseSuppressor ns = null;
    private AutomaticGainControl agc = null;

    public final void start() {
        // A second start while bezig is set does nothing.
        if (bezig) return;
        
        // A rate of zero or below means 16000 Hz.
        final int frequentie = (opnameFrequentie <= 0) ? 16000 : opnameFrequentie;
        final int minimum = AudioRecord.getMinBufferSize(frequentie, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is the larger of twice the platform minimum and 8 or 16 blocks of 20 ms. At
        // 16000 Hz with veilig set, that is 640 * 16 = 10240 bytes.
        final int buf = Math.max(minimum * 2, (int) (640.0 * (frequentie / 16000.0) * ((veilig) ? 16 : 8)));
        final int bron = (veilig) ? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        
        final AudioRecord opzet;
        try {
            opzet = new AudioRecord(bron, frequentie,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, buf);
        } catch (Exception e) {
            Log.e(TAG, "opname opzetten mislukt: " + e.getMessage());
            return;
        }
        
        // A constructed AudioRecord can still be unusable, so its state is checked and it is
        // released before giving up.
        if (opzet.getState() != AudioRecord.STATE_INITIALIZED) {
            opzet.release();
            return;
        }

        // Each effect is created only if the platform reports it available. A throw from any of
        // them is logged, and recording continues without the effects not yet created.
        if (!veilig) {
            try {
                if (AcousticEchoCanceler.isAvailable()) {
                    final AcousticEchoCanceler canceler = AcousticEchoCanceler.create(opzet.getAudioSessionId());
                    if (canceler != null) canceler.setEnabled(true);
                    aec = canceler;
                }
                if (NoiseSuppressor.isAvailable()) {
                    final NoiseSuppressor suppressor = NoiseSuppressor.create(opzet.getAudioSessionId());
                    if (suppressor != null) suppressor.setEnabled(true);
                    ns = suppressor;
                }
                if (AutomaticGainControl.isAvailable()) {
                    final AutomaticGainControl control = AutomaticGainControl.create(opzet.getAudioSessionId());
                    if (control != null) control.setEnabled(true);
                    agc = control;
                }
            } catch (Throwable e) {
                Log.w(TAG, "audio-effecten niet beschikbaar: " + e.getMessage());
            }
        }

        // The fields are set before startRecording so the failure path below can reset them.
        record = opzet;
        bezig = true;
        
        Throwable startFout = null;
        try {
            opzet.startRecording();
        } catch (Throwable e) {
            startFout = e;
        }
        
        if (startFout != null) {
            Log.e(TAG, "opname starten mislukt: " + startFout.getMessage());
            bezig = false;
            opzet.release();
            record = null;
            return;
        }

        // Runs as a started, non-daemon thread named porto-opname at priority 7. It uses the local
        // opzet and frequentie rather than the fields.
        opnamedraad = ThreadsKt.thread(true, false, null, "porto-opname", 7, () -> {
            final int doelFrequentie = 16000;
            // Block size in bytes is 20 ms of 16-bit mono at the capture rate, rounded down to an
            // even number: 48000 Hz gives 48000*640/16000 = 1920 bytes, and 16000 Hz gives 640.
            final int rauwGrootte = frequentie * 640 / 16000;
            final byte[] rauwBuffer = new byte[rauwGrootte - (rauwGrootte % 2)];
            
            while (bezig) {
                int gelezen = 0;
                // Fills the block through repeated reads. A read error or a non-positive count
                // ends the attempt, and the check below discards a partly filled block.
                while (gelezen < rauwBuffer.length && bezig) {
                    int n = -1;
                    try {
                        n = opzet.read(rauwBuffer, gelezen, rauwBuffer.length - gelezen);
                    } catch (Exception e) {
                        // een leesfout beëindigt dit blok
                    }
                    if (n <= 0) break;
                    gelezen += n;
                }
                if (!bezig) break;
                if (gelezen == rauwBuffer.length) {
                    if (frequentie == 16000) {
                        // At 16000 Hz the reused buffer itself is passed, and the next pass
                        // overwrites it, so a callback that keeps the data must copy it.
                        opBlok.invoke(rauwBuffer, gelezen);
                    } else {
                        // Other rates go through the shared resampler; for example, 1920 bytes at
                        // 48000 Hz become 640 bytes at 16000 Hz.
                        final byte[] hersampled = Hersampler.INSTANCE.naar(rauwBuffer, gelezen, frequentie, doelFrequentie);
                        opBlok.invoke(hersampled, hersampled.length);
                    }
                    // The level is measured on the raw capture buffer, before resampling.
                    opNiveau.invoke(niveauVan(rauwBuffer, gelezen));
                }
            }
            return Unit.INSTANCE;
        });
    }

    // opruimen gaat door, ook als een stap faalt
    public final void stop() {
        // Clearing the flag first makes the reader loop leave at its next check.
        bezig = false;
        
        try {
            if (record != null) record.stop();
        } catch (Throwable e) {
        }
        
        try {
            // Waits at most 500 ms for the reader thread. The recorder is released afterwards
            // whether or not the thread has finished.
            if (opnamedraad != null) opnamedraad.join(500L);
        } catch (Throwable e) {
        }
        opnamedraad = null;
        
        try {
            if (record != null) record.release();
        } catch (Throwable e) {
        }
        record = null;
        
        try {
            if (aec != null) aec.release();
            if (ns != null) ns.release();
            if (agc != null) agc.release();
        } catch (Throwable e) {
        }
        aec = null;
        ns = null;
        agc = null;
    }

    /**
     * Returns the mean absolute sample divided by 8000, clamped to 0..1: a mean of 4000 gives 0.5,
     * and any mean of 8000 or more gives 1.
     */
    private float niveauVan(final byte[] blok, final int totaal) {
        long som = 0;
        for (int i = 0; i + 1 < totaal; i += 2) {
            final int s = (short) ((blok[i + 1] << 8) | (blok[i] & 0xFF));
            som += Math.abs(s);
        }
        final float gemiddeld = (float) som / (totaal / 2);
        final float genormaliseerd = gemiddeld / 8000f;
        return RangesKt.coerceIn(genormaliseerd, 0f, 1f);
    }
}
